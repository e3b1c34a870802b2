/*
 * Banner adapter over a list of image URL strings. Each page crops its image to fill the view and
 * loads the URL through GlideUtil, using the item view's context.
 */
package com.privevia.xunjituoke.adapter;

import android.widget.ImageView;

import com.privevia.base.util.GlideUtil;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages of photo URLs, each loaded into a full-size image.
 */
public class PhotosBannerAdapter extends BannerImageAdapter<String> {

    public PhotosBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.displayImage(holder.itemView.getContext(), url, holder.imageView);
    }
}
