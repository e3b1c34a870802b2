/*
 * Click listener whose clicks all go to MyFragment.handleHeadTap. The clicked view is not passed
 * on, so the fragment can't tell which view was tapped.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.MyFragment;

/**
 * Click handler that only forwards to handleHeadTap on the owning fragment.
 */
public final class HeadImageClickListener implements View.OnClickListener{

    private final MyFragment fragment;

    public HeadImageClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleHeadTap();
    }
}
