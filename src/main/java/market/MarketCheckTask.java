package market;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.user.MarketUtils;
import shared.core.user.stat.log.LogUtil;

/**
 * Opens the store page for the first listed package that is not installed, then stops. If every
 * package is installed or the list is empty, nothing happens.
 */
public class MarketCheckTask implements Runnable {
    public final MarketConfig config;
    public final Context context;

    public MarketCheckTask(MarketConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void run() {
        String[] packageNames = config.packageNames;
        Context context = this.context;

        for (String pname : packageNames) {
            config.checkCount++;
            PackageManager pm = context.getPackageManager();
            boolean check;
            try {
                // Throws NameNotFoundException when the package is absent. That is the only way a
                // missing app is detected here.
                pm.getPackageInfo(pname, 1);
                check = true;
            } catch (PackageManager.NameNotFoundException e) {
                check = false;
            }

            if (!check) {
                LogUtil.log("打开了应用商店：" + pname);
                MarketUtils.openMarket(context, pname);
                break;
            }
        }

    }
}
