/*
 * fastjson TypeReference capturing ApiResult<MapInfoPageDO> for parsing a place list reply; the
 * api argument is unused.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

/**
 * 地点列表响应解析
 */
public class MapInfoPageListResultType extends TypeReference<ApiResult<MapInfoPageDO>> {

    public MapInfoPageListResultType(TuokeApi api) {
    }
}
