/*
 * Clears the search on click. The keyword box is emptied and searchKeyword is set to an empty
 * string, not null, so the stored keyword and the box agree.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SkySearchActivity;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final SkySearchActivity skySearchActivity;

    public ClearSearchClickListener(SkySearchActivity skySearchActivity) {
        this.skySearchActivity = skySearchActivity;
    }

    @Override
    public final void onClick(View view) {
        skySearchActivity.keywordEdit.setText(null);
        skySearchActivity.searchKeyword = "";
    }
}
