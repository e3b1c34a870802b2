/*
 * Receives the outcome of a task operation started from the business list. Both outcomes close the
 * fragment's loading dialog, and only success opens DialTaskActivity for the stored task id.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.task.DialTaskActivity;

public class BusinessDialCallback implements TaskCallback {
	private final BusinessFragment fragment;
	private final long taskId;

	public BusinessDialCallback(BusinessFragment fragment, long taskId) {
		this.fragment = fragment;
		this.taskId = taskId;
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
