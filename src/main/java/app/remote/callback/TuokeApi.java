/*
 * Issues the export, business-city, phone-location and data-package requests and hands typed
 * results to a ResultCallback. Five methods each build an HttpRequest for one endpoint, add form
 * parameters and call prepare(). Each then attaches an anonymous TypeReference for the expected
 * ApiResult payload and sends the request through an ApiCallbackAdapter wrapping an anonymous
 * ApiCallback. That callback casts the success value and passes it to onData, and passes errors to
 * onError. It skips both when the caller's callback is null and ignores onResult. uploadExportFile
 * and getBusinessItems add no logic and only delegate.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.BusinessCityDO;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;
import com.privevia.xunjituoke.net.ExportExcelDO;
import com.privevia.xunjituoke.net.PhoneLocalDO;

import app.config.ConfigUtil;
import app.lib.net.http.HttpRequest;
import app.net.request.ApiCallback;
import app.net.request.ApiCallbackAdapter;
import app.net.request.HttpExecutor;
import app.core.user.UserManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求
 * */
public class TuokeApi extends HttpExecutor {

    // 普通回调
    public interface ResultCallback<T> {
        /**
         * Receives the success value after the requesting method's cast; no method here checks
         * that value for null before delivering it.
         */
        void onData(T data);

        /**
         * Receives the code and message from the adapter's error path unchanged.
         */
        void onError(int code, String msg);
    }

    /**
     * 上传EXCEL文件
     * */
    public void uploadExportExcel(String userId, String userPhone, String count, String source, String describe, File excel,
            final ResultCallback<ExportExcelDO> paramResultCallback) {
        // Every parameter is added before prepare(), and the TypeReference is set just before
        // send(). Each request method in this class follows this order.
        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/basetuoke/uploadExportExcel"), HttpRequest.MODE_POST);

        // The file name is URL-encoded as UTF-8, so "my list.xls" goes out as "my+list.xls". excel
        // must be non-null, because getName() is called before anything is sent.
        String filename;
        try {
            filename = URLEncoder.encode(excel.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            filename = "EXCEL文件";
        }

        // The file travels as the "file" part. count is sent as export_num and source as platform,
        // so callers pass them already formatted as strings.
        request.addFile("file", excel, filename);
        request.addParam("user_id", userId);
        request.addParam("user_phone", userPhone);
        request.addParam("export_num", count);
        request.addParam("platform", source);
        request.addParam("describe", describe);
        request.prepare();
        TypeReference<ApiResult<ExportExcelDO>> typeRef = new TypeReference<ApiResult<ExportExcelDO>>() {
        };
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this, new ApiCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (paramResultCallback != null)
                    paramResultCallback.onError(code, errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // The cast happens before the null check, and a null result reaches onData as
                // null.
                ExportExcelDO eedo = (ExportExcelDO) result;
                if (paramResultCallback != null)
                    paramResultCallback.onData(eedo);
            }

            @Override
            public void onResult(ApiResult result) {
            }
        });
        request.typeReference = typeRef;
        request.send(adapter);
    }

    /**
     * Sends the same request as uploadExportExcel with identical arguments and adds nothing of its
     * own.
     */
    public void uploadExportFile(String userId, String userPhone, String count, String source, String describe, File excel,
            final ResultCallback<ExportExcelDO> paramResultCallback) {
        uploadExportExcel(userId, userPhone, count, source, describe, excel, paramResultCallback);
    }

    /**
     * 请求上传的excel列表
     * */
    public void fetchExportRecords(String user_id, final ResultCallback<List<ExportExcelDO>> paramResultCallback) {
        // Only user_id is sent, and the reply is parsed as a list of ExportExcelDO records.
        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/basetuoke/fetchExportRecord"), HttpRequest.MODE_POST);
        request.addParam("user_id", user_id);
        request.prepare();
        TypeReference<ApiResult<List<ExportExcelDO>>> typeRef = new TypeReference<ApiResult<List<ExportExcelDO>>>() {
        };
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this, new ApiCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (paramResultCallback != null)
                    paramResultCallback.onError(code, errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: the list's elements are not type-checked until the caller reads
                // them.
                List<ExportExcelDO> list = (List<ExportExcelDO>) result;
                if (paramResultCallback != null)
                    paramResultCallback.onData(list);
            }

            @Override
            public void onResult(ApiResult result) {
            }
        });
        request.typeReference = typeRef;
        request.send(adapter);
    }

    /**
     * 城市列表查询
     */
    public void searchBusinessCity(String provinceCode, String cityCode, final ResultCallback<List<BusinessCityDO>> paramResultCallback) {
        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/basetuoke/searchBusinessCity"), HttpRequest.MODE_POST);
        // The user comes from UserManager rather than the parameters. getUser() is dereferenced
        // twice, so a null user throws NullPointerException before any request is sent. The id
        // goes through String.valueOf, so 42 becomes "42".
        request.addParam("user_id", String.valueOf(UserManager.getUser().getId()));
        request.addParam("user_phone", UserManager.getUser().getPhone());
        // provinceCode and cityCode are sent as given, with no check for null or empty values.
        request.addParam("province", provinceCode);
        request.addParam("city", cityCode);
        request.prepare();
        TypeReference<ApiResult<List<BusinessCityDO>>> typeRef = new TypeReference<ApiResult<List<BusinessCityDO>>>() {
        };
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this, new ApiCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (paramResultCallback != null)
                    paramResultCallback.onError(code, errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                List<BusinessCityDO> list = (List<BusinessCityDO>) result;
                if (paramResultCallback != null)
                    paramResultCallback.onData(list);
            }

            @Override
            public void onResult(ApiResult result) {
            }
        });
        request.typeReference = typeRef;
        request.send(adapter);
    }

    /**
     * Delegates unchanged to searchBusinessCity, including the callback.
     */
    public void getBusinessItems(String provinceCode, String cityCode, final ResultCallback<List<BusinessCityDO>> paramResultCallback) {
        searchBusinessCity(provinceCode, cityCode, paramResultCallback);
    }

    /**
     * 获取电话所在地
     * 
     * @param phone
     *            电话号码
     */
    public void fetchPhoneLocal(String phone, final ResultCallback<PhoneLocalDO> paramResultCallback) {
        // MODE_CACHED is used only here; every other request in this class uses MODE_POST.
        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/yuntuoke/phoneLocal"), HttpRequest.MODE_CACHED);
        request.addParam("phone", phone);
        request.prepare();
        TypeReference<ApiResult<PhoneLocalDO>> typeRef = new TypeReference<ApiResult<PhoneLocalDO>>() {
        };
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this, new ApiCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (paramResultCallback != null)
                    paramResultCallback.onError(code, errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                PhoneLocalDO pldo = (PhoneLocalDO) result;
                if (paramResultCallback != null)
                    paramResultCallback.onData(pldo);
            }

            @Override
            public void onResult(ApiResult result) {
            }
        });
        request.typeReference = typeRef;
        request.send(adapter);
    }

    /**
     * 我的数据包
     * 
     * @param pageIndex
     *            页码
     */
    public void fetchDataPackages(int pageIndex, final ResultCallback<DataPackagePageResultDO> paramResultCallback) {
        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/xunjituoke/fetchDataPackages"), HttpRequest.MODE_POST);

        request.addParam("page_index", String.valueOf(pageIndex));
        // page_size is fixed at 10000. The page index is sent as its decimal string, so 2 becomes
        // "2".
        request.addParam("page_size", String.valueOf(10000));
        request.prepare();
        TypeReference<ApiResult<DataPackagePageResultDO>> typeRef = new TypeReference<ApiResult<DataPackagePageResultDO>>() {
        };
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this, new ApiCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (paramResultCallback != null)
                    paramResultCallback.onError(code, errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // The page result is passed on whole; no paging or filtering happens here.
                DataPackagePageResultDO dpprdo = (DataPackagePageResultDO) result;
                if (paramResultCallback != null)
                    paramResultCallback.onData(dpprdo);
            }

            @Override
            public void onResult(ApiResult result) {
            }
        });
        request.typeReference = typeRef;
        request.send(adapter);
    }

}
