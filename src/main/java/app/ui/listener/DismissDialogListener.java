/*
 * Dialog button handler that dismisses the dialog it was clicked in and does nothing else.
 */
package app.ui.listener;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(ContactDialogCallback callback){
        
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
