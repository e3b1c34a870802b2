/*
 * Delivers one read-progress update to a ProgressCallback's listener. On the final update it also
 * removes that URL's entry from the owner's callbacks map.
 */
package app.net.download;

public class FileProgressRunnable implements Runnable {
    public final long bytesRead;
    public final long contentLength;
    public final boolean done;
    public final OkHttpManager.ProgressCallback task;

    public FileProgressRunnable(OkHttpManager.ProgressCallback task, long bytesRead, long contentLength, boolean done) {
        this.task = task;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    @Override
    public void run() {
        // There is no null check here because ProgressSource posts this runnable only when the
        // listener is non-null.
        task.listener.onProgress(bytesRead, contentLength, done);
        if (done) {
            task.owner.callbacks.remove(task.url);
        }
    }
}
