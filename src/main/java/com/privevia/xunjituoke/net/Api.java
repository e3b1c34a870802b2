/*
 * Wraps three endpoints behind asynchronous calls. Each public method builds an HttpRequest, adds
 * its form parameters and sets the TypeReference the reply is parsed into, then passes the request
 * to send. send shows the optional loading dialog, runs the request asynchronously and turns each
 * outcome into one Callback call: OnSuccess with the parsed ApiResult's data, or onFial with a
 * code and a message. Callers cast the Object given to OnSuccess to the type named in that
 * method's typeRef.
 */
package com.privevia.xunjituoke.net;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;

import java.util.List;
import java.util.Map;

import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;
import lib.core.common.view.LoadingDialog;

/**
 * The app's own trade and data-package endpoints. Each call posts its parameters and hands the
 * reply's data to the callback, or its code and message when the server refuses.
 */
public class Api {

    /** Shown while a request runs when the Api was made with it; the callbacks dismiss it. */
    public final LoadingDialog loadingDialog;

    /**
     * Builds an Api without a loading dialog, so send shows nothing while a request runs.
     */
    public Api() {
        this(null);
    }

    public Api(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * OnSuccess gets ApiResult.data, already parsed to the calling method's typeRef type. onFial
     * gets one of three things: the server's code and msg, -1 and an empty string when no result
     * was parsed, or the HttpException's code and message.
     */
    public interface Callback {
        void OnSuccess(Object object);

        void onFial(int code, String msg);
    }

    public void searchTradeData(String keyword, String searchPriority, String provinceName, String provinceCode,
                                String cityName, String cityCode, String countyName, String countyCode, Callback callback) {
        HttpRequest request = HttpRequest.create("http://api.example/xunjituoke/searchTradeData");
        request.addParam("keyword", keyword);
        request.addParam("search_priority", searchPriority);
        request.addParam("province", provinceName);
        request.addParam("province_code", provinceCode);
        request.addParam("city", cityName);
        request.addParam("city_code", cityCode);
        request.addParam("county", countyName);
        request.addParam("county_code", countyCode);
        // The reply is parsed as an ApiResult whose data is a TradePageResultDO of TradeDataDO
        // rows, so OnSuccess receives that page object.
        request.typeRef = new TypeReference<ApiResult<TradePageResultDO<TradeDataDO>>>() {
        };
        send(request, callback);
    }

    public void fetchConpanyCityList(Callback callback) {
        HttpRequest request = HttpRequest.create("http://api.example/xunjituoke/fetchConpanyCityList");
        request.typeRef = new TypeReference<ApiResult<List<ProvinceDO>>>() {
        };
        send(request, callback);
    }

    public void fetchDataPackages(String categoryId, int page, Callback callback) {
        HttpRequest request = HttpRequest.create("http://api.example/xunjituoke/fetchDataPackages");
        request.addParam("category_id", categoryId);
        request.addParam("page_index", page);
        request.typeRef = new TypeReference<ApiResult<DataPackagePageResultDO>>() {
        };
        send(request, callback);
    }

    private void send(HttpRequest request, final Callback callback) {
        // show() is skipped when the dialog is already visible, so overlapping requests on one Api
        // don't show it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        request.executeAsync(new ResultListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onResponse(Object response, Map headers) {
                ApiResult result = (ApiResult) response;
                // A null response, or one whose isSuccess() is false, goes to onFial. A null
                // result is reported as code -1 with an empty message, so no field of a null
                // result is read.
                if (result != null && result.isSuccess()) {
                    callback.OnSuccess(result.data);
                } else {
                    callback.onFial(result == null ? -1 : result.code, result == null ? "" : result.msg);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // Transport failures reach the same onFial as server refusals, so callers can tell
                // them apart only by the code.
                callback.onFial(e.code, e.getMessage());
            }
        });
    }
}
