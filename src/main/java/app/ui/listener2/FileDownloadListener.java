/*
 * Download listener that reports progress, success and failure through the owning DataFragment's
 * progress dialog. On success it closes the dialog and opens the downloaded file, passing the data
 * package's title.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DataFragment;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;
import app.net.download.DownloadListener;
import app.common.CommonUtil;

import java.io.File;

public class FileDownloadListener implements DownloadListener {
    public final DataFragment.ListAdapter adapter;
    public final DataPackagePageResultDO.DataPackageDO data;

    public FileDownloadListener(DataFragment.ListAdapter adapter, DataPackagePageResultDO.DataPackageDO data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onProgress(long currentTxBytes, long contentLength, boolean done) {
        // The percentage is computed in long arithmetic before the int cast, so large byte counts
        // do not overflow: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (currentTxBytes * 100 / contentLength);
        adapter.fragment.progressDialog.setMessage("正在下载 " + progress + "%");
    }

    @Override
    public void onComplete(File file) {
        adapter.fragment.progressDialog.setMessage("下载成功");
        adapter.fragment.progressDialog.dismiss();
        CommonUtil.openFile(adapter.fragment.getContext(), file, data.data_title);
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the exception message is shown as a toast, then the dialog text is updated
        // and the dialog closed.
        CommonUtil.showToast(e.getMessage());
        adapter.fragment.progressDialog.setMessage("下载失败");
        adapter.fragment.progressDialog.dismiss();
    }
}
