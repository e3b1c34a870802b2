/*
 * fastjson TypeReference capturing ApiResult<FfhWebDialDO> for dial replies; the constructor
 * ignores its api argument.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.FfhWebDialDO;

/**
 * 拨号响应解析
 */
public class WebDialResultType extends TypeReference<ApiResult<FfhWebDialDO>> {

    public WebDialResultType(TuokeApi api) {
    }
}
