/*
 * Feeds a flow layout with one chip per plain string and, when a callback is set, reports the
 * tapped string through onTagClicked.
 */
package app.tag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privevia.base.widget.flowView.TagFlowAdapter;
import com.privevia.xunjituoke.R;

import java.util.ArrayList;
import java.util.List;

public class StringTagAdapter extends TagFlowAdapter {

    /**
     * Backing list; StringTagClickListener reads it again by position at tap time.
     */
    public List<String> tags = new ArrayList<>();
    public StringTagClickCallback listener;
    public Context context;

    public StringTagAdapter(Context context, StringTagClickCallback listener) {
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
        // A new view is inflated on every call, with no reuse.
        View view = View.inflate(context, R.layout.cell_detail_tag_item, null);

        TextView tvTag = view.findViewById(R.id.tv_tag);
        tvTag.setText(tags.get(position));
        // Without a listener the chips ignore taps. The handler captures the position, not the
        // string.
        if (listener != null) {
            tvTag.setOnClickListener(new StringTagClickListener(this, position));
        }

        return view;
    }

    public interface StringTagClickCallback {
        void onTagClicked(String tag);
    }

}
