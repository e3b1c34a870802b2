/*
 * Handles a tap on a tag chip in one of two modes, chosen by the owning activity's pois list. When
 * it has customers, the tap toggles the tag's selection and redraws. When it is null or empty, the
 * tap opens the list screen for that tag and finishes the current activity.
 */
package app.tag.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.activity.TagSelectListActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.List;

public final class DbTagClickListener implements View.OnClickListener {
    public final DbTagAdapter adapter;
    public final TagDB tag;

    @Override
    public final void onClick(View view) {
        TagSelectActivity activity = (TagSelectActivity) adapter.listener;
        List<PoiDB> pois = activity.pois;
        if (pois != null && pois.size() != 0) {
            tag.setSelect(!tag.isSelect());
            activity.adapter.notifyDataSetChanged();
        } else {
            Context mContext = activity.mContext;
            Intent intent = new Intent();
            intent.setClass(mContext, TagSelectListActivity.class);
            // The tag travels as an extra under KEY_TAG, and the current activity finishes right
            // after the next screen starts.
            intent.putExtra("KEY_TAG", tag);
            mContext.startActivity(intent);
            activity.finish();
        }
    }

    public DbTagClickListener(DbTagAdapter adapter, TagDB tag) {
        this.adapter = adapter;
        this.tag = tag;
    }
}
