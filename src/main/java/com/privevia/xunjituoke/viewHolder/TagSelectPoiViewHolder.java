/*
 * Binds a PoiDB to a read-only row with name, status icon, phone and address, with no selection or
 * click handling.
 */
package com.privevia.xunjituoke.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;

public class TagSelectPoiViewHolder extends RecyclerAdapter.ViewHolder {

    public TextView nameView;
    public ImageView statusView;
    public TextView phoneView;
    public TextView addressView;

    /**
     * Views are looked up once here; an id missing from the inflated layout leaves its field null.
     */
    public TagSelectPoiViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
        statusView = view.findViewById(R.id.im_status);
        phoneView = view.findViewById(R.id.tv_phone);
        addressView = view.findViewById(R.id.tv_address);
    }

    @Override
    public void onBind(Object obj) {
        PoiDB poi = (PoiDB) obj;
        nameView.setText(poi.getName());
        // Status 0 to 3 picks an icon, and any other value leaves a recycled row with the image
        // from its previous bind.
        switch (poi.getStatus()) {
            case 0:
                statusView.setImageResource(R.mipmap.icon_status_pending);
                break;
            case 1:
                statusView.setImageResource(R.mipmap.icon_status_follow_up);
                break;
            case 2:
                statusView.setImageResource(R.mipmap.icon_status_completed_order);
                break;
            case 3:
                statusView.setImageResource(R.mipmap.icon_status_abandoned);
                break;
            default:
                break;
        }
        phoneView.setText(poi.getPhone());
        addressView.setText(poi.getAddress());
    }
}
