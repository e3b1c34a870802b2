/*
 * Reports a task operation's result to the search fragment. Both outcomes close its
 * mLoadingDialog; success opens ContactAddTaskActivity for the stored task id, and failure toasts
 * the error message.
 */
package app.ui.listener2;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

public class TuoContactAddCallback implements TaskCallback {
	private final long taskId;
	private final TuoFragment fragment;

	public TuoContactAddCallback(TuoFragment fragment,long taskId){
		this.fragment=fragment;
		this.taskId=taskId;
	}
	@Override
	public void onSuccess(Object data) {
		fragment.mLoadingDialog.dismiss();
		ContactAddTaskActivity.start(fragment.getContext(), taskId);
	}
	@Override
	public void onFailure(String errorMessage) {
		fragment.mLoadingDialog.dismiss();
		CommonUtil.showToast(errorMessage);
	}
}
