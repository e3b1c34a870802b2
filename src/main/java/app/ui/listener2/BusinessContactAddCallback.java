/*
 * Reacts to the end of a background task started from BusinessFragment. Either way it first closes
 * the fragment's loading dialog, then shows the error text or opens ContactAddTaskActivity for the
 * stored contact id.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class BusinessContactAddCallback implements TaskCallback {
    public final BusinessFragment businessFragment;
    /**
     * Passed unchanged to ContactAddTaskActivity.start once the task succeeds.
     */
    public final long contactId;

    public BusinessContactAddCallback(BusinessFragment businessFragment, long contactId) {
        this.businessFragment = businessFragment;
        this.contactId = contactId;
    }

    @Override
    public void onError(String message) {
        businessFragment.loadingDialog.dismiss();
        CommonUtil.showErrorMessage(message);
    }

    @Override
    public void onSuccess(Object data) {
        businessFragment.loadingDialog.dismiss();
        ContactAddTaskActivity.start(businessFragment.getContext(), contactId);
    }
}
