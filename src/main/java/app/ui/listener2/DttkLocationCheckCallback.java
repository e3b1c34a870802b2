/*
 * Permission action for DttkFragment that checks whether GPS or network location is switched on.
 * If so, it resets the paging counters and hides the loading and no-more footers. It then starts a
 * POI search, or, with neither a keyword nor a type code, shows a hint and stops the refresh
 * spinner. With location off, it shows a toast and opens the system location settings.
 */
package app.ui.listener2;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.DttkFragment;

import java.util.List;

public final class DttkLocationCheckCallback implements com.yanzhenjie.permission.Action<List<String>> {
    public final DttkFragment fragment;

    public DttkLocationCheckCallback(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(List<String> permissions) {
        LocationManager locationManager = (LocationManager) fragment.mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            // Paging restarts from zero, so the search below always asks for the first page.
            fragment.pageNo = 0;
            fragment.pageCount = 0;
            fragment.totalCount = 0;
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.noMoreLayout.setVisibility(View.GONE);

            // 关键词和类型都未填写时提示
            if (TextUtils.isEmpty(fragment.keyword)
                    && TextUtils.isEmpty(fragment.typeCode)) {
                fragment.showError(R.string.sky_fill_in_keyword_or_select_type_tips);
                // Ends a running pull-to-refresh spinner, since no search will be started to
                // finish it.
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }

            } else {
                fragment.searchPoi(fragment.keyword, fragment.typeCode, fragment.pageNo, fragment.radiusValue);
            }
        } else {
            Application.getInstance().showToast("请开启定位服务!");
            Context context = fragment.mContext;
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The NEW_TASK flag lets the settings screen start even when mContext is not an
            // Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
