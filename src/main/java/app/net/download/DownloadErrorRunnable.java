/*
 * Carries a download's exception to the main thread, where DownloadManager posts it, and reports
 * it to the task's listener if one is set.
 */
package app.net.download;

public class DownloadErrorRunnable implements Runnable {
    public final Exception error;
    public final DownloadManager.DownloadTask task;

    public DownloadErrorRunnable(DownloadManager.DownloadTask task, Exception e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onFailure(error);
        }
    }
}
