/*
 * Fetches the banner list asynchronously and reports it through the two-method Callback. The
 * request's typeRef tells the HTTP layer to parse the body as an ApiResult wrapping a list of
 * TuokeBannerDO. onResponse then checks that result, and onFailure covers transport errors, so
 * each response or failure leads to one callback call.
 */
package com.app.user.api;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;
import com.privevia.user.api.domain.TuokeBannerDO;

import java.util.List;
import java.util.Map;

import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;

/** Loads the promotion banners (a list of TuokeBannerDO) from the app's server. */
public class BannerLoader {

    public interface Callback {
        void onError(int code, String errMsg);

        /**
         * obj is the ApiResult's data, parsed through typeRef as a List of TuokeBannerDO.
         */
        void onSuccess(Object obj);
    }

    public void fetchBanners(final Callback callback) {
        HttpRequest request = HttpRequest.create("http://api.example/xunjituoke/fetchBanners");
        // The anonymous subclass keeps the full generic type at runtime despite erasure, so the
        // parser can build the nested list.
        request.typeRef = new TypeReference<ApiResult<List<TuokeBannerDO>>>() {
        };
        request.executeAsync(new ResultListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onResponse(Object response, Map headers) {
                ApiResult result = (ApiResult) response;
                // Success needs a parsed result, its success flag and non-null data. A successful
                // result with null data is still reported through onError.
                if (result != null && result.isSuccess() && result.data != null) {
                    callback.onSuccess(result.data);
                } else {
                    // Without a parsed result, the code is -1 and the message is empty. Otherwise
                    // the server's own code and msg are passed through.
                    callback.onError(result == null ? -1 : result.code, result == null ? "" : result.msg);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // A transport failure passes the exception's code and message.
                callback.onError(e.code, e.getMessage());
            }
        });
    }
}
