/*
 * Turns the map results selected in MapNearbyFragment's adapter into PoiDB records for the current
 * user and upserts each one. Afterwards, on the main thread, it closes the fragment's loading
 * dialog and shows a followed toast. Building and saving are two passes over a local list.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class SaveMapPoisRunnable implements Runnable {
    public final MapNearbyFragment mapFragment;

    public SaveMapPoisRunnable(MapNearbyFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        List<MapInfoPageDO.MapInfoDO> mapInfoDOS = mapFragment.listAdapter.getSelectedItems();
        ArrayList<PoiDB> list = new ArrayList<>();
        for (MapInfoPageDO.MapInfoDO data : mapInfoDOS) {

            PoiDB poiDB = new PoiDB();
            // The map result's id becomes poiId, the key used together with userId in the upsert
            // below.
            poiDB.setPoiId(data.id);
            poiDB.setPhone(data.tel);
            poiDB.setName(data.name);
            poiDB.setAddress(data.address);
            poiDB.setPhotos(data.urls);
            poiDB.setCity(data.cityname);
            poiDB.setType(data.type);

            poiDB.setUserId(String.valueOf(UserManager.getCurrentUser().id));
            // Every record built here is marked selected, so the check in the second loop passes
            // for each one.
            poiDB.setSelect(true);
            list.add(poiDB);
        }

        for (PoiDB poiDB : list) {
            // 开始保存
            if (poiDB.isSelect()) {
                poiDB.setUserId(String.valueOf(UserManager.getCurrentUser().id));
                // A record already saved under the same poiId and userId is updated, not
                // duplicated; a failing row is logged and skipped.
                try {
                    // 加入数据库，保存
                    poiDB.saveOrUpdate("poiId = ? and userId = ?", poiDB.getPoiId(),
                            String.valueOf(UserManager.getCurrentUser().id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 关注成功
                mapFragment.loadingDialog.dismiss();
                CommonUtil.showToast("已关注");
            }
        });
    }
}
