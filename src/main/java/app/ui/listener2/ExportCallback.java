/*
 * Completion callback for an export upload. On data it opens the local exported file, leaves the
 * fragment's export mode and hides the loading dialog. On error it shows the server message as a
 * toast and hides the dialog.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkFragment;
import com.privevia.xunjituoke.net.ExportExcelDO;
import app.common.CommonUtil;
import app.remote.callback.TuokeApi;

import java.io.File;

public class ExportCallback implements TuokeApi.ResultCallback {
    /**
     * The fragment is reached through this ExportTask holder on every callback.
     */
    public final DttkFragment.ExportTask holder;
    public final File file;

    public ExportCallback(DttkFragment.ExportTask holder, File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onData(Object o) {
        ExportExcelDO result = (ExportExcelDO) o;
        CommonUtil.openFile(holder.fragment.getContext(), file, file.getAbsolutePath());
        holder.fragment.toggleExportMode();
        holder.fragment.hideDialogLoading();
    }

    @Override
    public void onError(int code, String message) {
        CommonUtil.showToast(message);
        holder.fragment.hideDialogLoading();
    }
}
