/*
 * Parses a raw JSON string reply into a SearchPOI after removing empty tel and distance arrays,
 * then passes it to onSuccess. Errors are relayed unchanged, and the callback is never
 * null-checked.
 */
package app.remote.callback;

import com.alibaba.fastjson.JSON;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import app.net.request.ApiCallback;

public class SearchPoiJsonRelay  implements ApiCallback{
    public final ResultCallback callback;

    public SearchPoiJsonRelay(final PoiSearchService exec, final ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onError(int errorCode, String message) {
        this.callback.onError(errorCode, message);

    }

    @Override
    public void onResult(ApiResult result) {
    }

    @Override
    public void onSuccess(Object result) {
        String searchPOAJSON = (String) result;
        try {
            // Each key is removed together with its comma in either position, so {"a":1,"tel":[]}
            // becomes {"a":1}. A key that is the object's only member matches neither pattern and
            // stays.
            searchPOAJSON = searchPOAJSON.replace("\"tel\":[],", "").replace(",\"tel\":[]", "");
            searchPOAJSON = searchPOAJSON.replace("\"distance\":[],", "").replace(",\"distance\":[]", "");
            SearchPOI searchPOI = JSON.parseObject(searchPOAJSON, SearchPOI.class);
            // The callback runs inside the try, so a null result or an exception thrown by the
            // callback is reported as onError(-1, message).
            this.callback.onSuccess(searchPOI);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onError(-1, e.getLocalizedMessage());
        }


    }
}
