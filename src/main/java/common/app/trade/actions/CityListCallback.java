/*
 * Api callback for the region-tree request. On success it closes the loading dialog, stores the
 * province list on the activity and passes that same list to the city picker fragment. On failure
 * it closes the dialog and toasts the message.
 */
package common.app.trade.actions;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.net.Api;
import com.privevia.xunjituoke.net.ProvinceDO;

import java.util.List;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;

/** The region tree has arrived: kept on the screen and handed to the city picker. */
public class CityListCallback implements Api.Callback {
    public final TradeSearchActivity activity;
    public final LoadingDialog loadingDialog;

    public CityListCallback(TradeSearchActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void OnSuccess(Object object) {
        loadingDialog.dismiss();
        // Unchecked cast: the request must deliver a List<ProvinceDO>. A result of any other type
        // makes this line throw ClassCastException.
        activity.provinceList = (List<ProvinceDO>) object;
        activity.cityFragment.setProvinceList(activity.provinceList);
    }

    @Override
    public void onFial(int code, String msg) {
        loadingDialog.dismiss();
        CommonUtil.showToast(msg);
    }
}
