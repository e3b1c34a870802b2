package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import java.util.List;

import util.AppUtils;

/**
 * Passes a DttkAddressUpdater for the fragment to AppUtils.runWithLocation.
 */
public final class DttkPostRunnableCallback implements com.yanzhenjie.permission.Action<List<String>> {
    public final DttkNewFragment dttkFragment;

    public DttkPostRunnableCallback(DttkNewFragment dttkFragment) {
        this.dttkFragment = dttkFragment;
    }

    @Override
    public final void onAction(List<String> permissions) {
        DttkNewFragment fragment = dttkFragment;
        
        AppUtils.runWithLocation(new DttkAddressUpdater(fragment));
    }
}
