/*
 * Captures ApiResult<List<ProvinceGaodeDO>> so fastjson builds the province list with its element
 * type intact.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;

import java.util.List;

public class ProvinceListTypeRef extends TypeReference<ApiResult<List<ProvinceGaodeDO>>> {
    public ProvinceListTypeRef(final TuokeApi api) {
    }
}
