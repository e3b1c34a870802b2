/*
 * Puts DttkNewFragment's collection button back in its idle look (blue background,
 * start-collecting label, tag false). It then refreshes the total count text and the map markers
 * from the current list.
 */
package app.ui.listener2;

import androidx.core.content.ContextCompat;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.DttkNewFragment;

import util.AppUtils;

public class DttkStartCollectRunnable implements Runnable {
    public final DttkNewFragment dttkNewFragment;

    public DttkStartCollectRunnable(DttkNewFragment dttkNewFragment) {
        this.dttkNewFragment = dttkNewFragment;
    }

    @Override
    public void run() {
        dttkNewFragment.collectionButton.setBackgroundColor(ContextCompat.getColor(dttkNewFragment.activity,R.color.blue));
        dttkNewFragment.collectionButton.setText("开始采集");
        // The button's Boolean tag holds its state; other code reading it sees false after this.
        dttkNewFragment.collectionButton.setTag(false);
        AppUtils.highlightCount(dttkNewFragment.totalNumText, dttkNewFragment.listAdapter.items.size());
        dttkNewFragment.refreshMapMarkers();
    }
}
