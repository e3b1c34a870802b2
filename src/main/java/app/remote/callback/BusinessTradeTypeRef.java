/*
 * Captures the generic type ApiResult<List<BusinessTradeDO>> so fastjson can deserialize a reply
 * whose payload is a trade list.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.BusinessTradeDO;

import java.util.List;

public class BusinessTradeTypeRef extends TypeReference<ApiResult<List<BusinessTradeDO>>> {
    public BusinessTradeTypeRef(final TuokeApi api) {
    }
}
