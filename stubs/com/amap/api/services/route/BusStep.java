/*
 * Stand-in for com.amap.api.services.route.BusStep (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.route;

import java.io.Serializable;

public class BusStep implements Serializable {
    private RouteBusWalkItem walk;
    private RouteBusLineItem busLine;

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public void setWalk(RouteBusWalkItem walk) {
        this.walk = walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }

    public void setBusLine(RouteBusLineItem busLine) {
        this.busLine = busLine;
    }
}
