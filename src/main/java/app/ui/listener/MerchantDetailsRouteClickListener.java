/*
 * Shows the AMap driving route page for the merchant on click. The end point is a Poi made from
 * the POI's name and id with null coordinates. The start and waypoints are left null.
 * showRouteActivity receives the application context and a null listener.
 */
package app.ui.listener;

import android.view.View;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

public final class MerchantDetailsRouteClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity activity;

    public MerchantDetailsRouteClickListener(MerchantDetailsActivity activity) {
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
