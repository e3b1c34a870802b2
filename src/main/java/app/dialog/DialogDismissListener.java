/*
 * Closes the delete-tag dialog from its cancel control; the tag and its links are kept.
 */
package app.dialog;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final DeleteTagDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(DeleteTagDialog dialog) {
        this.dialog = dialog;
    }
}
