/*
 * DownloadListener for one package file. Each event hands its dialog and toast work to
 * ThreadUtil.runOnUiThread, because Android views may only be touched on the main thread.
 */
package shared.app.client.listener;

import com.privevia.xunjituoke.fragment.DatapackageFragment;

import java.io.File;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.net.download.DownloadListener;
import lib.core.common.view.LoadingDialog;

/** Follows a package download: progress in the dialog, then the file opens, or the error shows. */
public class DownloadCallback implements DownloadListener {
    public final DatapackageFragment.ListAdapter adapter;
    public final LoadingDialog loadingDialog;
    public final File file;

    public DownloadCallback(DatapackageFragment.ListAdapter adapter, LoadingDialog loadingDialog, File file) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
        this.file = file;
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // An unknown or zero total skips the update and avoids dividing by zero.
        if (total > 0) {
            // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives
            // 51200 / 2048 = 25, shown as 25%.
            final int progress = (int) (current * 100 / total);
            ThreadUtil.runOnUiThread(() -> loadingDialog.setMessage("正在下载 " + progress + "%"));
        }
    }

    @Override
    public void onComplete(File outputFile) {
        ThreadUtil.runOnUiThread(() -> {
            loadingDialog.dismiss();
            CommonUtil.showToast("下载成功");
            CommonUtil.openFile(adapter.context, outputFile, outputFile.getAbsolutePath());
        });
    }

    @Override
    public void onFailure(Exception e) {
        ThreadUtil.runOnUiThread(() -> {
            // On failure the dialog closes and only a toast shows; the exception's message is not
            // shown.
            loadingDialog.dismiss();
            CommonUtil.showToast("下载失败");
        });
    }
}
