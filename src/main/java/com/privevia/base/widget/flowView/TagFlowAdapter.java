/*
 * Supplies views by position and keeps the FlowViewGroups it must rebuild. notifyDataSetChanged
 * calls reloadViews on each registered group, and each group then asks getCount and getView again.
 */
package com.privevia.base.widget.flowView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a FlowViewGroup its child views; notifyDataSetChanged makes the group rebuild them.
 */
public abstract class TagFlowAdapter {

    private final List<FlowViewGroup> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position);

    /**
     * The contains check keeps a group from being rebuilt twice per notify.
     */
    void registerObserver(FlowViewGroup group) {
        if (!observers.contains(group)) {
            observers.add(group);
        }
    }

    void unregisterObserver(FlowViewGroup group) {
        observers.remove(group);
    }

    public void notifyDataSetChanged() {
        // Walks a copy, so a group may register or unregister during its reload without changing
        // the list being walked.
        for (FlowViewGroup group : new ArrayList<>(observers)) {
            group.reloadViews();
        }
    }
}
