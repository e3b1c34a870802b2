// Stand-in for the AMap navigation SDK (com.amap.api.navi.AmapRouteActivity): the route page. It shows the
// last request that AmapNaviPage recorded (travel mode and destination) as text.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.model.Poi;

public class AmapRouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the travel mode and the destination name are shown, as text. The SDK page plans the
        // route and draws it on a map.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        AmapNaviParams params = AmapNaviPage.getInstance().getLastRequest();
        if (params == null) {
            textView.setText("路线规划");
        } else {
            Poi end = params.getEnd();
            textView.setText("路线规划（" + params.getNaviType() + "）\n终点：" + (end == null ? "" : end.getName()));
        }
        setContentView(textView);
    }
}
