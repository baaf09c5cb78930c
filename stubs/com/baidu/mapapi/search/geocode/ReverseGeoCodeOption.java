/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (Baidu Map SDK, search
 * module): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }
}
