/*
 * Stand-in for com.amap.api.maps2d.model.BitmapDescriptorFactory (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app
 * calls.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
