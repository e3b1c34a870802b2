/*
 * Opens the AMap navigation page's driving route view toward the merchant. The destination Poi is
 * built from the POI's name and id and passes no coordinates. The start and waypoint arguments of
 * AmapNaviParams are null. The page is launched with the application context and no listener.
 */
package app.ui.listener;

import android.view.View;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

public final class MerchantDetailsNaviClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity activity;

    public MerchantDetailsNaviClickListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // POI信息
        Poi end = new Poi(activity.poi.getName(), null, activity.poi.getPoiId());
        AmapNaviParams amapNaviParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);

        AmapNaviPage.getInstance().showRouteActivity(activity.getApplicationContext(), amapNaviParams, null);
    }
}
