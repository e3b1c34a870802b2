/*
 * Receives the city list for the business label screen from a TuokeApi request, loads it into the
 * city adapter and empties the county adapter, or shows the error text.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;

import java.util.List;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;

public class BusinessLabelLoadCallback implements TuokeApi.ResultCallback {
        public final BusinessLabelActivity activity;

        public BusinessLabelLoadCallback(BusinessLabelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onData(Object data) {
            List cities = (List) data;
            activity.loadingDialog.dismiss();
            activity.cityAdapter.setDataList(cities);
            // Clearing the counties stops entries that belong to a previously shown city list from
            // staying visible beside the new cities.
            activity.countyAdapter.clear();
        }

        @Override
        public void onError(int errcode, String err) {
            activity.loadingDialog.dismiss();
            CommonUtil.showErrorToast(err);
        }
    }
