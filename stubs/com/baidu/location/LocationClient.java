/*
 * Stand-in for com.baidu.location.LocationClient (Baidu Location SDK, com.baidu.lbsyun): not served
 * by any registry here; only the members this app calls.
 * There is no positioning hardware or Baidu service on this machine: the position is a setting,
 * read from the Java system properties hshhylyh.latitude, hshhylyh.longitude and hshhylyh.address
 * (defaults 39.9087, 116.3975, "北京市东城区"). start() and requestLocation() each deliver one fix to
 * the registered listeners on the main thread; there are no periodic updates.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static final String TAG = "LocationClient";

    public static final double DEFAULT_LATITUDE = 39.9087;
    public static final double DEFAULT_LONGITUDE = 116.3975;
    public static final String DEFAULT_ADDRESS = "北京市东城区";

    private static boolean agreePrivacy;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * @throws Exception like the SDK, when privacy consent (setAgreePrivacy(true)) was not given first
     */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("not agree privacyMode, please invoke LocationClient.setAgreePrivacy(true) method before init LocationClient");
        }
        this.context = context == null ? null : context.getApplicationContext();
        BMapManager.init(this.context);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) {
            abstractListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void start() {
        started = true;
        deliverOnce();
    }

    /** Asks for one more fix; like the SDK, only while started. Returns 0 when the request is accepted. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverOnce();
        // Any started client gets 0 here, even when no listener is registered; the Baidu SDK
        // answers 2 when there is no listener.
        return 0;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private void deliverOnce() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation(option);
                Log.i(TAG, "deliver " + location);
                // Listeners may unregister themselves from the callback.
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
                for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    /** The fix built from the location setting, honouring the option's address switches. */
    static BDLocation currentLocation(LocationClientOption option) {
        BDLocation location = new BDLocation();
        // Every fix is reported as a network fix with a fixed 30 m radius, whereas the SDK reports
        // the source and accuracy of the fix it actually made.
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(settingLatitude());
        location.setLongitude(settingLongitude());
        location.setRadius(30f);
        if (option != null) {
            // Only the label follows the option: the setting's latitude and longitude are used
            // unchanged, whereas the SDK returns coordinates converted into the requested
            // coordinate type.
            location.setCoorType(option.coorType);
            if (option.isNeedAddress) {
                location.setAddrStr(settingAddress());
            }
            if (option.isNeedLocationDescribe) {
                location.setLocationDescribe("在" + settingAddress() + "附近");
            }
        }
        return location;
    }

    /** Latitude of this machine's location setting (system property hshhylyh.latitude). */
    public static double settingLatitude() {
        return readDouble("hshhylyh.latitude", DEFAULT_LATITUDE);
    }

    /** Longitude of this machine's location setting (system property hshhylyh.longitude). */
    public static double settingLongitude() {
        return readDouble("hshhylyh.longitude", DEFAULT_LONGITUDE);
    }

    /** Address of this machine's location setting (system property hshhylyh.address). */
    public static String settingAddress() {
        String address = System.getProperty("hshhylyh.address");
        return address == null || address.trim().isEmpty() ? DEFAULT_ADDRESS : address.trim();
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
