/*
 * Forwards a tap on the user name to the fragment's handleHeadTap, whichever view was tapped.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.MyFragment;

/**
 * Click handler that only forwards to handleHeadTap, the same as HeadImageClickListener.
 */
public final class UserNameClickListener implements View.OnClickListener{

    private final MyFragment fragment;

    public UserNameClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleHeadTap();
    }
}
