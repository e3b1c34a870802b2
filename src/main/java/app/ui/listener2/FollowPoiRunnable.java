/*
 * Background job that saves each selected POI in the fragment's list under the current user id and
 * counts save failures. It then posts to the main thread to hide the loading dialog and show the
 * outcome.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import app.core.user.UserManager;
import app.common.CommonUtil;
import app.common.thread.ThreadUtil;

public class FollowPoiRunnable implements Runnable {
    public final DttkNewFragment fragment;

    public FollowPoiRunnable(DttkNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int failed = 0;
        for (PoiDB item : fragment.listAdapter.getData()) {
            if (item.isSelect()) {
                item.setUserId(String.valueOf(UserManager.getCurrentUser().id));
                try {
                    // The conditions key the row on poiId plus the user id, so a POI already
                    // stored for this user is matched on both.
                    item.saveOrUpdate("poiId = ? and userId = ?", item.getPoiId(), String.valueOf(UserManager.getCurrentUser().id));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception on one item does not stop the loop; the remaining selected
                    // items are still saved.
                    failed++;
                }
            }
        }

        // 关注成功
        final boolean saved = failed == 0;
        // saved is final so the inner Runnable can capture it; a single failed save is enough to
        // produce the failure text.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideDialogLoading();
                CommonUtil.showErrorToast(saved ? "已关注" : "关注失败");
            }
        });
    }
}
