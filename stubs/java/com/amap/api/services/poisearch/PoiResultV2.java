// Stand-in for the AMap SDK (com.amap.api.services.poisearch.PoiResultV2): one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;

public class PoiResultV2 {
    private final PoiSearchV2.Query query;
    private final PoiSearchV2.SearchBound bound;
    private final ArrayList<PoiItemV2> pois;
    private final int count;

    PoiResultV2(PoiSearchV2.Query query, PoiSearchV2.SearchBound bound, ArrayList<PoiItemV2> pois, int count) {
        this.query = query;
        this.bound = bound;
        this.pois = pois;
        this.count = count;
    }

    public PoiSearchV2.Query getQuery() {
        return query;
    }

    public PoiSearchV2.SearchBound getBound() {
        return bound;
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }

    /** Rows matching the search in all pages. */
    public int getCount() {
        return count;
    }
}
