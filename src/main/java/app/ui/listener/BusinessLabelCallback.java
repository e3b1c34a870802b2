/*
 * Handles the trade-list response for the business label page and, on success, starts the province
 * request. The dialog is closed, the trades are bound, and the dialog is shown again before
 * BusinessItemCallback's request starts, so the indicator stays up until the provinces arrive. On
 * error the chain stops, and provinces are not requested.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;

import java.util.List;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;

/**
 * Fills the trade list, then loads the provinces as a second request.
 */
public class BusinessLabelCallback implements TuokeApi.ResultCallback {
    public final BusinessLabelActivity labelActivity;

    public BusinessLabelCallback(BusinessLabelActivity labelActivity) {
        this.labelActivity = labelActivity;
    }

    @Override
    public void onData(Object data) {
        List list = (List) data;
        this.labelActivity.loadingDialog.dismiss();
        this.labelActivity.tradeAdapter.setDataList(list);
        labelActivity.loadingDialog.show();
        new TuokeApi().getBusinessItems("", "", new BusinessItemCallback(labelActivity));
    }

    @Override
    public void onError(int code, String message) {
        this.labelActivity.loadingDialog.dismiss();
        CommonUtil.showToast(message);
    }
}
