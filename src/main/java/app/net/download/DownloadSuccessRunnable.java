/*
 * Posted to the main thread when a download finishes; it passes the written file to the task's
 * listener if one is set.
 */
package app.net.download;

import java.io.File;

public class DownloadSuccessRunnable implements Runnable {
    public final File file;
    public final DownloadManager.DownloadTask task;

    public DownloadSuccessRunnable(DownloadManager.DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onComplete(file);
        }
    }
}
