/*
 * Login callback holding the tag screen. On success it reloads the screen's data first, then shows
 * an AddTagDialog built with the screen's context and the screen itself.
 */
package app.ui.listener;

import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.activity.TagSelectActivity;

import app.dialog.AddTagDialog;

/** After signing in from the tag screen: loads the user's tags and opens the new-tag dialog. */
public final class TagSelectLoginCallback implements LoginV3Activity.LoginCallback {
    public final TagSelectActivity activity;

    public TagSelectLoginCallback(TagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.initData();
        new AddTagDialog(activity.mContext, activity).show();
    }
}
