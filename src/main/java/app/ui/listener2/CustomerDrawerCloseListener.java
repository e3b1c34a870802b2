package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerDrawerCloseListener implements View.OnClickListener {
    private final /* synthetic */ CustomerFragment f$0;

    public /* synthetic */ CustomerDrawerCloseListener(CustomerFragment customerFragment) {
        this.f$0 = customerFragment;
    }

    public final void onClick(View view) {
		// Closes the drawer on the side given by this gravity value.
		f$0.drawerLayout.closeDrawer(8388613);
    }
}
