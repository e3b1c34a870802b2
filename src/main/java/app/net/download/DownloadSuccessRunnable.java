package app.net.download;

import java.io.File;

public class DownloadSuccessRunnable implements Runnable {
    public final File file;
    public final DownloadManager.DownloadTask listener;

    public DownloadSuccessRunnable(DownloadManager.DownloadTask listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        // Runs on the main handler; a task with a null listener is skipped.
        if (listener.listener != null) {
            listener.listener.onComplete(file);
        }
    }
}
