/*
 * Click handler that slides CustomerFragment's drawer in from the end edge, which is the right
 * side in left-to-right layouts.
 */
package app.ui.listener2;

import android.view.Gravity;
import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final CustomerFragment fragment;

    public OpenDrawerClickListener(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.drawerLayout.openDrawer(Gravity.END);
    }
}
