/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu Map SDK): not served by any registry
 * here; only the members this app calls. Holds the marker image; nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
