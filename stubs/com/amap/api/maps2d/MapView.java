/*
 * Stand-in for com.amap.api.maps2d.MapView (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app calls.
 * A plain View that draws nothing (no map engine here); it holds one AMap for the screen.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing here, while the SDK's MapView creates its map in onCreate, which must be called
     * before the map shows.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }
}
