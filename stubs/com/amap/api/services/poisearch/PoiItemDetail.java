/*
 * Stand-in for com.amap.api.services.poisearch.PoiItemDetail (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        super(poiId, latLonPoint, title, snippet);
    }
}
