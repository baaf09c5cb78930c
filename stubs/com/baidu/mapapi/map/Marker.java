/*
 * Stand-in for com.baidu.mapapi.map.Marker (Baidu Map SDK): not served by any registry here;
 * only the members this app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Puts this marker above the others of its map. */
    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }
}
