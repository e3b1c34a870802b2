/*
 * Opens the batch action popup for the selected customers, anchored to the multiple-selection
 * button, or shows a hint toast when nothing is selected.
 */
package app.ui.listener2;

import android.view.View;

import app.dialog.ActionPopup;
import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerSelectClickListener implements View.OnClickListener {
    private final CustomerFragment fragment;

    public CustomerSelectClickListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    public final void onClick(View view) {
		if (fragment.selectedPois.size() > 0) {
			// A popup that is still showing is dismissed and cleared first, so only one is shown
			// at a time.
			ActionPopup actionPopup = fragment.popup;
			if (actionPopup != null) {
				actionPopup.dismissPopup();
				fragment.popup = null;
			}
			// On page 0 the popup receives -1; on any other page it receives the status of the
			// first selected poi only.
			int locationState = fragment.currentPage != 0 ? fragment.selectedPois.get(0).getStatus() : -1;
			// The second argument is true only when more than one poi is selected.
			fragment.popup = new ActionPopup(fragment.mContext, fragment.selectedPois.size() > 1, locationState, fragment);
			fragment.popup.showAt(fragment.multipleButton);
		} else {
			Application.getInstance().showToast(R.string.customer_select_data_tips);
		}
    }
}
