/*
 * Confirms a tag deletion. It removes the tag's links to customers, then removes the tag from the
 * owning activity's list and from the database, and redraws the tags.
 */
package app.dialog;

import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.Objects;

import org.litepal.LitePal;

public final class DeleteTagListener implements View.OnClickListener {
    public final DeleteTagDialog dialog;

    @Override
    public final void onClick(View view) {
        TagDB tag = dialog.tag;
        TagSelectActivity activity = (TagSelectActivity) dialog.listener;
        Objects.requireNonNull(activity);
        // Link rows for this user and tag go first, with the tag id matched as text, so no link is
        // left pointing at a removed tag.
        LitePal.deleteAll(Poi_TagDB.class, "userId = ? and tagId = ?", tag.getUserId(), String.valueOf(tag.getId()));
        activity.tags.remove(tag);
        tag.delete();
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    public DeleteTagListener(DeleteTagDialog dialog) {
        this.dialog = dialog;
    }
}
