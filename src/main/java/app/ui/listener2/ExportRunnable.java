/*
 * Runnable that uploads an exported file at the given path. The upload carries the current user's
 * id and phone, the selected item count, the app channel and a title. The reply goes to an
 * ExportCallback bound to the same holder and file.
 */
package app.ui.listener2;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.privevia.xunjituoke.fragment.DttkFragment;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;
import app.common.CommonUtil;

import java.io.File;
import java.util.List;

public final class ExportRunnable implements Runnable {
    public final DttkFragment.ExportTask holder;
    public final String path;
    public final List selected;
    public final String title;

    public ExportRunnable(final DttkFragment.ExportTask holder, final String path, final List selected, final String title) {
        this.holder = holder;
        this.path = path;
        this.selected = selected;
        this.title = title;
    }

    @Override
    public final void run() {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(holder.fragment.mContext, "com.privevia.xunjituoke.fileprovider", file);
        } else {
            Uri.fromFile(file);
        }
        // Both getId and getPhone are called directly on UserManager.getCurrentUser(), so a
        // current user must exist when this runs.
        long userId = UserManager.getCurrentUser().getId();
        String phone = UserManager.getCurrentUser().getPhone();
        // Only the size of the selection is sent, as a decimal string; three selected rows give
        // the count field "3".
        int count = selected.size();
        String channel = CommonUtil.getChannel(holder.fragment.getContext());
        new TuokeApi().uploadExportFile(String.valueOf(userId), phone, String.valueOf(count), channel, title, file, new ExportCallback(holder, file));
    }
}
