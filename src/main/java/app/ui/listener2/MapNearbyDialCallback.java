/*
 * Reports a task operation's result to the nearby-map fragment. Both outcomes close its loading
 * dialog, and only success opens DialTaskActivity for the stored task id; failure shows nothing
 * else.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.task.DialTaskActivity;

public class MapNearbyDialCallback implements TaskCallback {

	private final MapNearbyFragment fragment;
	private final long taskId;

	public MapNearbyDialCallback(MapNearbyFragment fragment, long taskId) {
		this.fragment=fragment;
		this.taskId=taskId;
	}
	@Override
	public void onSuccess(Object data) {
		fragment.loadingDialog.dismiss();
		DialTaskActivity.start(fragment.getContext(), taskId);
	}
	@Override
	public void onFailure(String errorMessage) {
		fragment.loadingDialog.dismiss();
	}


}
