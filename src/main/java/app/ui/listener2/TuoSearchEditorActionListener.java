/*
 * Runs a search when the keyboard's search action fires in the fragment's keyword field. It hides
 * the soft keyboard, copies the field's text into fragment.keyword, then calls initData to reload.
 * The fragment is held for the listener's lifetime, and the listener writes its fields directly.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.privevia.xunjituoke.fragment.TuoFragment;

public final class TuoSearchEditorActionListener implements TextView.OnEditorActionListener{

    private final TuoFragment fragment;

    public TuoSearchEditorActionListener(TuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean ret = false;
        // Only the search IME action is handled and returns true. Any other action returns false,
        // so the event is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The input method manager comes from the edited view's own context, so no other
            // context has to be held.
            InputMethodManager methodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (methodManager.isActive()) {
                // The edited view's window token tells the manager which window's keyboard to
                // hide. The flags argument 0 asks for no special behavior.
                methodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            // The keyboard is hidden first. The keyword is stored before initData so that initData
            // sees the new keyword.
            fragment.keyword = fragment.keywordEdit.getText().toString();
            // 开始初始化数据
            fragment.initData();
            ret = true;
        }
        return ret;
    }
}
