package app.ui.listener2;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerSearchEditorListener implements TextView.OnEditorActionListener {
    private final CustomerFragment fragment;

    public CustomerSearchEditorListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    /**
     * Only action id 3 is handled. Any other id returns false, so default handling applies.
     */
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService("input_method");
        // The keyboard is hidden only if the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
        }
		fragment.keyword = fragment.searchEditText.getText().toString();
		fragment.loadData();

        // Returning true marks the action as consumed.
        return true;
    }
}
