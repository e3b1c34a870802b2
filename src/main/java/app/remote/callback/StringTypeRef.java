/*
 * Captures ApiResult<String> so fastjson deserializes the payload as a plain string.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

public class StringTypeRef extends TypeReference<ApiResult<String>> {
    public StringTypeRef(final PoiSearchService exec) {
    }
}
