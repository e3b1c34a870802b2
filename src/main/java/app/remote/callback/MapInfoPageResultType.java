/*
 * fastjson TypeReference capturing ApiResult<MapInfoPageDO> for paged map info replies; the api
 * argument is unused.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

/**
 * 地图信息分页响应解析
 */
public class MapInfoPageResultType extends TypeReference<ApiResult<MapInfoPageDO>> {

    public MapInfoPageResultType(TuokeApi api) {
    }
}
