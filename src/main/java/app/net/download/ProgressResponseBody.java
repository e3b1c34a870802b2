/*
 * Wraps a response body so that reads through source() are counted by a ProgressSource; content
 * type and length come straight from the wrapped body.
 */
package app.net.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    public final ResponseBody original;
    public final ProgressListener listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody original, ProgressListener listener) {
        this.original = original;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return original.contentType();
    }

    @Override
    public long contentLength() {
        // May be -1 when the server sent no length; ProgressSource passes that value on as is.
        return original.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares one stream and one running byte count.
        if (bufferedSource == null) {
            BufferedSource source = original.source();
            ProgressSource progressSource = new ProgressSource(this, source);
            bufferedSource = Okio.buffer(progressSource);
        }
        return bufferedSource;
    }
}
