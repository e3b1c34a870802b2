/*
 * Reads the upload fields from the current user, the list and the device, using
 * uploader.fragment.activity as the context. It then sends them, with extraInfo and the file, in
 * one TuokeApi call.
 */
package app.ui.listener2;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import app.common.CommonUtil;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;

/**
 * Uploads an exported file with user id, phone, row count and device id; PoiExportUploadCallback
 * handles the reply.
 */
public final class UploadRunnable implements Runnable {
    /**
     * Supplies the fragment context and is handed on to PoiExportUploadCallback together with the
     * file.
     */
    public final PoiExportRunnable uploader;
    public final String filePath;
    /**
     * Only its size is read, as the row count; for example, 120 rows are sent as "120".
     */
    public final List list;
    /**
     * Sent in the same position as the keyword in the upload made by ExportFileCallback.
     */
    public final String extraInfo;

    public UploadRunnable(PoiExportRunnable uploader, String filePath, List list, String extraInfo) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.list = list;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(uploader.fragment.activity, "com.privevia.xunjituoke.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // 上传
        String userId = String.valueOf(UserManager.getCurrentUser().getId());
        String phone = UserManager.getCurrentUser().getPhone();
        String count = String.valueOf(list.size());
        String deviceId = CommonUtil.getDeviceId(uploader.fragment.activity);
        // 提交到服务器
        new TuokeApi().uploadExportExcel(userId,
                phone, count, deviceId, extraInfo, file, new PoiExportUploadCallback(uploader, file));
    }
}
