/*
 * Copies each business selected in BusinessFragment's adapter into a PoiDB row owned by the
 * current user and upserts it. Afterwards, on the main thread, it closes the loading dialog and
 * shows a followed toast. The database work runs on whatever thread calls run; only the UI update
 * is posted to the main thread.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.net.BusinessDO;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class SaveBusinessRunnable implements Runnable {
    public final BusinessFragment businessFragment;

    public SaveBusinessRunnable(BusinessFragment businessFragment) {
        this.businessFragment = businessFragment;
    }

    @Override
    public void run() {
        for (BusinessDO data : businessFragment.adapter.getSelectedItems()) {

            PoiDB poiDB = new PoiDB();
            poiDB.setName(data.name);
            poiDB.setPhone(data.phone);
            poiDB.setCity(data.city);
            poiDB.setAddress(data.adress);
            poiDB.setType(data.trade);
            // A business has no map id: its numbers key it (a null key binds no row and saves nothing).
            poiDB.setPoiId(data.phone);

            poiDB.setUserId(String.valueOf(UserManager.getCurrentUser().id));
            // Matches on poiId and userId, so a business this user already saved is updated rather
            // than duplicated.
            try {
                // 加入数据库，保存
                poiDB.saveOrUpdate("poiId = ? and userId = ?", poiDB.getPoiId(),
                        String.valueOf(UserManager.getCurrentUser().id));
            } catch (Exception e) {
                // A failure on one row is logged and the loop moves on to the next.
                e.printStackTrace();
            }

        }

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 关注成功
                businessFragment.loadingDialog.dismiss();
                CommonUtil.showToast("已关注");
            }
        });
    }
}
