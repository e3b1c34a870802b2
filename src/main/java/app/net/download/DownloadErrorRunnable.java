package app.net.download;

public class DownloadErrorRunnable implements Runnable {
    public final Exception error;
    public final DownloadManager.DownloadTask listener;

    public DownloadErrorRunnable(DownloadManager.DownloadTask listener, Exception e) {
        this.listener = listener;
        this.error = e;
    }

    @Override
    public void run() {
        // Runs on the main handler; a task with a null listener is skipped.
        if (listener.listener != null) {
            listener.listener.onFailure(error);
        }
    }
}
