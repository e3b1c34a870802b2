/*
 * Builds an overlay for editing a single call's notes, showing the call's date and duration
 * alongside follow-up, completed and give-up status icons. The constructor inflates the layout,
 * fills it from the CallLogDB and hands this view to each listener. Those listeners reach the
 * public fields through that reference.
 */
package com.privevia.xunjituoke.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.main.flow.BackClickListener;
import app.common.main.flow.CompleteClickListener;
import app.common.main.flow.NoteTextWatcher;
import app.common.main.flow.StatusClickListener;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;

/**
 * Suppressed because there is no (Context, AttributeSet) constructor, so the view can only be
 * built in code.
 */
@SuppressLint("ViewConstructor")
public class AddNotesFloatView extends FrameLayout {
    public EditText noteEdit;
    public TextView textCount;
    public ImageView followUpIcon;
    public ImageView completedIcon;
    public ImageView giveUpIcon;
    public TextView dateText;
    public TextView durationText;

    /**
     * Must be non-null: the constructor reads notes, date and duration from it straight away.
     */
    public CallLogDB callLog;
    public PoiDB poi;

    public static final int DEFAULT_COUNT = 0;


    public AddNotesFloatView(Context context, PoiDB poi, CallLogDB callLogDB) {
        super(context);
        this.callLog = callLogDB;
        this.poi = poi;

        // Inflated without a parent and then added via addView, which gives it FrameLayout's
        // default MATCH_PARENT size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_add_call_notes, null);
        noteEdit = view.findViewById(R.id.edit_note);
        textCount = view.findViewById(R.id.tv_text_num);
        followUpIcon = view.findViewById(R.id.im_follow_up);
        completedIcon = view.findViewById(R.id.im_completed_order);
        giveUpIcon = view.findViewById(R.id.im_give_up);
        dateText = view.findViewById(R.id.tv_date);
        durationText = view.findViewById(R.id.tv_duration);
        // The watcher is attached before the saved notes are set, so it also runs for the initial
        // text.
        noteEdit.addTextChangedListener(new NoteTextWatcher(this));
        noteEdit.setText(callLog.getNotes());
        // The counter shows the loaded notes' length.
        textCount.setText(String.format(getContext().getString(R.string.add_call_notes_hint_num), noteEdit.getText().length()));
        dateText.setText(callLog.getDate());
        durationText.setText(callLog.getDuration());
        addView(view);

        // A single shared back listener instance is used rather than one per view.
        view.findViewById(R.id.im_back).setOnClickListener(BackClickListener.INSTANCE);
        // Each of the three status rows gets its own StatusClickListener bound to this view.
        view.findViewById(R.id.layout_follow_up).setOnClickListener(new StatusClickListener(this));
        view.findViewById(R.id.layout_completed_order).setOnClickListener(new StatusClickListener(this));
        view.findViewById(R.id.layout_give_up).setOnClickListener(new StatusClickListener(this));

        view.findViewById(R.id.tv_complete).setOnClickListener(new CompleteClickListener(this));


    }
}
