/*
 * Confirms the add-tag dialog. It checks the typed name, rejects a name already in the owning
 * activity's list, and otherwise saves a new tag for the current user, adds it to that list and
 * updates the screen.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import app.core.user.UserManager;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.Iterator;
import java.util.Objects;

public final class AddTagConfirmListener implements View.OnClickListener {
    public final AddTagDialog dialog;

    @Override
    public final void onClick(View view) {
        String name = dialog.editName.getText().toString();
        TagSelectActivity activity = (TagSelectActivity) dialog.callback;
        Objects.requireNonNull(activity);
        // An empty name skips straight to the hint toast at the end.
        if (!TextUtils.isEmpty(name)) {
            Iterator<TagDB> iterator = activity.tags.iterator();
            // hasNext is tested first, so an empty list goes straight to creating the tag.
            // Matching is exact and case-sensitive: with tags a and b and the name b, a is passed
            // over, b ends the loop, and the exists toast shows.
            do {
                if (!iterator.hasNext()) {
                    TagDB tag = new TagDB();
                    tag.setUserId(String.valueOf(UserManager.getUser().id));
                    tag.setName(name);
                    // If the save fails, the dialog stays open and nothing is shown.
                    if (tag.save()) {
                        activity.tags.add(tag);
                        activity.adapter.notifyDataSetChanged();
                        activity.emptyView.ok();
                        dialog.dismiss();
                    }
                    return;
                }
            } while (!iterator.next().getName().equals(name));
            Application.getInstance().showToast(R.string.add_tag_dialog_tag_exists);
            return;
        }
        Application.getInstance().showToast(R.string.add_tag_dialog_hint);
    }

    public AddTagConfirmListener(AddTagDialog dialog) {
        this.dialog = dialog;
    }
}
