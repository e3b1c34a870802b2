/*
 * Works through CustomerFragment's selectedPois list, whose contents the fragment owns.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.CustomerFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;

import org.litepal.LitePal;

/**
 * Deletes every selected customer record with its tag links, then reloads the list.
 */
public final class DeleteCustomersRunnable implements Runnable {
    public final CustomerFragment fragment;

    public DeleteCustomersRunnable(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (PoiDB poiDB : fragment.selectedPois){
            // Links are matched on user id and on the row id as text, and they are removed before
            // the record so none outlive it.
            LitePal.deleteAll(Poi_TagDB.class, "userId = ? and poiId = ?", poiDB.getUserId(), String.valueOf(poiDB.getId()));
            poiDB.delete();
        }
        // Runs once after the loop, even for an empty selection.
        fragment.loadData();
    }
}
