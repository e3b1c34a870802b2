/*
 * Closes the add-tag dialog from its cancel button; nothing is saved and no tag is created.
 */
package app.dialog;

import android.view.View;

public final class AddTagCancelListener implements View.OnClickListener {
    public final AddTagDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public AddTagCancelListener(AddTagDialog dialog) {
        this.dialog = dialog;
    }
}
