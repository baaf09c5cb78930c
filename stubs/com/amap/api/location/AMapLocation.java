/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK 1.x, not served by any
 * registry here; 3.8.0+ has another API): only the members this app calls.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Plain holder: address, city code and POI id stay null until set, and the error is a code-0
 * success one by default; no location engine fills anything.
 */
public class AMapLocation extends Location {

    private AMapLocException exception = new AMapLocException();
    private String address;
    private String cityCode;
    private String poiId;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException exception) {
        this.exception = exception == null ? new AMapLocException() : exception;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
