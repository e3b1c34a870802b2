/*
 * Shows a centred empty-state text that swaps places with the views given to setView: ok() shows
 * those views and hides itself, and error() hides them and shows itself. The bound views change
 * only when ok() or error() is called, so setView alone changes nothing on screen.
 */
package com.privevia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for a list while it has no data: setView names the views it replaces; ok() shows
 * them and hides this view, error() hides them and shows the empty text.
 */
public class EmptyView extends LinearLayout {

    public TextView textView;
    public View[] bindViews;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText("暂无数据");
        textView.setTextSize(14);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        // 24dp of padding around the text, turned into pixels for this screen.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setView(View... views) {
        // Replaces any earlier set; a call with no arguments gives an empty array, so ok() and
        // error() then change only this view.
        this.bindViews = views;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Data is there: the bound views show, this view hides.
     */
    public void ok() {
        changeBindViewVisibility(View.VISIBLE);
        setVisibility(GONE);
    }

    /**
     * No data: the bound views hide, the empty text shows.
     */
    public void error() {
        changeBindViewVisibility(View.GONE);
        setVisibility(VISIBLE);
    }

    private void changeBindViewVisibility(int visibility) {
        // Before setView there is nothing to change; null entries in the array are skipped.
        if (bindViews == null) {
            return;
        }
        for (View view : bindViews) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
