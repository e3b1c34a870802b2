package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkFragment;

/**
 * Handler for the reload button. It delegates to refreshList(false) on the same fragment.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final DttkFragment fragment;

    public RefreshClickListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.exportData(false);
    }
}
