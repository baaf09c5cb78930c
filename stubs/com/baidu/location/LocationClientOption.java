/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu Location SDK): not served by any
 * registry here; only the members this app calls. LocationClient reads the address and describe
 * switches and the coordinate type; the other settings are kept but change nothing here.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean needDeviceDirect;
    boolean isNeedAltitude;
    int scanSpan;
    boolean autoNotify;
    int autoNotifyMinTimeInterval;
    int autoNotifyMinDistance;
    int autoNotifyLocSensitivity;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setLocationNotify(boolean notify) { this.locationNotify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }
    public void setEnableSimulateGps(boolean enable) { this.enableSimulateGps = enable; }
    public void setIsNeedAddress(boolean need) { this.isNeedAddress = need; }
    public void setIsNeedLocationDescribe(boolean need) { this.isNeedLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { this.isNeedLocationPoiList = need; }
    public void setNeedDeviceDirect(boolean need) { this.needDeviceDirect = need; }
    public void setIsNeedAltitude(boolean need) { this.isNeedAltitude = need; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setOpenAutoNotifyMode() {
        setOpenAutoNotifyMode(0, 0, 1);
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
        this.autoNotify = true;
        this.autoNotifyMinTimeInterval = minTimeInterval;
        this.autoNotifyMinDistance = minDistance;
        this.autoNotifyLocSensitivity = locSensitivity;
    }

    public String getCoorType() { return coorType; }
    public boolean isOpenGps() { return openGps; }
}
