/*
 * A PhoneFilterTask fixed to KEEP_MOBILE, so each row keeps only the numbers that match the mobile
 * pattern in IntentUtils.
 */
package shared.app.client.search;

import com.privevia.xunjituoke.activity.TradeSearchActivity;

import lib.core.common.view.LoadingDialog;

/**
 * Filter "mobile": only the mobile numbers of each row; rows without one leave the list.
 */
public class SearchMobileTask extends PhoneFilterTask {

    public SearchMobileTask(TradeSearchActivity activity, LoadingDialog loadingDialog) {
        super(activity, loadingDialog, PhoneFilterTask.KEEP_MOBILE);
    }
}
