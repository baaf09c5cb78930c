/*
 * Stand-in for com.amap.api.services.poisearch.PoiResult (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public final class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /**
     * Always 0 here, while the SDK gives the result's total page count.
     */
    public int getPageCount() {
        return 0;
    }
}
