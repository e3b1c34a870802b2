/*
 * Click handler that starts OemActivity through StringUtil.startActivity with the owning
 * fragment's context.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;

import com.privevia.xunjituoke.activity.OemActivity;
import com.privevia.xunjituoke.fragment.MyFragment;
import app.support.kit.util.StringUtil;

public final class OemClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public OemClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The context is resolved from the fragment on each click, not captured when the listener
        // is built.
        Context context = fragment.getContext();
        StringUtil.startActivity(context, OemActivity.class);
    }
}
