/*
 * Captures ApiResult<FfhBindDO> so fastjson can deserialize the bind reply into its payload type.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.FfhBindDO;

public class FfhBindTypeRef extends TypeReference<ApiResult<FfhBindDO>> {
    public FfhBindTypeRef(final TuokeApi api) {
    }
}
