/*
 * Stand-in for com.amap.api.maps2d.model.BitmapDescriptor (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app calls.
 * Holds the marker image; nothing is drawn.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
