package app.listeners;

import android.view.View;

import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.viewHolder.SkyPoiViewHolder;

import app.core.user.UserManager;
import util.AppUtils;

public final class SkyPoiClickListener implements View.OnClickListener {
    public final SkyPoiViewHolder holder;
    public final PoiDB poi;

    @Override
    public final void onClick(View view) {
        SkyPoiViewHolder tmp = holder;
        PoiDB poiDB = poi;
        if (UserManager.isLogin()) {
            poiDB.setUserId(String.valueOf(UserManager.getUser().id));
            poiDB.saveOrUpdate("poiId = ? and userId = ?", poiDB.getPoiId(), String.valueOf(UserManager.getUser().id));
            tmp.onBind(poiDB);
            return;
        }
        AppUtils.navigateToLogin(tmp.mView.getContext(), null);
    }

    public SkyPoiClickListener(SkyPoiViewHolder skyPoiViewHolder, PoiDB poiDB) {
        this.holder = skyPoiViewHolder;
        this.poi = poiDB;
    }
}
