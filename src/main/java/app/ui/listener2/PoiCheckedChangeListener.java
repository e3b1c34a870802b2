package app.ui.listener2;

import android.widget.CompoundButton;

import app.dialog.OpenMembershipDialog;
import com.privevia.xunjituoke.fragment.DttkNewFragment;
import app.core.user.UserManager;
import util.AppUtils;

public class PoiCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final DttkNewFragment fragment;

    public PoiCheckedChangeListener(DttkNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean isChecked) {
        // Guests are sent to login and non-members get the membership dialog. Either way
        // phoneCheck is unchecked again, and only allowed users update mobileOnly.
        if (!UserManager.isLoggedIn()) {
            fragment.phoneCheck.setChecked(false);
            AppUtils.navigateToLogin(fragment.mContext, null);
            return;
        }
        if (!UserManager.isMember()) {
            fragment.phoneCheck.setChecked(false);
            OpenMembershipDialog dialog = new OpenMembershipDialog(fragment.mContext);
            dialog.show();
            return;
        }
        fragment.mobileOnly = isChecked;
    }
}
