/*
 * Stand-in for com.amap.api.maps2d.AMap (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app calls.
 * Keeps the map's markers and settings; there is no map engine here, so nothing is drawn.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private OnInfoWindowClickListener infoWindowClickListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only a flag here; the SDK also shows the device's position on the map.
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Takes a marker off the map (used by the route overlays). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMapScreenMarkers() {
        // All added markers here; the SDK gives only those on the visible screen.
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    /** Nothing is drawn, so there is nothing to redraw. */
    public void invalidate() {
    }
}
