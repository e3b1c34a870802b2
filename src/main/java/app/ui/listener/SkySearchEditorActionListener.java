/*
 * Runs a new search when the keyboard's search action is pressed. The keyboard is hidden, the
 * typed keyword is stored on the activity, and initData reloads the data. Any other action returns
 * false, which leaves it unconsumed.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privevia.xunjituoke.activity.SkySearchActivity;

public final class SkySearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SkySearchActivity activity;

    public SkySearchEditorActionListener(SkySearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏键盘
            SkySearchActivity.hideKeyboard(v);
            activity.searchKeyword = activity.keywordEdit.getText().toString();
            // 刷新数据
            activity.initData();

            handled = true;
        }

        return handled;
    }
}
