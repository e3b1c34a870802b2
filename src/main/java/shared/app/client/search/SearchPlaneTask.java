/*
 * A PhoneFilterTask fixed to KEEP_PLANE, so each row keeps only the numbers that fail the mobile
 * pattern in IntentUtils.
 */
package shared.app.client.search;

import com.privevia.xunjituoke.activity.TradeSearchActivity;

import lib.core.common.view.LoadingDialog;

/**
 * Filter "landline": only the landline numbers of each row; rows without one leave the list.
 */
public class SearchPlaneTask extends PhoneFilterTask {

    public SearchPlaneTask(TradeSearchActivity activity, LoadingDialog loadingDialog) {
        super(activity, loadingDialog, PhoneFilterTask.KEEP_PLANE);
    }
}
