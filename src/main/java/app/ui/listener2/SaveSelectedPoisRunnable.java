/*
 * Saves the POIs selected in TuoFragment's adapter for the current user. Afterwards, on the main
 * thread, it hides the loading dialog and shows a toast built from a format string and the
 * fragment's selectedCount.
 */
package app.ui.listener2;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class SaveSelectedPoisRunnable implements Runnable {
    public final TuoFragment tuoFragment;

    public SaveSelectedPoisRunnable(TuoFragment tuoFragment) {
        this.tuoFragment = tuoFragment;
    }

    @Override
    public void run() {
        for (PoiDB poi : tuoFragment.adapter.getSelectedItems()) {
            // 开始保存
            if (poi.isSelect()) {
                // The owner is set before the upsert so the stored row and the where clause carry
                // the same user id.
                poi.setUserId(String.valueOf(UserManager.getCurrentUser().id));
                try {
                    // 加入数据库，保存
                    poi.saveOrUpdate("poiId = ? and userId = ?", poi.getPoiId(),
                            String.valueOf(UserManager.getCurrentUser().id));
                } catch (Exception e) {
                    // One failed save is logged and the rest still run.
                    e.printStackTrace();
                }
            }
        }

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 关注成功
                tuoFragment.hideDialogLoading();
                String f = tuoFragment.getString(R.string.sky_follow_num_format);
                // The count shown comes from selectedCount, not from how many saves succeeded.
                Application.getInstance()
                        .showToast(String.format(f, tuoFragment.selectedCount));
            }
        });
    }
}
