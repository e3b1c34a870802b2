/*
 * Click handler that empties the DttkFragment search box and resets its stored keyword to the
 * empty string.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkFragment;

public final class ClearSearchListener implements View.OnClickListener {
    public final DttkFragment fragment;

    public ClearSearchListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.keyEdit.setText(null);
        // Paging in ScrollLoadListener passes fragment.keyword, so clearing only the text box
        // would leave the old term in later page loads.
        fragment.keyword = "";
    }
}
