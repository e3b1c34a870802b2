/*
 * Click handler that opens AgentActivity through StringUtil.startActivity, using the context of
 * the owning MyFragment.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;

import com.privevia.xunjituoke.activity.AgentActivity;
import com.privevia.xunjituoke.fragment.MyFragment;
import app.support.kit.util.StringUtil;

public final class AgentClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public AgentClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The context is read from the fragment on each click, not captured when the listener is
        // built.
        Context context = fragment.getContext();
        StringUtil.startActivity(context, AgentActivity.class);
    }
}
