/*
 * Fastjson TypeReference subclass: creating it captures the generic type used for parsing. It also
 * keeps the executor it was created for.
 */
package lib.core.user.api;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

/**
 * Parse type of the fetchUserInfo reply: ApiResult&lt;UserDO&gt;.
 */
public class UserInfoParser extends TypeReference<ApiResult<UserDO>> {
    public final UserInfoExecutor executor;

    public UserInfoParser(UserInfoExecutor executor) {
        this.executor = executor;
    }
}
