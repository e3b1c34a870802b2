package app.ui.listener2;

import com.privevia.xunjituoke.fragment.CustomerFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

/**
 * Deletes every selected customer record, then reloads the list.
 */
public final class DeleteCustomersRunnable implements Runnable {
    public final CustomerFragment customerFragment;

    public DeleteCustomersRunnable(CustomerFragment customerFragment) {
        this.customerFragment = customerFragment;
    }

    @Override
    public final void run() {
        CustomerFragment fragment = customerFragment;
        for (PoiDB poiDB : fragment.selectedPois){
            poiDB.delete();
        }
        // The reload runs only after all deletions are done.
        fragment.loadData();
    }
}
