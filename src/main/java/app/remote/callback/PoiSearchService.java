/*
 * Runs a paged POI keyword search and turns the reply into a SearchPOI. searchPoi builds a POST
 * HttpRequest and picks request_mode and page_size from the user's membership and channel. It then
 * prepares the request, attaches a TypeReference for ApiResult<MapInfoPageDO> and sends it through
 * an ApiCallbackAdapter. The anonymous ApiCallback maps each MapInfoDO to a Poi, with photos split
 * from its urls. It reports either the SearchPOI or a code -1 error to the caller's
 * ResultCallback.
 */
package app.remote.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;
import com.privevia.xunjituoke.pojo.search.Photo;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import app.config.ConfigUtil;
import app.lib.common.util.Logger2;
import app.lib.net.http.HttpRequest;
import app.net.request.ApiCallback;
import app.net.request.ApiCallbackAdapter;
import app.net.request.HttpExecutor;
import app.core.user.UserManager;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索POI
 */
public class PoiSearchService extends HttpExecutor {

    /**
     * The page number goes out as its decimal string, so 3 becomes "3". paramResultCallback is
     * called on every path without a null check.
     */
    public void searchPoi(String keywords, String poiType, String city, final int currentPageNum,
            ResultCallback<SearchPOI> paramResultCallback) {
        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/basetuoke/seachMap"), HttpRequest.MODE_POST);
        request.addParam("keywords", keywords);
        request.addParam("types", poiType);
        request.addParam("city", city);
        request.addParam("page", String.valueOf(currentPageNum));

        // Only members outside a limited channel get mode "2" with 5000 rows. Non-members and
        // limited-channel members both get mode "1" with 100; for example, a member on a limited
        // channel sends "1" and "100".
        if (!UserManager.isMember()) {
            request.addParam("request_mode", "1");
            request.addParam("page_size", "100");
        } else {
            if (AppUtils.isLimitedChannel()) {
                request.addParam("request_mode", "1");
                request.addParam("page_size", "100");
            } else {
                request.addParam("request_mode", "2");
                request.addParam("page_size", "5000");
            }
        }
        request.prepare();
        // An anonymous subclass, so that fastjson keeps the full ApiResult<MapInfoPageDO> type for
        // parsing.
        TypeReference<ApiResult<MapInfoPageDO>> typeRef = new TypeReference<ApiResult<MapInfoPageDO>>() {
        };

        ApiCallbackAdapter adapter = new ApiCallbackAdapter(this, new ApiCallback() {
            @Override
            public void onResult(ApiResult result) {
            }

            @Override
            public void onError(int code, String errMsg) {
                paramResultCallback.onError(code, errMsg);
            }

            @Override
            public void onSuccess(Object result) {

                MapInfoPageDO mipdo = (MapInfoPageDO) result;
                SearchPOI sp = new SearchPOI();
                try {
                    // A null page, a null list or an empty list ends the search with code -1.
                    // Membership is read again here, so the message reflects the user's state when
                    // the reply arrives, not when the request was sent.
                    if (mipdo == null || mipdo.list == null || mipdo.list.size() <= 0) {
                        if (UserManager.isMember()) {
                            paramResultCallback.onError(-1, "当前关键词已加载完全部数据，请更换关键词搜索！");
                        } else {
                            paramResultCallback.onError(-1, "请开通会员后加载更多数据");
                        }
                        return;
                    }

                    // The status fields are fixed constants on this path; only count comes from
                    // the reply.
                    sp.setCount(mipdo.count);
                    sp.setInfo("OK");
                    sp.setInfocode(10000);
                    sp.setStatus(1);

                    List<MapInfoPageDO.MapInfoDO> list = mipdo.list;

                    ArrayList<Poi> plist = new ArrayList<>();
                    for (MapInfoPageDO.MapInfoDO mido : list) {
                        Poi poi = new Poi();
                        poi.setId(mido.id);
                        poi.setName(mido.name);
                        poi.setAddress(mido.address);
                        poi.setAdname(mido.adname);
                        poi.setCityname(mido.cityname);
                        poi.setPname(mido.pname);
                        poi.setType(mido.type);
                        poi.setTel(mido.tel);
                        // urls is split on ';', so "a.jpg;b.jpg" gives two Photo objects.
                        // String.split drops trailing empty parts, so "a.jpg;" gives one. With
                        // null or empty urls, the Poi's photos are left unset.
                        if (!TextUtils.isEmpty(mido.urls)) {
                            ArrayList<Photo> photos = new ArrayList<>();
                            String[] urls = mido.urls.split(";");
                            if (urls != null && urls.length > 0) {
                                for (String url : urls) {
                                    Photo photo = new Photo();
                                    photo.setUrl(url);
                                    photos.add(photo);
                                }
                                poi.setPhotos(photos);
                            }
                        }

                        plist.add(poi);
                    }

                    sp.setPois(plist);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("cuowu:" + e.getLocalizedMessage());
                    paramResultCallback.onError(-1, e.getLocalizedMessage());
                    return;
                }
                // Outside the try: a failure in the caller's handler is not also reported as an
                // error.
                paramResultCallback.onSuccess(sp);
            }
        });

        request.typeReference = typeRef;
        request.send(adapter);
    }

}
