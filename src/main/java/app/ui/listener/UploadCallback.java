/*
 * Result callback for an upload request. Success shows a fixed confirmation toast, while an error
 * produces no message.
 */
package app.ui.listener;

import app.remote.callback.TuokeApi;
import app.common.CommonUtil;

public class UploadCallback implements TuokeApi.ResultCallback<Object> {
    public UploadCallback(TagDialogConfirmListener listener) {
    }

    @Override
    public void onData(Object data) {
        CommonUtil.showToast("\u4e0a\u62a5\u6210\u529f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\uff01");
    }

    @Override
    public void onError(int code, String message) {
    }
}
