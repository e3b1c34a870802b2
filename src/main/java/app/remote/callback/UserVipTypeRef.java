/*
 * Captures ApiResult<UserVipInfoBean> so fastjson can deserialize a user's VIP info reply.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;

public class UserVipTypeRef extends TypeReference<ApiResult<UserVipInfoBean>> {
    public UserVipTypeRef(final PoiSearchService exec) {
    }
}
