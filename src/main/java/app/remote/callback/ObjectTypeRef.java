/*
 * Captures the generic type ApiResult<Object> for fastjson deserialization of an untyped payload.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

public class ObjectTypeRef extends TypeReference<ApiResult<Object>> {
    public ObjectTypeRef(final TuokeApi api) {
    }
}
