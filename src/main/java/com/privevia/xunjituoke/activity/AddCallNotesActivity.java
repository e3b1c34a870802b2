/*
 * Screen for editing the notes of one call log entry. A CallLogDB is required, and a PoiDB
 * merchant is optional; both come in through the launch bundle. The screen shows the stored notes,
 * date and duration, and keeps a live character counter under the note box. The back, status and
 * save actions are handed to separate listener classes. Each of those listeners receives this
 * activity, and the widget fields are public.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener.StatusClickListener;
import app.ui.listener.BackClickListener;
import app.ui.listener.AddCallNotesSaveListener;

import com.privevia.base.app.Activity;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;

public class AddCallNotesActivity extends Activity {
    public View layoutTitle;
    public EditText noteEdit;
    public TextView textNum;
    public ImageView followUpImage;
    public ImageView completedOrderImage;
    public ImageView giveUpImage;
    public TextView dateText;
    public TextView durationText;

    public CallLogDB callLog;

    public PoiDB merchant;

    public static final int DEFAULT_STATE = 0;

    @Override
    public boolean initArgs(Bundle bundle) {
        // Both values are read as Parcelables. Only the call log is checked, so merchant may be
        // null after this method returns true.
        callLog = bundle.getParcelable("key_log");
        merchant = bundle.getParcelable("key_merchant");
        // Returns false when the bundle has no "key_log" entry. The rest of the class dereferences
        // callLog without a null check.
        return callLog != null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_call_notes;
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the in-memory status to 1 each time the screen opens, whatever status the log held
        // before.
        callLog.setStatus(1);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        layoutTitle = findViewById(R.id.layout_title);
        noteEdit = findViewById(R.id.edit_note);
        textNum = findViewById(R.id.tv_text_num);
        followUpImage = findViewById(R.id.im_follow_up);
        completedOrderImage = findViewById(R.id.im_completed_order);
        giveUpImage = findViewById(R.id.im_give_up);
        dateText = findViewById(R.id.tv_date);
        durationText = findViewById(R.id.tv_duration);

        setImmersionView(layoutTitle);
        // The watcher is added before the stored notes are put into the box, so the setText call
        // below also fires it.
        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars, not bytes. For example, "好的" gives 2, and that number fills
                // the format string.
                int num = s.toString().length();
                textNum.setText(String.format(getString(R.string.add_call_notes_hint_num), num));
            }
        });


        noteEdit.setText(callLog.getNotes());
        // The counter shows the stored notes' length on open.
        textNum.setText(String.format(getString(R.string.add_call_notes_hint_num), noteEdit.getText().length()));
        dateText.setText(callLog.getDate());
        durationText.setText(callLog.getDuration());

        findViewById(R.id.im_back).setOnClickListener(new BackClickListener(this));
        // The same listener class is used for all three status rows. It gets only the activity,
        // not which row was tapped, so it has to work that out from the View it is given.
        findViewById(R.id.layout_follow_up).setOnClickListener(new StatusClickListener(this));
        findViewById(R.id.layout_completed_order).setOnClickListener(new StatusClickListener(this));
        findViewById(R.id.layout_give_up).setOnClickListener(new StatusClickListener(this));
        findViewById(R.id.tv_complete).setOnClickListener(new AddCallNotesSaveListener(this));

    }


}
