/*
 * On click, copies the account through CommonUtil.copyAccount, passing the personal screen's
 * activity field rather than the screen object itself.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhPersonalActivity;

import app.common.CommonUtil;

public class AccountCopyListener implements View.OnClickListener{

    public final FfhPersonalActivity activity;

    public AccountCopyListener(FfhPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.copyAccount(activity.activity);
    }
}
