package banner;

import com.stx.xhb.androidx.XBanner;

/**
 * Keeps the callback that created it. BannerDataCallback installs it as the banner's adapter.
 */
public class BannerPageListener implements XBanner.XBannerAdapter {
    public final BannerDataCallback delegate;

    public BannerPageListener(BannerDataCallback delegate) {
        this.delegate = delegate;
    }
}
