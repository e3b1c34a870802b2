package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerClearListener implements View.OnClickListener {
    private final /* synthetic */ CustomerFragment f$0;

    public /* synthetic */ CustomerClearListener(CustomerFragment customerFragment) {
        this.f$0 = customerFragment;
    }

    /**
     * Clears the search field and the stored keyword together. No reload happens here.
     */
    public final void onClick(View view) {
        CustomerFragment fragment = f$0;
		fragment.searchEditText.setText((CharSequence) null);
		fragment.keyword = "";
    }
}
