/*
 * Feeds a banner load result into one TuokeBannerWidget. An error logs the message and hides the
 * widget. A success gives the list to its XBanner and attaches an image adapter and a click
 * listener, both of which hold this callback.
 */
package banner;

import android.view.View;

import app.lib.common.util.Logger2;
import com.app.user.api.BannerLoader;

import com.privevia.user.widget.TuokeBannerWidget;
import com.stx.xhb.androidx.XBanner;

import java.util.List;

public class BannerDataCallback implements BannerLoader.Callback {
    public final TuokeBannerWidget bannerWidget;

    public BannerDataCallback(TuokeBannerWidget bannerWidget) {
        this.bannerWidget = bannerWidget;
    }

    @Override public void onError(int code, String errMsg) {
        Logger2.log("onError：" + errMsg);
        this.bannerWidget.setVisibility(View.GONE);
    }

    @Override public void onSuccess(Object obj) {
        // obj must be a List, and that one list object goes to both the banner and the click
        // listener.
        List banners = (List) obj;
        this.bannerWidget.banner.setBannerData(banners);
        XBanner banner = this.bannerWidget.banner;
        banner.loadImage(new BannerPageListener(this));
        banner.setOnItemClickListener(new BannerItemClickListener(this, banners));
    }
}
