/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu Map SDK): not served by any
 * registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.BMapManager;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = null;
        if (BMapManager.getContext() != null) {
            bitmap = BitmapFactory.decodeResource(BMapManager.getContext().getResources(), resourceId);
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Renders the view into a bitmap, as the SDK does for marker views. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return new BitmapDescriptor(null);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
