package app.ui.listener2;

import android.view.Gravity;
import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

/**
 * Opens the customer drawer from the end edge, which is the right side in left-to-right layouts.
 */
public final class OpenDrawerClickListener implements View.OnClickListener {
    public final CustomerFragment customerFragment;

    public OpenDrawerClickListener(CustomerFragment customerFragment) {
        this.customerFragment = customerFragment;
    }

    @Override
    public final void onClick(View view) {
        CustomerFragment fragment = customerFragment;
        fragment.drawerLayout.openDrawer(Gravity.END);
    }
}
