/*
 * fastjson TypeReference that keeps the generic type ApiResult<BusinessPageResultDO>, so a
 * business page reply can be parsed into it.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.BusinessPageResultDO;

/**
 * 业务页面响应解析
 */
public class BusinessPageResultType extends TypeReference<ApiResult<BusinessPageResultDO>> {

    public BusinessPageResultType(TuokeApi api) {
    }
}
