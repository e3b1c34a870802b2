/*
 * ApiCallback for the crash upload. On success it clears the stored crash text through the
 * payload, so that text is not sent again, and logs the upload. On error it only logs the code and
 * message, leaving the stored text in place.
 */
package lib.app.config.crash;

import app.lib.common.util.Logger2;
import app.net.request.ApiCallback;

import com.privevia.network.api.smart.ApiResult;

/**
 * End of the crash upload: on success the kept crash is cleared, otherwise it stays for the next
 * start.
 */
public class CrashListener implements ApiCallback<Object> {
    public final CrashExecutor executor;
    public final CrashPayload payload;

    public CrashListener(CrashExecutor executor, CrashPayload payload) {
        this.executor = executor;
        this.payload = payload;
    }

    @Override
    public void onSuccess(Object data) {
        payload.clear();
        Logger2.log("crash info uploaded");
    }

    @Override
    public void onResult(ApiResult<Object> result) {
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger2.log("crash upload failed: " + errorCode + " " + message);
    }
}
