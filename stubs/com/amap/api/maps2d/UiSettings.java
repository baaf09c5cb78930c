/*
 * Stand-in for com.amap.api.maps2d.UiSettings (AMap 2D map SDK; com.amap.api:map2d:5.2.0 is served, but its overlays need the AMap search classes, which only exist here as stand-ins): only the members this app calls.
 */
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    /**
     * Only stores the flag, while the SDK shows or hides a button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
