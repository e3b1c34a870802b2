/*
 * Arranges child views in rows and starts a new row when the next child would pass the usable
 * width, with one gap between neighbours and between rows. onMeasure and onLayout run the same
 * wrap test on the same measured sizes, so the rows placed in layout fit the height reserved in
 * measure. The children are rebuilt as a whole from the set adapter, which calls reloadViews when
 * its data changes.
 */
package com.privevia.base.widget.flowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when a child no longer fits. The
 * children come from a TagFlowAdapter.
 */
public class FlowViewGroup extends ViewGroup {

    /**
     * Kept so setAdapter can unregister from the previous adapter before it observes a new one.
     */
    private TagFlowAdapter adapter;
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowViewGroup(Context context) {
        this(context, null);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both gaps are 8 dp converted to pixels and truncated: 8 px at density 1, 12 px at
        // density 1.5.
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setAdapter(TagFlowAdapter adapter) {
        // Leaving the old adapter first stops its notifyDataSetChanged from rebuilding this group
        // later.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(this);
        }
        // Rebuilds at once, so a null adapter leaves the group empty.
        reloadViews();
    }

    public TagFlowAdapter getAdapter() {
        return adapter;
    }

    /**
     * Discards every child, then adds adapter.getView(i) for each position in order. The adapter
     * calls this from notifyDataSetChanged. Because the old children are removed first, the
     * adapter may hand back the same views again.
     */
    void reloadViews() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so every visible child lands on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild measures against the group's own specs minus its padding. GONE children
            // are skipped here and in onLayout, so both passes see the same children.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 guard puts a child wider than the row on a row of its own instead
            // of wrapping before it. Example with 300 px usable and an 8 px gap: widths 100, 100
            // and 100 give 100, then 208, then 316 > 300, so the third child starts a new row and
            // 208 is kept as usedWidth.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Closes the last row, which the loop never flushes. With no visible children both values
        // stay 0 and only the padding is measured.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the given width. AT_MOST takes the widest row plus padding, capped at the
        // limit. UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in the group's own coordinates. x already includes the gap after
        // the previous child, so the test below matches the measure test lineWidth + gap +
        // childWidth > usable width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // As in onMeasure, a child at the start of a row is never moved down, however wide it
            // is.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest child of the finished row, plus the
                // vertical gap.
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
