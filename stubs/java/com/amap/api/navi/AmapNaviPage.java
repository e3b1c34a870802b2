// Stand-in for the AMap navigation SDK (com.amap.api.navi.AmapNaviPage): the route launcher. There is no
// AMap navigation here: it records each request (getRequests) and opens AmapRouteActivity, which shows it.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private final List<AmapNaviParams> requests = new ArrayList<>();
    private INaviInfoCallback callback;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        requests.add(params);
        this.callback = callback;
        Intent intent = new Intent(context, AmapRouteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The success callback fires at once, before the activity even opens, with the count of
        // requests so far as its only route id. The SDK calls it only after its route page has
        // calculated a route.
        if (callback != null) {
            callback.onCalculateRouteSuccess(new int[]{requests.size()});
        }
    }

    /** Every route request so far, oldest first. */
    public List<AmapNaviParams> getRequests() {
        return requests;
    }

    public AmapNaviParams getLastRequest() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    public INaviInfoCallback getCallback() {
        return callback;
    }
}
