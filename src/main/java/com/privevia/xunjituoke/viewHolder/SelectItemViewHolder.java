package com.privevia.xunjituoke.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.SelectItem;

public class SelectItemViewHolder extends RecyclerAdapter.ViewHolder {
    public TextView nameView;
    public ImageView arrowView;

    public SelectItemViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
        arrowView = view.findViewById(R.id.im_next);
    }

    @Override
    public void onBind(Object obj) {
        SelectItem item = (SelectItem) obj;
        nameView.setText(item.getName());
        // The next arrow is hidden when the item has no sub-list, whether null or empty, and shown
        // again on a recycled row that has one.
        if (item.getList() == null || item.getList().size() == 0) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
    }
}
