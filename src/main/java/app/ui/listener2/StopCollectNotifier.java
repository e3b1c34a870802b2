/*
 * Shows a fixed stop-collecting tip when run. The fragment passed to the constructor is neither
 * stored nor used.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import app.common.CommonUtil;

public class StopCollectNotifier implements Runnable{
    public StopCollectNotifier(DttkNewFragment dttkNewFragment) {
    }

    @Override
    public void run() {
        CommonUtil.showTip("停止采集了");
    }
}
