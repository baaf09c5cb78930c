/*
 * Stand-in for com.amap.api.maps2d.overlay.RouteOverlay (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app calls.
 * Puts a start and an end marker for the route on the map; nothing is drawn.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    protected final Context context;
    protected final AMap map;
    protected final LatLonPoint start;
    protected final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<>();

    public RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.map = map;
        this.start = start;
        this.end = end;
    }

    /**
     * Adds only the start and end markers, while the SDK overlay also draws the route's line and
     * step markers from its path.
     */
    public void addToMap() {
        if (start != null) {
            markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
        }
        if (end != null) {
            markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            map.removeMarker(marker);
        }
        markers.clear();
    }

    /** There is no camera to move. */
    public void zoomToSpan() {
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
