/*
 * Binds a PoiDB to a customer-list row with name, status icon, phone and address. A selectMode
 * flag fixed at construction decides the trailing control. In select mode a checkbox shows the
 * item's selected state and the tag icon is hidden. Otherwise the tag icon is shown and gets a
 * click listener bound to this holder.
 */
package com.privevia.xunjituoke.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.CustomerPoiClickListener;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;

public class CustomerPoiViewHolder extends RecyclerAdapter.ViewHolder {

    public ImageView checkboxView;
    public TextView nameView;
    public ImageView statusView;
    public TextView phoneView;
    public TextView addressView;
    public ImageView tagView;

    public PoiListener listener;

    /**
     * Set only in the constructor, so a holder keeps one mode for its whole life.
     */
    public boolean selectMode;

    public CustomerPoiViewHolder(View view, PoiListener listener, boolean selectMode) {
        super(view);
        this.selectMode = selectMode;
        this.listener = listener;
        checkboxView = view.findViewById(R.id.im_checkbox);
        nameView = view.findViewById(R.id.tv_name);
        statusView = view.findViewById(R.id.im_status);
        phoneView = view.findViewById(R.id.tv_phone);
        addressView = view.findViewById(R.id.tv_address);
        tagView = view.findViewById(R.id.im_tag);
    }

    @Override
    public void onBind(Object obj) {
        PoiDB poi = (PoiDB) obj;
        nameView.setText(poi.getName());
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
            // Unknown status codes leave the icon unchanged, so a recycled row keeps the image set
            // by its previous bind.
            default:
                break;
        }
        phoneView.setText(poi.getPhone());
        addressView.setText(poi.getAddress());
        if (selectMode) {
            tagView.setVisibility(View.GONE);
            checkboxView.setVisibility(View.VISIBLE);
            if (poi.isSelect()) {
                checkboxView.setImageResource(R.mipmap.icon_checkbox_selected);
            } else {
                checkboxView.setImageResource(R.mipmap.icon_checkbox);
            }
        } else {
            tagView.setVisibility(View.VISIBLE);
            checkboxView.setVisibility(View.GONE);
            // A new listener is attached on every bind; in select mode the old one is not cleared,
            // but the tag view is hidden then.
            tagView.setOnClickListener(new CustomerPoiClickListener(this));
        }
    }


    public interface PoiListener {

    }
}
