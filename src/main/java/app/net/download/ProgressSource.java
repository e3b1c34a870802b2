/*
 * Counts bytes as an OkHttp body is read and, after every read call, posts the running total to
 * the download's listener. No final done update is posted unless the consumer reads to the end.
 */
package app.net.download;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import app.lib.common.util.Logger2;
import app.common.thread.ThreadUtil;

public class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public long totalRead = 0L;

    public ProgressSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // At end of stream read returns -1, which adds nothing; for example, a 5000-byte body read
        // as 2048, 2048, 904, -1 posts 2048, 4096 and 5000, then 5000 with done true.
        totalRead += bytesRead != -1 ? bytesRead : 0;
        long contentLength = body.original.contentLength();
        boolean done = bytesRead == -1;
        // Requires the body to have been built with an OkHttpManager.ProgressCallback; any other
        // ProgressListener throws ClassCastException here.
        OkHttpManager.ProgressCallback callback = (OkHttpManager.ProgressCallback) body.listener;
        Logger2.log("onResponseProgress bytesRead:" + totalRead + " contentLength:" + contentLength + " done:" + done);
        if (callback.listener != null) {
            ThreadUtil.post(new FileProgressRunnable(callback, totalRead, contentLength, done));
        }
        return bytesRead;
    }
}
