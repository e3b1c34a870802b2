/*
 * Takes a loaded page of data packages, dismisses the loading dialog, and stores the page's list
 * on the activity. Errors also dismiss the dialog and show the message.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.DataPackageActivity;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;

import app.common.CommonUtil;
import app.remote.callback.TuokeApi;

public class DataPackageLoadCallback implements TuokeApi.ResultCallback {
    public final DataPackageActivity activity;

    public DataPackageLoadCallback(DataPackageActivity activity){
        this.activity = activity;
    }


    @Override
    public void onData(Object o) {
        DataPackagePageResultDO result = (DataPackagePageResultDO)o;
        activity.loadingDialog.dismiss();
        activity.packages = result.list;

        // A null or empty list is still stored on the activity, but the adapter is not given it,
        // so the adapter keeps its earlier data.
        if(activity.packages != null && activity.packages.size() > 0){
            activity.adapter.setData(activity.packages);
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.loadingDialog.dismiss();
        CommonUtil.showErrorToast(msg);
    }
}
