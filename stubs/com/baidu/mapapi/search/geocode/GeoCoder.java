/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu Map SDK, search module): not served
 * by any registry here; only the members this app calls.
 * There is no Baidu geocoding service on this machine: a reverse geocode answers, on the main
 * thread, with the address of this machine's location setting (system property hshhylyh.address,
 * default "北京市东城区"), split into province / city / district / street.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private static final String[] MUNICIPALITIES = {"北京", "上海", "天津", "重庆"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when the request is refused (no location, or the coder was destroyed). */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng location = option.location;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // the listener is read when the answer arrives, as with the SDK
                if (destroyed || listener == null) {
                    return;
                }
                String address = LocationClient.settingAddress();
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
                        SearchResult.ERRORNO.NO_ERROR, address, split(address), location));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** Splits a Chinese address, e.g. "北京市东城区东华门街道" -> 北京市 / 北京市 / 东城区 / 东华门街道. */
    static ReverseGeoCodeResult.AddressComponent split(String address) {
        ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
        String rest = address == null ? "" : address.trim();
        boolean municipality = false;
        for (String m : MUNICIPALITIES) {
            if (rest.startsWith(m)) {
                municipality = true;
                break;
            }
        }
        if (municipality) {
            int end = rest.indexOf('市');
            String city = end > 0 ? rest.substring(0, end + 1) : rest.substring(0, 2) + "市";
            c.province = city;
            c.city = city;
            rest = end > 0 ? rest.substring(end + 1) : rest.substring(2);
        } else {
            String[] head = cut(rest, "省", "自治区", "特别行政区");
            c.province = head[0];
            rest = head[1];
            String[] city = cut(rest, "市", "自治州", "地区", "盟");
            c.city = city[0];
            rest = city[1];
        }
        String[] district = cut(rest, "区", "县", "旗", "市");
        c.district = district[0];
        rest = district[1];
        c.street = rest;
        c.streetNumber = "";
        return c;
    }

    /** {part up to and including the first suffix found, remainder}; "" when none is found. */
    private static String[] cut(String text, String... suffixes) {
        int best = -1;
        int len = 0;
        for (String s : suffixes) {
            int i = text.indexOf(s);
            if (i > 0 && (best < 0 || i < best)) {
                best = i;
                len = s.length();
            }
        }
        if (best < 0) {
            return new String[]{"", text};
        }
        return new String[]{text.substring(0, best + len), text.substring(best + len)};
    }
}
