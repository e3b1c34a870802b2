/*
 * Receives the county list for the business label screen from a TuokeApi request, and either fills
 * the county adapter or reports the failure.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;

import java.util.List;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;

public class BusinessLabelListCallback implements TuokeApi.ResultCallback {
        public final BusinessLabelActivity activity;

        public BusinessLabelListCallback(BusinessLabelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onData(Object data) {
            // The payload must be a List, because the cast runs before anything else and a failed
            // cast would leave the loading dialog showing.
            List counties = (List) data;
            activity.loadingDialog.dismiss();
            activity.countyAdapter.setDataList(counties);
        }

        @Override
        public void onError(int errcode, String err) {
            // Both paths dismiss the loading dialog, so a failed request never leaves it on
            // screen.
            activity.loadingDialog.dismiss();
            CommonUtil.showErrorToast(err);
        }
    }
