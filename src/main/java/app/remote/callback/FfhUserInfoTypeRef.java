/*
 * Captures ApiResult<FfhUserInfoDO> so fastjson can deserialize the user-info reply with its
 * payload type.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.FfhUserInfoDO;

public class FfhUserInfoTypeRef extends TypeReference<ApiResult<FfhUserInfoDO>> {
    public FfhUserInfoTypeRef(final TuokeApi api) {
    }
}
