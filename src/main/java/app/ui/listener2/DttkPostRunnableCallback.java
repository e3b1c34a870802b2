package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import java.util.List;

import util.AppUtils;

/**
 * Passes a DttkAddressUpdater for the fragment to AppUtils.runWithLocation.
 */
public final class DttkPostRunnableCallback implements b.m.a.a_2 {
    public final DttkNewFragment dttkFragment;

    public DttkPostRunnableCallback(DttkNewFragment dttkFragment) {
        this.dttkFragment = dttkFragment;
    }

    @Override
    public final void a(Object permissions) {
        DttkNewFragment fragment = dttkFragment;
        List<String> list = (List<String>) permissions;
        
        AppUtils.runWithLocation(new DttkAddressUpdater(fragment));
    }
}
