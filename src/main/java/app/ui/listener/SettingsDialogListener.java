/*
 * Shows a logout confirmation dialog on click. The dialog is given a LogoutConfirmListener built
 * with the settings activity, which handles the confirm action.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SettingActivity;
import app.dialog.LogoutDialog;

public final class SettingsDialogListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingsDialogListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        new LogoutDialog(this.activity.mContext, new LogoutConfirmListener(this.activity)).show();
    }
}
