/*
 * Long-pressing a tag chip opens a delete confirmation for it, passing the owning activity as
 * listener so that DeleteTagListener can update its list.
 */
package app.tag.adapter;

import android.view.View;

import app.dialog.DeleteTagDialog;

import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.Objects;

public final class DbTagLongClickListener implements View.OnLongClickListener {
    public final DbTagAdapter adapter;
    public final TagDB tag;

    @Override
    public final boolean onLongClick(View view) {
        TagSelectActivity activity = (TagSelectActivity) adapter.listener;
        Objects.requireNonNull(activity);
        new DeleteTagDialog(activity.mContext, tag, activity).show();
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }

    public DbTagLongClickListener(DbTagAdapter adapter, TagDB tag) {
        this.adapter = adapter;
        this.tag = tag;
    }
}
