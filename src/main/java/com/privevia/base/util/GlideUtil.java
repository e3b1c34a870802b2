/*
 * Loads an image URL through Glide, either into an ImageView or, with a null view, only into
 * Glide's cache so that a later load can come from there; the second form also sets one
 * placeholder for loading, failure and a null URL.
 */
package com.privevia.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * Image loading through Glide. With no target view the image is only fetched into Glide's cache.
 */
public class GlideUtil {

    public static void displayImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // preload() fetches without a target, so nothing is drawn.
        if (imageView == null) {
            request.preload();
        } else {
            request.into(imageView);
        }
    }

    /**
     * Shows placeholderRes while loading and when the url is empty or fails.
     */
    public static void displayImage(Context context, int placeholderRes, String url, ImageView imageView) {
        // The same resource is used for all three states, so a failed load looks like one still
        // running.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fallback(placeholderRes);
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        if (imageView == null) {
            request.preload();
        } else {
            request.into(imageView);
        }
    }
}
