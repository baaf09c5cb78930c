/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK 1.x, not served by any
 * registry here): only the members this app calls. As in 1.x it extends the platform
 * LocationListener, whose methods the app overrides.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
