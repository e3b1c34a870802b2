/*
 * Reports a task operation's result to the search fragment. Both outcomes close its
 * mLoadingDialog, and only success opens DialTaskActivity for the stored task id.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.task.DialTaskActivity;

public class TuoDialCallback implements TaskCallback {

	private final TuoFragment fragment;
	private final long taskId;

	public TuoDialCallback(TuoFragment fragment, long taskId) {
		this.fragment = fragment;
		this.taskId = taskId;
	}
	@Override
	public void onSuccess(Object data) {
		fragment.mLoadingDialog.dismiss();
		DialTaskActivity.start(fragment.getContext(), taskId);
	}
	@Override
	public void onFailure(String errorMessage) {
		fragment.mLoadingDialog.dismiss();
	}


}
