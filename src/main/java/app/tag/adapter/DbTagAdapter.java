/*
 * Feeds a flow layout with one chip per tag record and styles selected chips differently. When a
 * callback is set, it attaches tap and long-press handlers that act on the owning tag screen.
 */
package app.tag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.widget.flowView.TagFlowAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.ArrayList;
import java.util.List;

public class DbTagAdapter extends TagFlowAdapter {

    /**
     * Backing list, read by every count, item and view call; callers replace or edit it directly.
     */
    public List<TagDB> tags = new ArrayList<>();
    /**
     * When null, the chips are display only; the click listeners cast it to TagSelectActivity.
     */
    public DbTagAdapterCallback listener;
    public Context context;

    public DbTagAdapter(Context context, DbTagAdapterCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position) {
        // A fresh view is inflated on every call, with no reuse.
        View view = View.inflate(context, R.layout.cell_db_tag_item, null);

        TextView tvTag = view.findViewById(R.id.tv_tag);
        TagDB tagDB = tags.get(position);
        tvTag.setText(tagDB.getName());
        if (listener != null) {
            tvTag.setOnClickListener(new DbTagClickListener(this, tagDB));
            tvTag.setOnLongClickListener(new DbTagLongClickListener(this, tagDB));
        }
        // Selected tags get the selected background with white text, and others the plain
        // background with dark text.
        if (tagDB.isSelect()) {
            tvTag.setBackgroundResource(R.drawable.bg_15_selected);
            int color = context.getResources().getColor(R.color.white);
            tvTag.setTextColor(color);
        } else {
            tvTag.setBackgroundResource(R.drawable.bg_15);
            int color = context.getResources().getColor(R.color.text_dark);
            tvTag.setTextColor(color);
        }
        return view;
    }

    public interface DbTagAdapterCallback {
    }
}
