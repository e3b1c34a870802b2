/*
 * Handles the result of an export request for a local xls file. Whichever of onData or onError
 * fires, it dismisses the loading dialog on the holder's fragment last, so the screen is freed on
 * both paths. The fragment is reached through holder.fragment at call time and is not captured at
 * construction.
 */
package app.ui.listener2;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;
import com.privevia.xunjituoke.net.ExportExcelDO;

import java.io.File;

/**
 * Response handler for the export request. On success it opens the local xls file passed in and
 * ignores the result body. Both paths close the loading dialog.
 */
public class PoiExportUploadCallback implements TuokeApi.ResultCallback<ExportExcelDO> {

    private final File file;
    private final PoiExportRunnable holder;

    public PoiExportUploadCallback(PoiExportRunnable holder, File xlsFile) {
        this.holder = holder;
        this.file = xlsFile;
    }

    @Override
    public void onData(ExportExcelDO result) {
        // The result object is never read. Success alone opens the file held since construction,
        // and its absolute path goes along with it.
        CommonUtil.openFile(holder.fragment.activity, file, file.getAbsolutePath());
        holder.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onError(int errorCode, String message) {
        // The message is shown as it is, and errorCode is not used.
        CommonUtil.showToast(message);
        holder.fragment.loadingDialog.dismiss();
    }
}
