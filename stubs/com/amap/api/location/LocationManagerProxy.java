/*
 * Stand-in for com.amap.api.location.LocationManagerProxy (AMap location SDK 1.x, not served by any
 * registry here; 3.8.0+ has no such class): only the members this app calls.
 * There is no positioning hardware or AMap service on this machine: the position is a setting,
 * read from the Java system properties hshhylyh.latitude, hshhylyh.longitude and hshhylyh.address
 * (defaults 39.9087, 116.3975, "北京市东城区"). Each requestLocationData delivers one fix to its
 * listener on the main thread, unless the listener is removed first; there are no periodic updates.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";

    public static final double DEFAULT_LATITUDE = 39.9087;
    public static final double DEFAULT_LONGITUDE = 116.3975;
    public static final String DEFAULT_ADDRESS = "北京市东城区";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
    }

    /** Each caller gets its own proxy, so a finished screen's listeners are not kept. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        this.gpsEnable = enable;
    }

    /**
     * @param provider "lbs" (network) or a platform provider name
     * @param minTime  update interval in ms (-1: once); only one fix is delivered here
     */
    public void requestLocationData(final String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return; // removed before the fix arrived
                }
                // Every fix here has error code 0 and no city code or POI, while the SDK can
                // report failed fixes.
                AMapLocation location = currentLocation(provider);
                Log.i(TAG, "deliver " + location.getLatitude() + "," + location.getLongitude());
                listener.onLocationChanged(location);
            }
        });
    }

    /** The fix the location setting gives now, without waiting (the map search stand-ins read it). */
    public AMapLocation getLastKnownLocation(String provider) {
        return currentLocation(provider);
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }

    private AMapLocation currentLocation(String provider) {
        AMapLocation location = new AMapLocation(provider == null ? "lbs" : provider);
        location.setLatitude(readDouble("hshhylyh.latitude", DEFAULT_LATITUDE));
        location.setLongitude(readDouble("hshhylyh.longitude", DEFAULT_LONGITUDE));
        // Accuracy is a fixed 10 or 30 metres chosen by setGpsEnable, not measured as by the SDK.
        location.setAccuracy(gpsEnable ? 10f : 30f);
        location.setTime(System.currentTimeMillis());
        String address = System.getProperty("hshhylyh.address");
        location.setAddress(address == null || address.trim().isEmpty() ? DEFAULT_ADDRESS : address.trim());
        location.setCityCode("");
        location.setPoiId("");
        return location;
    }

    private static double readDouble(String key, double def) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad " + key + "=" + value + ", using " + def);
            return def;
        }
    }
}
