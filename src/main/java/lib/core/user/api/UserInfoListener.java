package lib.core.user.api;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

/**
 * Parse type of the fetchUserInfo reply: ApiResult&lt;UserDO&gt;.
 */
public class UserInfoListener extends TypeReference<ApiResult<UserDO>> {
    public final RequestContext context;

    public UserInfoListener(RequestContext context) {
        this.context = context;
    }
}
