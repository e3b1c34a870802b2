/*
 * Closes MapNearbyFragment's loading dialog when a task finishes, then shows the error text or, on
 * success, opens WechatAddTaskActivity for the stored task id.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class MapWechatAddCallback implements TaskCallback {
    public final MapNearbyFragment mapFragment;
    /**
     * Id passed to WechatAddTaskActivity.start; the success data is not read.
     */
    public final long taskId;

    public MapWechatAddCallback(MapNearbyFragment mapFragment, long taskId) {
        this.mapFragment = mapFragment;
        this.taskId = taskId;
    }

    @Override
    public void onError(String message) {
        mapFragment.loadingDialog.dismiss();
        CommonUtil.showErrorMessage(message);
    }

    @Override
    public void onSuccess(Object data) {
        mapFragment.loadingDialog.dismiss();
        WechatAddTaskActivity.start(mapFragment.getContext(), taskId);
    }
}
