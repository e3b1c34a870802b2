/*
 * Handles the province response for the city picker. On success it dismisses the loading dialog
 * and binds the list to the province adapter; on failure it dismisses the dialog and shows the
 * message.
 */
package app.ui.listener;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.xunjituoke.activity.MapCitySelectActivity;

import java.util.List;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;

public class MapCityCallback implements TuokeApi.ResultCallback {
    public final MapCitySelectActivity activity;

    public MapCityCallback(MapCitySelectActivity citySelectActivity) {
        this.activity = citySelectActivity;
    }

    @Override
    public void onData(Object data) {
        List list = (List) data;
        this.activity.loadingDialog.dismiss();
        ListBaseAdapter provinceAdapter = this.activity.provinceAdapter;
        // The adapter can still be null here; in that case the data is dropped and the province
        // list stays empty.
        if (provinceAdapter != null) {
            provinceAdapter.setDataList(list);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.activity.loadingDialog.dismiss();
        CommonUtil.showToast(message);
    }
}
