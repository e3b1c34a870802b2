/*
 * Captures ApiResult<SupportAdsPageResultDO> so fastjson can deserialize one page of support-ads
 * results.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.SupportAdsPageResultDO;

public class SupportAdsTypeRef extends TypeReference<ApiResult<SupportAdsPageResultDO>> {
    public SupportAdsTypeRef(final TuokeApi api) {
    }
}
