/*
 * Text view acting as a drop-down. attachDataSource copies the given strings into a modal
 * ListPopupWindow anchored below this view and shows the first one. A tap opens the popup only
 * when there are entries; picking one updates the text and index, closes the popup and then calls
 * the listener.
 */
package com.privevia.xunjituoke.widget.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text that shows the chosen entry of a list; a tap opens the list below it, and picking an
 * entry shows it and tells the listener.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<String> dataset = new ArrayList<>();
    private final ListPopupWindow popup;
    private ArrayAdapter<String> adapter;
    /**
     * Starts at 0 and keeps its old value when setSelectedIndex gets an out-of-range position.
     */
    private int selectedIndex;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is applied before the listener runs, so getSelectedIndex inside
                // the callback already returns the new position.
                setSelectedIndex(position);
                popup.dismiss();
                if (onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until data is attached, so an empty popup never opens.
                if (!dataset.isEmpty()) {
                    popup.show();
                }
            }
        });
    }

    public void attachDataSource(List<String> list) {
        // The entries are copied into dataset, so later changes to the caller's list are not
        // shown.
        dataset.clear();
        dataset.addAll(list);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dataset);
        popup.setAdapter(adapter);
        // With an empty list the index stays unchanged and the old text is not cleared.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < dataset.size()) {
            selectedIndex = position;
            setText(dataset.get(position));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.onSpinnerItemSelectedListener = listener;
    }
}
