/*
 * Click handler that switches CustomerFragment in or out of its selection mode through
 * toggleSelectMode, whatever view was clicked.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerClickListener implements View.OnClickListener {
    public final CustomerFragment fragment;

    public CustomerClickListener(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.toggleSelectMode();
    }
}
