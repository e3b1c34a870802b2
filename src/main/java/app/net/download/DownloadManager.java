/*
 * Downloads a URL to a file on a shared thread pool with HttpURLConnection and reports back on the
 * main thread. download queues a DownloadTask. The task streams the body into the file and posts a
 * DownloadProgressRunnable for each chunk, then one DownloadSuccessRunnable or one
 * DownloadErrorRunnable. Each of these calls the task's listener on the main looper. Callers get
 * the manager from getInstance, which builds it lazily.
 */
package app.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lib.common.util.Logger2;

public class DownloadManager {
    public static final Object lock = new Object();
    /**
     * volatile, so the double-checked null test in getInstance sees a fully built instance when
     * another thread created it.
     */
    public static volatile DownloadManager instance;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor;

    {
        // The pool has twice as many threads as there are cores; for example, 4 cores give 8
        // threads, and further downloads wait in the queue until a thread is free.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The listener may be null; the download then still runs and writes the file
     * but reports nothing.
     */
    public void download(final String url, final File file, DownloadListener listener) {
        executor.execute(new DownloadTask(url, file, listener));
    }

    public class DownloadTask implements Runnable {
        public final String url;
        public final File file;
        public final DownloadListener listener;

        public DownloadTask(String url, File file, DownloadListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(300000);// 设置连接超时 5 min
                is = conn.getInputStream(); // 打开网络连接的输入流
                // getContentLength returns -1 when the length is unknown or beyond int range; then
                // the loop reads until the end of the stream.
                int totalSize = conn.getContentLength();
                fos = new FileOutputStream(file);// 打开文件输出流，准备写入
                byte[] buffer = new byte[100 * 1024];
                Logger2.log("totalSize:" + totalSize);
                int readSize = 0;
                // With a known length the loop stops once readSize reaches totalSize; for example,
                // totalSize 250000 read in 100 KB chunks gives 102400, 204800 and 250000, so three
                // progress posts.
                while (totalSize < 0 || readSize < totalSize) { // 循环读取并写入文件
                    int readCount = is.read(buffer);
                    // Reaching end of stream before the announced length counts as a failure; with
                    // an unknown length it is the normal way out of the loop.
                    if (readCount == -1) {
                        if (totalSize < 0) {
                            break;
                        }
                        throw new Exception("--eof--"); // reported by the catch below, on the main thread
                    }
                    fos.write(buffer, 0, readCount);
                    readSize += readCount;
                    Logger2.log("readSize:" + readSize + " totalSize:" + totalSize);
                    // done is true only when the count equals the header length exactly, so with
                    // an unknown length (-1) every progress post carries done false.
                    boolean done = readSize == totalSize;
                    // Each post carries its own snapshot of readSize, so the listener sees every
                    // intermediate count in order while reading goes on.
                    mainHandler.post(new DownloadProgressRunnable(this, readSize, totalSize, done));
                }
                // Reached only when the loop ends without throwing, so a task posts either success
                // or error, never both.
                mainHandler.post(new DownloadSuccessRunnable(this, file));// 下载完成后，回调onComplete方法，参数是下载的文件
            } catch (Exception e) {
                Logger2.log(e.getMessage());
                mainHandler.post(new DownloadErrorRunnable(this, e));// 下载失败，回调onFailure方法，参数是异常对象
                e.printStackTrace();
            } finally {
                Logger2.log("下载结束");
                try {
                    if (is != null) {
                        is.close(); // 关闭输入流
                    }
                    if (fos != null) {
                        fos.close(); // 关闭文件输出流
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
