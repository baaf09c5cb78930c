/*
 * Stand-in for com.amap.api.services.route.WalkRouteResult (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.FromAndTo fromAndTo, List<WalkPath> paths) {
        super(fromAndTo);
        this.paths = paths == null ? new ArrayList<WalkPath>() : paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
