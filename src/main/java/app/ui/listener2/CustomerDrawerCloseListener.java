/*
 * Closes the customer fragment's side drawer on click. Gravity.END targets the drawer attached at
 * the layout's end edge, so a drawer at the start edge is left alone.
 */
package app.ui.listener2;

import android.view.Gravity;
import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerDrawerCloseListener implements View.OnClickListener {
    private final CustomerFragment fragment;

    public CustomerDrawerCloseListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    public final void onClick(View view) {
		fragment.drawerLayout.closeDrawer(Gravity.END);
    }
}
