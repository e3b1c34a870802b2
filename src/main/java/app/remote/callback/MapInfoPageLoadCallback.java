/*
 * Passes a loaded MapInfoPageDO to a TuokeApi.ResultCallback only when its list has at least one
 * entry. A null page, or a null or empty list, becomes onError with code -1 instead, with text
 * chosen by UserManager.isVip(). A member is told the data is exhausted and to switch keywords; a
 * non-member is asked to become a member to load more. Request errors pass through unchanged.
 */
package app.remote.callback;

import app.net.request.ApiCallback;
import app.core.user.UserManager;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

public class MapInfoPageLoadCallback implements ApiCallback {

    public final TuokeApi.ResultCallback listener;

    public MapInfoPageLoadCallback(TuokeApi api, TuokeApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        MapInfoPageDO pageDO = (MapInfoPageDO) data;
        if (pageDO != null && pageDO.list != null && pageDO.list.size() > 0) {
            if (listener != null)
                listener.onData(pageDO);
        } else {
            // 无数据时按会员状态给出提示
            if (UserManager.isVip()) {
                if (listener != null)
                    listener.onError(-1, "该数据已加载完毕，请更换其他关键词进行采集");
            } else {
                if (listener != null)
                    listener.onError(-1, "请开通会员后加载更多数据");
            }
        }
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
