/*
 * Saves the typed account on click. An empty field only shows a 'please enter account' toast and
 * keeps the screen open. Any non-empty text is stored under key ffh_account in the user_config
 * store, and then the screen closes.
 */
package app.ffh.listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhBindAccountActivity;

import app.common.CommonUtil;

public class BindAccountSaveListener implements View.OnClickListener {

    public final FfhBindAccountActivity activity;

    public BindAccountSaveListener(FfhBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String account = activity.usernameInput.getText().toString();
        // Input is not trimmed, so a field holding only spaces counts as non-empty and is saved.
        if (TextUtils.isEmpty(account)) {
            CommonUtil.showToast("请输入账号");
        } else {
            CommonUtil.putString("user_config", "ffh_account", account);
            activity.finish();
        }
    }
}
