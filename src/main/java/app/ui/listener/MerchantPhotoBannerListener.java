/*
 * Opens the photo viewer when a banner image is clicked. It passes the merchant name, the full
 * photo URL list given at construction, and the clicked position pos.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.PhotosActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class MerchantPhotoBannerListener implements OnBannerListener {
    public final MerchantDetailsActivity activity;
    /**
     * A raw list that is handed to the viewer whole, instead of only the clicked url.
     */
    public final List photoUrls;

    public MerchantPhotoBannerListener(MerchantDetailsActivity activity, List photoUrls) {
        this.activity = activity;
        this.photoUrls = photoUrls;
    }

    @Override
    public final void OnBannerClick(Object url, int pos) {
        PhotosActivity.start(activity.mContext, activity.poi.getName(), photoUrls, pos);
    }
}
