/*
 * Stand-in for com.baidu.mapapi.map.MapView (Baidu Map SDK): not served by any registry here;
 * only the members this app calls. A plain View that draws nothing (no map engine here); it holds
 * one BaiduMap for the screen.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;

public final class MapView extends View {

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
        BMapManager.init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BMapManager.init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BMapManager.init(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        this.zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
