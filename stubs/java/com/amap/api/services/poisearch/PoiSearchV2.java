// Stand-in for the AMap SDK (com.amap.api.services.poisearch.PoiSearchV2). AMap's search servers are not
// reachable here: the search posts to the app's server stand-in ("basetuoke/seachMapOfSurround": location
// "lng,lat" of the bound's centre, radius in metres, keywords, types, city, page) and hands its
// MapInfoPageDO rows to the listener as PoiItemV2 on the main thread, with code 1000 on success.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

import java.util.ArrayList;
import java.util.Map;

import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;

public class PoiSearchV2 {
    public static final int CODE_SUCCESS = 1000;
    public static final String SEARCH_URL = "http://api.example/basetuoke/seachMapOfSurround";

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        HttpRequest request = new HttpRequest(SEARCH_URL, HttpRequest.MODE_POST);
        if (b != null && b.getCenter() != null) {
            request.addParam("location", b.getCenter().getLongitude() + "," + b.getCenter().getLatitude());
            request.addParam("radius", String.valueOf(b.getRange()));
        }
        request.addParam("keywords", q.getQueryString());
        request.addParam("types", q.getCategory());
        request.addParam("city", q.getCity());
        request.addParam("page", String.valueOf(q.getPageNum()));
        request.addParam("page_size", String.valueOf(q.getPageSize()));
        request.resultType = new TypeReference<ApiResult<MapInfoPageDO>>() {
        };
        request.execute(new ResultListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onResponse(Object response, Map headers) {
                ApiResult<MapInfoPageDO> result = (ApiResult<MapInfoPageDO>) response;
                if (result == null || !result.isSuccess()) {
                    deliver(null, result == null ? -1 : result.code);
                    return;
                }
                ArrayList<PoiItemV2> items = new ArrayList<>();
                int count = 0;
                if (result.data != null) {
                    count = result.data.count;
                    if (result.data.list != null) {
                        for (MapInfoPageDO.MapInfoDO row : result.data.list) {
                            items.add(toItem(row));
                        }
                    }
                }
                deliver(new PoiResultV2(q, b, items, count), CODE_SUCCESS);
            }

            @Override
            public void onFailure(HttpException e) {
                deliver(null, e.code);
            }
        });
    }

    private void deliver(PoiResultV2 result, int code) {
        if (listener != null) {
            listener.onPoiSearched(result, code);
        }
    }

    /** A server row ("lng,lat" location) as a search result item. */
    static PoiItemV2 toItem(MapInfoPageDO.MapInfoDO row) {
        LatLonPoint point = null;
        if (row.location != null && row.location.contains(",")) {
            String[] lngLat = row.location.split(",");
            point = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
        }
        PoiItemV2 item = new PoiItemV2(row.id, point, row.name, row.address);
        item.setTel(row.tel);
        item.setTypeDes(row.type);
        item.setProvinceName(row.pname);
        item.setCityName(row.cityname);
        item.setAdName(row.adname);
        return item;
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 10;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        /**
         * The distance-sort flag is stored but never sent with the request, so rows come back in
         * the server's order, whereas AMap sorts a bound search by distance when this flag is
         * true.
         */
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        /**
         * This stub never calls onPoiItemSearched, since it has no lookup of a single POI by id;
         * in AMap this callback answers searchPOIIdAsyn.
         */
        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }
}
