/*
 * Click handler that shows the type choices of a DttkFragment, asking the fragment's
 * SearchPresenter to load them first while fragment.selectItems is still null.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkFragment;
import com.privevia.xunjituoke.pojo.SelectItem;
import app.mvp.search.SearchPresenter;

import java.util.List;

public final class DttkLoadClickListener implements View.OnClickListener {
    public final DttkFragment fragment;

    public DttkLoadClickListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only null means not loaded yet; an empty but non-null list goes straight to showTypes
        // without a new request.
        List<SelectItem> selectItems = fragment.selectItems;
        // 尚未加载时先请求选项
        if (selectItems == null) {
            ((SearchPresenter) fragment.mPresenter).loadTypes();
        } else {
            fragment.showTypes(selectItems);
        }
    }
}
