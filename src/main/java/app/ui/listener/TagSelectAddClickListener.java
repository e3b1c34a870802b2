/*
 * Adds a tag from the tag selection screen. A logged-in user gets an AddTagDialog bound to the
 * activity. Anyone else is sent to login with a TagSelectLoginCallback for the same activity.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectActivity;

import app.dialog.AddTagDialog;
import util.AppUtils;
import app.core.user.UserManager;

public final class TagSelectAddClickListener implements View.OnClickListener {
    public final TagSelectActivity activity;

    public TagSelectAddClickListener(TagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserManager.isLoggedIn()) {
            AddTagDialog addTagDialog = new AddTagDialog(activity.mContext, activity);
            addTagDialog.show();
        } else {
            AppUtils.navigateToLogin(activity.mContext, new TagSelectLoginCallback(activity));
        }
    }
}
