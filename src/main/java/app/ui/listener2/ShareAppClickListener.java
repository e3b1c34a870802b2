/*
 * Click handler that sets the static ShareAppFragment.shareLink from AppUtils and then starts
 * ShareAppActivity with the fragment's context.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;

import com.privevia.user.share.ShareAppActivity;
import com.privevia.user.share.ShareAppFragment;
import com.privevia.xunjituoke.fragment.MyFragment;
import app.support.kit.util.StringUtil;
import util.AppUtils;

public final class ShareAppClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public ShareAppClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The link travels through a static field rather than an intent extra, so it is assigned
        // before the activity is launched.
        ShareAppFragment.shareLink = AppUtils.getShareLink();
        Context context = fragment.getContext();
        StringUtil.startActivity(context, ShareAppActivity.class);
    }
}
