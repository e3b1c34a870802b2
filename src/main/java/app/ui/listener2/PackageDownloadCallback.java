/*
 * Reports a package download through the fragment's loading dialog. Progress updates rewrite the
 * dialog message as a percentage. Completion closes the dialog and opens the downloaded file, and
 * failure closes it and shows the exception message as a toast.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.PackageFragment;

import app.net.download.DownloadListener;
import app.common.CommonUtil;

import java.io.File;

public class PackageDownloadCallback implements DownloadListener {

    private final PackageFragment fragment;

    public PackageDownloadCallback(PackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // Integer percent, multiplied before dividing so the result is not truncated to zero. For
        // example, 512 of 2048 bytes gives 51200 / 2048 = 25. Total must be above zero.
        long progress = (current * 100) / total;
        String text = "正在下载中：" + progress + "%";
        fragment.loadingDialog.setMessage(text);
    }

    @Override
    public void onComplete(File dest) {
        // 关闭弹框
        fragment.loadingDialog.dismiss();
        // 打开文件
        CommonUtil.openFile(fragment.activity, dest, dest.getAbsolutePath());
    }

    @Override
    public void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        CommonUtil.showToast(e.getMessage());
    }
}
