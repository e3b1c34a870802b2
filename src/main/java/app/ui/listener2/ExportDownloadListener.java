/*
 * Reports a file download for ExportExcelCallback. Progress goes into the callback's dialog
 * message; on completion or failure the dialog closes before the file is opened or the error is
 * shown.
 */
package app.ui.listener2;

import java.io.File;

import app.common.CommonUtil;
import app.net.download.DownloadListener;

public class ExportDownloadListener implements DownloadListener {
    public final ExportExcelCallback exportCallback;

    public ExportDownloadListener(ExportExcelCallback exportCallback) {
        this.exportCallback = exportCallback;
    }

    @Override
    public void onProgress(long read, long total, boolean done) {
        // Integer percent: for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
        long progress = read * 100 / total;
        String msg = "正在下载中：" + progress + "%";
        exportCallback.progressDialog.messageView.setText(msg);
    }

    @Override
    public void onComplete(File file) {
        exportCallback.progressDialog.dismiss();
        CommonUtil.openFile(exportCallback.tuoFragment.getContext(), file,
                file.getAbsolutePath());
    }

    @Override
    public void onFailure(Exception e) {
        exportCallback.progressDialog.dismiss();
        CommonUtil.showErrorMessage(e.getMessage());
    }
}
