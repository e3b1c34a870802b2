/*
 * Opens the customer activity when the bound view is clicked; the fragment is held only to supply
 * the context for that launch.
 */
package app.ui.listener2;

import android.view.View;

import app.support.kit.util.StringUtil;
import com.privevia.xunjituoke.activity.CustomerActivity;
import com.privevia.xunjituoke.fragment.MyFragment;

public final class CustomerServiceClickListener implements View.OnClickListener{

    private final MyFragment fragment;

    public CustomerServiceClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StringUtil.startActivity(fragment.getContext(), CustomerActivity.class);
    }
}
