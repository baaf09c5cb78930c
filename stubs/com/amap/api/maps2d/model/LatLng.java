/*
 * Stand-in for com.amap.api.maps2d.model.LatLng (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app calls.
 */
package com.amap.api.maps2d.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
