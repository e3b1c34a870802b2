/*
 * fastjson TypeReference for a reply whose data is a plain String; the constructor ignores its api
 * argument.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * 字符串响应解析
 */
public class StringResultType extends TypeReference<ApiResult<String>> {

    public StringResultType(TuokeApi api) {
    }
}
