/*
 * Permission action for DttkNewFragment that hands a DttkAddressUpdater for the fragment to
 * AppUtils.runWithLocation; the permission list is not read.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import java.util.List;

import util.AppUtils;

public final class DttkPostRunnableCallback implements com.yanzhenjie.permission.Action<List<String>> {
    public final DttkNewFragment fragment;

    public DttkPostRunnableCallback(DttkNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(List<String> permissions) {
        AppUtils.runWithLocation(new DttkAddressUpdater(fragment));
    }
}
