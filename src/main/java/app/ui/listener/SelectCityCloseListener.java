/*
 * Click handler that closes the city selection screen by finishing its activity, whichever view it
 * is attached to.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SelectCityActivity;

public final class SelectCityCloseListener implements View.OnClickListener {
    public final SelectCityActivity activity;

    public SelectCityCloseListener(SelectCityActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
