/*
 * The click handler for the overlay's finish button. It writes the note text into the call log and
 * saves it, then copies the log's status onto the merchant record and saves that by poiId and
 * userId, and finally closes the overlay.
 */
package app.common.main.flow;

import android.view.View;

import com.privevia.xunjituoke.flow.AddNotesFloatView;

/** Saves the note and status of the call, copies the status to the merchant and closes the overlay. */
public class CompleteClickListener implements View.OnClickListener {
    public final AddNotesFloatView floatView;

    public CompleteClickListener(AddNotesFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        floatView.callLog.setNotes(floatView.noteEdit.getText().toString());
        floatView.callLog.update(floatView.callLog.getId());
        // The status copied here is the one StatusClickListener stored on the call log, so the log
        // must be updated before the merchant.
        floatView.poi.setStatus(floatView.callLog.getStatus());
        floatView.poi.saveOrUpdate("poiId = ? and userId = ?",
                floatView.poi.getPoiId(), String.valueOf(floatView.callLog.getUserId()));
        // Dismisses through the clicked button, which lies inside the overlay.
        BackClickListener.dismiss(view);
    }
}
