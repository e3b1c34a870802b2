/*
 * Click handler for the settings screen's back control. It finishes SettingActivity, which closes
 * the settings page.
 */
package lib.common.app.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SettingActivity;

/**
 * 设置页返回：关闭界面
 */
public final class BackClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public BackClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
