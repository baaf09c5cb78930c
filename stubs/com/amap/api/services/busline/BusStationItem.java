/*
 * Stand-in for com.amap.api.services.busline.BusStationItem (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the
 * members this app calls.
 */
package com.amap.api.services.busline;

import java.io.Serializable;

public class BusStationItem implements Serializable {
    private String busStationName;

    public String getBusStationName() {
        return busStationName;
    }

    public void setBusStationName(String busStationName) {
        this.busStationName = busStationName;
    }
}
