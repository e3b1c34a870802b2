/*
 * Saves an OkHttp response body to a file and reports the outcome to a DownloadListener through
 * ThreadUtil.post. OkHttp calls onFailure when the request itself fails and onResponse when a
 * response arrives. onResponse copies the body into the file in 2048-byte chunks, then posts one
 * onComplete or one onFailure. With a null listener the file is still written but nothing is
 * reported.
 */
package app.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.lib.common.util.Logger2;
import app.common.thread.ThreadUtil;

public class FileDownloadCallback implements Callback {
    public final File file;
    public final DownloadListener listener;

    public FileDownloadCallback(OkHttpManager owner, DownloadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Logger2.log("onFailure " + e.getMessage());
        if (listener != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e);
                }
            };
            ThreadUtil.post(task);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buffer = new byte[2048];
        FileOutputStream fos = null;
        try {
            if (!response.isSuccessful()) { // an error page is no file
                // Non-2xx codes such as 404 land in the catch below and reach the listener as
                // onFailure; the file has not been opened yet, so it is left untouched.
                throw new IOException("HTTP " + response.code());
            }
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            if (listener != null) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(file);
                    }
                };
                ThreadUtil.post(task);
                Logger2.log("文件下载成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the file was opened leaves a partial file behind; only the listener
            // is told.
            if (listener != null) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                };
                ThreadUtil.post(task);
                Logger2.log("文件下载失败");
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close; close errors are dropped.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}
