/*
 * Stand-in for com.amap.api.services.route.DriveRouteResult (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo, List<DrivePath> paths) {
        super(fromAndTo);
        this.paths = paths == null ? new ArrayList<DrivePath>() : paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
