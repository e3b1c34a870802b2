/*
 * Serves as the AddBusinessDialog callback that MembershipClickListener sets before showing the
 * dialog.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;

import app.dialog.AddBusinessDialog;

public class TagDialogConfirmListener implements AddBusinessDialog.Callback {
    public TagDialogConfirmListener(BusinessLabelActivity labelActivity) {
    }
}
