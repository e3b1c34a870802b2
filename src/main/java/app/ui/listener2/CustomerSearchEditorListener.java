/*
 * Runs a customer search when the keyboard's search action fires. It hides the soft keyboard,
 * copies the search box text into the fragment's keyword and calls loadData, consuming the event.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerSearchEditorListener implements TextView.OnEditorActionListener {
    private final CustomerFragment fragment;

    public CustomerSearchEditorListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    /**
     * Only the search action is handled. Any other id returns false, so default handling applies.
     */
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The text view's window token tells the input method which window's keyboard to hide;
        // flag 0 asks for no special hide behaviour.
        InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
        }
		fragment.keyword = fragment.searchEditText.getText().toString();
		fragment.loadData();

        // Returning true marks the action as consumed, so the editor does not apply its own
        // handling as well.
        return true;
    }
}
