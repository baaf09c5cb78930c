/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 * There is no AMap search service on this machine: a search runs, on the main thread, over a small
 * place list made from the location setting (LocationManagerProxy): the area named by
 * hshhylyh.address with five places of its own around hshhylyh.latitude/longitude, the n-th (from 1)
 * 400·n metres out, each a fifth of a turn further round. A place is found when its name holds the
 * keyword, and every place of the area is found for a keyword that starts with the area (an address
 * in it); nearest first, at most a page (the query's page size). Success is code 0, as in the SDK.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String[] PLACES = {"社区卫生服务中心", "人民医院", "地铁站", "公交枢纽站", "街道办事处"};

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports code 0 and never a failure code, while the SDK reports network and key errors
     * through rCode.
     */
    public void searchPOIAsyn() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, search()), 0);
                }
            }
        });
    }

    /**
     * Ignores the query's category, city and page number, so every call gives the first page,
     * while the SDK filters by category and city and pages by pageNum.
     */
    private ArrayList<PoiItem> search() {
        AMapLocation here = LocationManagerProxy.getInstance(context).getLastKnownLocation("lbs");
        String area = here.getAddress();
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int n = 1; n <= PLACES.length && found.size() < query.getPageSize(); n++) {
            String title = area + PLACES[n - 1];
            if (keyword.length() > 0 && (title.contains(keyword) || keyword.startsWith(area))) {
                double bearing = Math.toRadians(72 * (n - 1));
                double north = 400 * n * Math.cos(bearing) / 111320;
                double east = 400 * n * Math.sin(bearing)
                        / (111320 * Math.cos(Math.toRadians(here.getLatitude())));
                LatLonPoint point = new LatLonPoint(here.getLatitude() + north, here.getLongitude() + east);
                found.add(new PoiItem("P" + n, point, title, area));
            }
        }
        return found;
    }
}
