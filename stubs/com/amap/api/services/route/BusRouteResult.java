/*
 * Stand-in for com.amap.api.services.route.BusRouteResult (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult extends RouteResult {
    private final List<BusPath> paths;

    BusRouteResult(RouteSearch.FromAndTo fromAndTo, List<BusPath> paths) {
        super(fromAndTo);
        this.paths = paths == null ? new ArrayList<BusPath>() : paths;
    }

    public List<BusPath> getPaths() {
        return paths;
    }
}
