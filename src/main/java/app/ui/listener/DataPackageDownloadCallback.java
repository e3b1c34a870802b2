/*
 * Reports a data package download on the package screen's loading dialog. Progress rewrites its
 * message with a percent, completion dismisses it and opens the file, and failure dismisses it and
 * toasts the exception message.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.DataPackageActivity;

import java.io.File;

import app.net.download.DownloadListener;
import app.common.CommonUtil;

public class DataPackageDownloadCallback implements DownloadListener {

    public final DataPackageActivity activity;
    public DataPackageDownloadCallback(DataPackageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25. Total must be nonzero here.
        long percent = (progress * 100)/total;
        activity.loadingDialog.setMessage("正在下载中："+percent+"%");
    }

    @Override
    public void onComplete(File destFile) {
        activity.loadingDialog.dismiss();
        CommonUtil.openFile(activity.activity,destFile,destFile.getAbsolutePath());
    }

    @Override
    public void onFailure(Exception e) {
        activity.loadingDialog.dismiss();
        CommonUtil.showToast(e.getMessage());
    }
}
