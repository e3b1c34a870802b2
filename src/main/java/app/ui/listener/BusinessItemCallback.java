/*
 * Handles the province response for the business label page. On success it closes the loading
 * dialog and hands the returned list to the province adapter. On failure it shows the server
 * message and closes the dialog.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;

import java.util.List;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;

/**
 * Fills the province list, which is the second request started by BusinessLabelCallback.
 */
public class BusinessItemCallback implements TuokeApi.ResultCallback {
    public final BusinessLabelActivity activity;

    public BusinessItemCallback(BusinessLabelActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void onData(Object data) {
        List list = (List) data;
        // BusinessLabelCallback reopens the dialog just before starting this request, so it is
        // dismissed on both outcomes.
        this.activity.loadingDialog.dismiss();
        this.activity.provinceAdapter.setDataList(list);
    }

    @Override
    public void onError(int code, String message) {
        CommonUtil.showToast(message);
        this.activity.loadingDialog.dismiss();
    }
}
