/*
 * Receives the result of a task operation started from the nearby map. Both outcomes close the
 * fragment's loading dialog, and only success opens AiStepAccessibiltyActivity for the stored task
 * id.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;

public class MapNearbyAiStepCallback implements TaskCallback {

	private final MapNearbyFragment fragment;
	private final long taskId;

	public MapNearbyAiStepCallback(MapNearbyFragment fragment, long taskId) {
		this.fragment=fragment;
		this.taskId=taskId;
	}
	@Override
	public void onSuccess(Object data) {
		fragment.loadingDialog.dismiss();
		AiStepAccessibiltyActivity.start(fragment.getContext(), taskId);
	}
	@Override
	public void onFailure(String errorMessage) {
		fragment.loadingDialog.dismiss();
	}

}
