/*
 * Saves the note typed on the call-notes screen into the activity's call log, copies that call's
 * status onto the merchant record, writes both, then closes the screen.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.AddCallNotesActivity;

public final class AddCallNotesSaveListener implements View.OnClickListener {
    public final AddCallNotesActivity activity;

    public AddCallNotesSaveListener(AddCallNotesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.callLog.setNotes(activity.noteEdit.getText().toString());
        // The note is set on the object first because update writes the model's current field
        // values to the row with this id.
        activity.callLog.update(activity.callLog.getId());

        //更新商家客户状态
        activity.merchant.setStatus(activity.callLog.getStatus());
        // Updates the merchant row matching this poiId and the call log's userId, or saves a new
        // row if none matches.
        activity.merchant.saveOrUpdate("poiId = ? and userId = ?",
                activity.merchant.getPoiId(),String.valueOf(activity.callLog.getUserId()));

        activity.finish();
    }
}
