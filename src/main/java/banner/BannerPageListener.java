package banner;

import com.stx.xhb.androidx.XBanner;

/**
 * Keeps the callback that created it. BannerDataCallback installs it as the banner's f1.
 */
public class BannerPageListener implements XBanner.c_2 {
    public final BannerDataCallback delegate;

    public BannerPageListener(BannerDataCallback delegate) {
        this.delegate = delegate;
    }
}
