/*
 * Runs when the action popup closes, and only checks that its callback is a non-null
 * CustomerFragment, throwing otherwise.
 */
package app.dialog;

import android.widget.PopupWindow;

import com.privevia.xunjituoke.fragment.CustomerFragment;

import java.util.Objects;

public class ActionPopupDismissListener implements PopupWindow.OnDismissListener {

    public final ActionPopup popup;

    public ActionPopupDismissListener(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        CustomerFragment owner = (CustomerFragment) popup.callback;
        Objects.requireNonNull(owner);
    }
}
