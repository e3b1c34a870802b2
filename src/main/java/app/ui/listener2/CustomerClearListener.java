/*
 * Clears the customer search box and resets the fragment's stored keyword, which the search
 * listener otherwise copies from the box's text.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerClearListener implements View.OnClickListener {
    private final CustomerFragment fragment;

    public CustomerClearListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    public final void onClick(View view) {
		fragment.searchEditText.setText(null);
		fragment.keyword = "";
    }
}
