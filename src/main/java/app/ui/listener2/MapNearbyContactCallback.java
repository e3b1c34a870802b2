/*
 * Reports a task operation's result to the nearby-map fragment. Both outcomes close its loading
 * dialog; success opens ContactAddTaskActivity for the stored task id, and failure toasts the
 * error message.
 */
package app.ui.listener2;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

public class MapNearbyContactCallback implements TaskCallback {

	private final MapNearbyFragment fragment;
	private final long taskId;

	public MapNearbyContactCallback(MapNearbyFragment fragment, long taskId) {
		this.fragment=fragment;
		this.taskId =taskId;
	}
	@Override
	public void onSuccess(Object data) {
		fragment.loadingDialog.dismiss();
		ContactAddTaskActivity.start(fragment.getContext(), taskId);
	}
	@Override
	public void onFailure(String errorMessage) {
		fragment.loadingDialog.dismiss();
		CommonUtil.showToast(errorMessage);
	}


}
