/*
 * Closes the action popup's window when its empty space is tapped, without choosing any action.
 */
package app.dialog;

import android.view.View;

public final class ActionSpaceClickListener implements View.OnClickListener {
    public final ActionPopup popup;

    @Override
    public final void onClick(View view) {
        popup.popupWindow.dismiss();
    }

    public ActionSpaceClickListener(ActionPopup popup) {
        this.popup = popup;
    }
}
