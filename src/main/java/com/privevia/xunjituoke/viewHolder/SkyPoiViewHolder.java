/*
 * Binds a PoiDB search result to a row with name, phone, optional distance, address and a follow
 * button. Before drawing, it looks in the local LitePal table for a saved PoiDB with the same
 * poiId for the logged-in user and writes the result back into the model's follow flag and status.
 * The follow flag then drives the button and, in mode 1, a disabled checkbox. Mode 2 shows a plain
 * selection checkbox, and other modes hide it.
 */
package com.privevia.xunjituoke.viewHolder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.user.UserManager;

import app.listeners.SkyPoiClickListener;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import org.litepal.LitePal;

public class SkyPoiViewHolder extends RecyclerAdapter.ViewHolder<PoiDB> {

    public ImageView checkboxView;
    public TextView nameView;
    public TextView phoneView;
    public TextView distanceView;
    public TextView addressView;
    public TextView followView;
    /**
     * Fixed at construction: 1 and 2 show a checkbox, and any other value hides it.
     */
    public int mode;

    public SkyPoiViewHolder(View view, int mode) {
        super(view);
        this.mode = mode;
        checkboxView = view.findViewById(R.id.im_checkbox);
        nameView = view.findViewById(R.id.tv_name);
        phoneView = view.findViewById(R.id.tv_phone);
        distanceView = view.findViewById(R.id.tv_distance);
        addressView = view.findViewById(R.id.tv_address);
        followView = view.findViewById(R.id.tv_follow);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBind(PoiDB model) {
        nameView.setText(model.getName());
        phoneView.setText(model.getPhone());
        if (TextUtils.isEmpty(model.getDistance())) {
            distanceView.setVisibility(View.GONE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(model.getDistance());
        }
        addressView.setText(model.getAddress());
        // 查看是否有关注，先设置为未关注
        model.setFollow(false);
        // Because the model is reset first, a logged-out user or a missing row leaves it
        // unfollowed even if an earlier bind set it; the query runs on every bind on the calling
        // thread.
        if (UserManager.isLoggedIn()) {
            // Matches on both poiId and the current user's id as strings; findFirst returns null
            // when no row matches.
            PoiDB res = LitePal.where("poiId = ? and userId = ?", model.getPoiId(), String.valueOf(UserManager.getUser().id)).findFirst(PoiDB.class);
            if (res != null) {
                model.setFollow(true);
                // 客户池同步状态
                model.setStatus(res.getStatus());
            }
        }
        // Followed rows get a hint-coloured label with no click listener; the others get a new
        // SkyPoiClickListener for this holder and model.
        if (model.isFollow()) {
            followView.setText(R.string.sky_concerned);
            followView.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text_hint));
            followView.setOnClickListener(null);
        } else {
            followView.setText(R.string.sky_follow);
            followView.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text_active));
            followView.setOnClickListener(new SkyPoiClickListener(this, model));
        }
        switch (mode) {
            case 1:
                checkboxView.setVisibility(View.VISIBLE);
                if (model.isFollow()) {
                    checkboxView.setImageResource(R.mipmap.icon_checkbox_disable);
                } else if (model.isSelect()) {
                    checkboxView.setImageResource(R.mipmap.icon_checkbox_selected);
                } else {
                    checkboxView.setImageResource(R.mipmap.icon_checkbox);
                }
                break;
            case 2:
                checkboxView.setVisibility(View.VISIBLE);
                if (model.isSelect()) {
                    checkboxView.setImageResource(R.mipmap.icon_checkbox_selected);
                } else {
                    checkboxView.setImageResource(R.mipmap.icon_checkbox);
                }
                break;
            default:
                checkboxView.setVisibility(View.GONE);
                break;
        }


    }

}
