package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MapCitySelectActivity;

/**
 * Closes the city picker without calling selectListener, so the caller's selection stays
 * unchanged.
 */
public class CloseClickListener implements View.OnClickListener {
    public final MapCitySelectActivity activity;

    public CloseClickListener(MapCitySelectActivity citySelectActivity) {
        this.activity = citySelectActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
