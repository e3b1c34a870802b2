package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;
import util.AppUtils;

public final class DttkAddressUpdater implements Runnable {
    private final /* synthetic */ DttkNewFragment f$0;

    public /* synthetic */ DttkAddressUpdater(DttkNewFragment dttkNewFragment) {
        this.f$0 = dttkNewFragment;
    }

    /**
     * Shows the shared last location's address. That location must be set before this runs.
     */
    public final void run() {
        DttkNewFragment fragment = f$0;
        fragment.cityText.setText(AppUtils.lastLocation.getAddress());
    }
}
