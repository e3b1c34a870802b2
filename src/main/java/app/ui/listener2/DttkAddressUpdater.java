/*
 * Shows the address of the last known location in the fragment's city text. Because it is a
 * Runnable, it reads AppUtils.lastLocation when it runs, not when it is created.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;
import util.AppUtils;

public final class DttkAddressUpdater implements Runnable {
    private final DttkNewFragment fragment;

    public DttkAddressUpdater(DttkNewFragment dttkNewFragment) {
        this.fragment = dttkNewFragment;
    }

    public final void run() {
        fragment.cityText.setText(AppUtils.lastLocation.getAddress());
    }
}
