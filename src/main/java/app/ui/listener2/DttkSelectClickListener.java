/*
 * Opens the type picker on click and loads the types lazily. While the fragment has no cached
 * items, it asks the search presenter to load them; otherwise it shows the cached list at once.
 */
package app.ui.listener2;

import android.view.View;

import app.mvp.search.SearchPresenter;
import com.privevia.xunjituoke.fragment.DttkFragment;

public final class DttkSelectClickListener implements View.OnClickListener{

    private final DttkFragment fragment;

    public DttkSelectClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.selectItems == null) {
            ((SearchPresenter) fragment.mPresenter).loadTypes();
        } else {
            fragment.showTypes(fragment.selectItems);
        }
    }
}
