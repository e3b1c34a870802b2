package app.ui.listener;

import android.view.View;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

/**
 * Same route launch as the navigation button: driving type, route page, and destination by POI
 * name and id, with no coordinates or start point.
 */
public final class MerchantDetailsRouteClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity merchantActivity;

    public MerchantDetailsRouteClickListener(MerchantDetailsActivity merchantActivity) {
        this.merchantActivity = merchantActivity;
    }

    @Override
    public final void onClick(View v) {
        MerchantDetailsActivity activity = merchantActivity;
        // POI信息
        Poi end = new Poi(activity.poi.getName(), null, activity.poi.getPoiId());
        AmapNaviParams amapNaviParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);

        AmapNaviPage.getInstance().showRouteActivity(activity.getApplicationContext(), amapNaviParams, null);
    }
}
