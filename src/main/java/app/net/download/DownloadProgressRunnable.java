/*
 * Hands one progress snapshot from a download worker to the main thread and passes it to the
 * task's listener, if there is one.
 */
package app.net.download;

public class DownloadProgressRunnable implements Runnable {
    public final long bytesDone;
    public final long totalBytes;
    public final boolean done;
    public final DownloadManager.DownloadTask task;

    /**
     * readSize is an int in DownloadManager and is widened to long here; totalBytes is -1 when the
     * length is unknown.
     */
    public DownloadProgressRunnable(DownloadManager.DownloadTask task, long bytesDone, long totalBytes, boolean done) {
        this.task = task;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
        this.done = done;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onProgress(bytesDone, totalBytes, done);
        }
    }
}
