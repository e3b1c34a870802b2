/*
 * Walks config.packageNames in order and calls MarketUtils.openMarket for the first package not
 * installed on the device, then stops. If every package is installed, nothing is opened. Each
 * package examined adds one to the shared config.checkCount, so with the third package missing the
 * count rises by 3.
 */
package market;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.user.MarketUtils;
import shared.core.user.stat.log.LogUtil;

public class MarketCheckTask implements Runnable {
    public final MarketConfig config;
    public final Context context;

    public MarketCheckTask(MarketConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void run() {
        for (String pname : config.packageNames) {
            config.checkCount++;
            PackageManager pm = context.getPackageManager();
            boolean installed;
            try {
                // Installation is judged only by whether getPackageInfo throws
                // NameNotFoundException.
                pm.getPackageInfo(pname, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }

            if (!installed) {
                LogUtil.log("打开了应用商店：" + pname);
                MarketUtils.openMarket(context, pname);
                break;
            }
        }

    }
}
