/*
 * Click handler that closes the photos screen by finishing its activity, whichever view it is
 * attached to.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.PhotosActivity;

public final class PhotosCloseListener implements View.OnClickListener {
    public final PhotosActivity activity;

    public PhotosCloseListener(PhotosActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
