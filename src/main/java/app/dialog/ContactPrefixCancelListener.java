/*
 * Closes the contact-prefix dialog from its cancel button, leaving the stored prefix unchanged.
 */
package app.dialog;

import android.view.View;

public final class ContactPrefixCancelListener implements View.OnClickListener {
    public final EditPrefixDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public ContactPrefixCancelListener(EditPrefixDialog dialog) {
        this.dialog = dialog;
    }
}
