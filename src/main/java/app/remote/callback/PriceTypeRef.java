/*
 * Captures ApiResult<PriceBean> so fastjson can deserialize a price reply into its payload type.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.PriceBean;

public class PriceTypeRef extends TypeReference<ApiResult<PriceBean>> {
    public PriceTypeRef(final PoiSearchService exec) {
    }
}
