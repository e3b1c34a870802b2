/*
 * A PhoneFilterTask fixed to KEEP_ALL: every row is shown with phone restored from phoneCopy, even
 * when that is empty.
 */
package shared.app.client.search;

import com.privevia.xunjituoke.activity.TradeSearchActivity;

import lib.core.common.view.LoadingDialog;

/**
 * Filter "all": every row again, with all the numbers it arrived with.
 */
public class SearchAllTask extends PhoneFilterTask {

    public SearchAllTask(TradeSearchActivity activity, LoadingDialog loadingDialog) {
        super(activity, loadingDialog, PhoneFilterTask.KEEP_ALL);
    }
}
