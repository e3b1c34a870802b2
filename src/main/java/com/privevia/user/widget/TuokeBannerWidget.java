/*
 * Wraps a single XBanner that fills the whole frame. Every time the view is attached to a window
 * it starts a banner fetch, passing itself to a BannerDataCallback that receives the result.
 */
package com.privevia.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.user.api.BannerLoader;
import com.stx.xhb.androidx.XBanner;

import banner.BannerDataCallback;

/**
 * The promotion banner strip: an XBanner that fills itself from the server when it is shown, and
 * hides itself when the banners cannot be loaded.
 */
public class TuokeBannerWidget extends FrameLayout {
    public XBanner banner;

    public TuokeBannerWidget(Context context) {
        this(context, null);
    }

    public TuokeBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new XBanner(context);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so detaching the view and attaching it again fetches the banners
        // again.
        new BannerLoader().fetchBanners(new BannerDataCallback(this));
    }
}
