/*
 * Handles the server reply to an Excel export request from TuoFragment. It takes the file name
 * from the returned URL, prepares a local file of that name, and downloads into it.
 * ExportDownloadListener drives the download and later closes the shared progress dialog.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.net.ExportExcelDO;

import java.io.File;
import java.io.IOException;

import lib.core.common.view.LoadingDialog2;
import app.remote.callback.ResultCallback;
import app.net.download.DownloadManager;
import util.AppUtils;

public class ExportExcelCallback implements ResultCallback {
    public final TuoFragment tuoFragment;
    public final LoadingDialog2 progressDialog;

    public ExportExcelCallback(TuoFragment tuoFragment, LoadingDialog2 progressDialog) {
        this.tuoFragment = tuoFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(int code, String message) {
        // On error only the dialog is closed; no message is shown.
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        ExportExcelDO eedo = (ExportExcelDO) data;
        // Last path segment: for example, "x/y/list.xls" gives "list.xls".
        String xlsName = eedo.file_url.split("/")[eedo.file_url.split("/").length - 1];
        String localPath = AppUtils.buildDownloadFileName(xlsName);
        final File file = new File(localPath);
        if (!file.exists()) {
            try {
                // A failed create is only logged; the download below still starts.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DownloadManager dm = DownloadManager.getInstance();
        dm.download(eedo.file_url, file, new ExportDownloadListener(this));
    }
}
