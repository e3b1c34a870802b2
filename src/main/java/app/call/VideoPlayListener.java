/*
 * Negative button for the not-VIP dialog: it closes the dialog and starts VideoPlayActivity on a
 * fixed, percent-encoded video address.
 */
package app.call;

import android.content.Context;
import android.content.DialogInterface;

import com.privevia.biz_base.ui.VideoPlayActivity;

public class VideoPlayListener implements DialogInterface.OnClickListener {

    public final Context context;

    public VideoPlayListener(WplugCallback wplugCallback, Context context) {
        // Only the context is stored; it becomes the starting context for the video screen.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The address is passed already percent-encoded, so VideoPlayActivity gets it exactly as
        // written here.
        VideoPlayActivity.start(context,
                "https://appdata.example/AppData/upload_video/%E5%BE%AE%E4%BF%A1%E5%B7%A5%E5%85%B7%E7%AE%B1%E4%BB%8B%E7%BB%8D.mp4");
    }
}
