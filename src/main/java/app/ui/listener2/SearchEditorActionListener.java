/*
 * Editor action handler for the search box. On the search key it hides the soft keyboard, copies
 * the box text into fragment.keyword and logs it. It then sends a logged-out user to login or
 * reloads the fragment's data. Other actions are not handled.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.privevia.xunjituoke.fragment.DttkFragment;
import app.support.kit.util.StringUtil;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;
import util.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DttkFragment fragment;

    public SearchEditorActionListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true only for the search action, so that event is consumed even when the user is
        // sent to login; any other action returns false.
        boolean handled = false;
        // 键盘上的搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
            }
            // keyword is stored before the login check, so the term is kept on the fragment even
            // when login comes first.
            fragment.keyword = fragment.keyEdit.getText().toString();
            // The log line is a fixed prefix followed by the keyword.
            LogUtil.log(StringUtil.newBuilder("\u641c\u7d22\u540c\u57ce\u5ba2\u6e90\uff1a").append(fragment.keyword).toString());
            boolean isLogin = UserManager.isLogin();
            handled = true;
            if (!isLogin) {
                AppUtils.toLogin(fragment.getContext(), null);
            } else {
                fragment.initData();
            }
        }
        return handled;
    }
}
