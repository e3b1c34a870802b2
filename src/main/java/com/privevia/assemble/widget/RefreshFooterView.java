/*
 * Footer row for a paged list, built in code: a small spinner beside a grey label, centered with
 * 12dp padding. setState switches the spinner and label between the three states. A tap reaches
 * onViewClickListener only in the more state. RefreshNewRecyclerView's adapter creates this view
 * for its footer row and sets its state and listener on every bind.
 */
package com.privevia.assemble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer with three states: 1 loading, 2 more to load (tap to load), 3 no more data.
 */
public class RefreshFooterView extends LinearLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_MORE = 2;
    public static final int STATE_NO_MORE = 3;

    public ProgressBar progressBar;
    public TextView textView;
    public int state = STATE_MORE;
    public OnViewClickListener onViewClickListener;

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted to pixels. For example, at density 2.0 the padding
        // is 24 px, the spinner 40 px square, and its right margin 12 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = padding / 2;
        addView(progressBar, barParams);
        textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(0xFF999999);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "more" state reacts to a tap.
                if (state == STATE_MORE && onViewClickListener != null) {
                    onViewClickListener.onViewClick();
                }
            }
        });
        // The view starts in the more state with its label already set.
        setState(STATE_MORE);
    }

    public void setState(int state) {
        this.state = state;
        // Every call makes the view visible again, undoing hide().
        setVisibility(VISIBLE);
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                textView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                progressBar.setVisibility(GONE);
                textView.setText("没有更多数据了");
                break;
            // Any value other than 1 or 3, including 2, gives the more look with no spinner. The
            // state field still keeps the given value.
            default:
                progressBar.setVisibility(GONE);
                textView.setText("点击加载更多");
                break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * GONE is used, so the hidden footer takes no space.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick();
    }
}
