/*
 * Reports a task operation's result to the search fragment. Both outcomes close its
 * mLoadingDialog, and only success opens AiStepAccessibiltyActivity for the stored task id;
 * failure shows no message.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;

public class TuoAiStepCallback implements TaskCallback {
	private final long taskId;
	private final TuoFragment fragment;

	public TuoAiStepCallback(TuoFragment fragment, long taskId) {
		this.fragment=fragment;
		this.taskId=taskId;
	}
	@Override
	public void onSuccess(Object data) {
		fragment.mLoadingDialog.dismiss();
		AiStepAccessibiltyActivity.start(fragment.getContext(), taskId);
	}
	@Override
	public void onFailure(String errorMessage) {
		fragment.mLoadingDialog.dismiss();
	}


}
