/*
 * Stand-in for com.baidu.location.BDLocation (Baidu Location SDK, com.baidu.lbsyun:BaiduMapSDK_Location):
 * not served by any registry here; only the members this app calls.
 * One fix as LocationClient hands it out; on this machine it is built from the location setting
 * (system properties hshhylyh.latitude / hshhylyh.longitude / hshhylyh.address).
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

    /** 定位结果类型 */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** 运营商 */
    public static final int OPERATORS_TYPE_UNKONW = 0;

    private int locType = TypeNetWorkLocation;
    private String time;
    private double latitude;
    private double longitude;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private double altitude;
    private float direction = -1f;
    private String addrStr;
    private String locationDescribe;
    private String coorType = "bd09ll";
    private String cityCode;
    private int operators = OPERATORS_TYPE_UNKONW;

    public BDLocation() {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    /**
     * No setter exists in this stub, so this always answers 0, while the SDK reports the
     * satellites used for a GPS fix.
     */
    public int getSatelliteNumber() { return satelliteNumber; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    /** 地址；没有要求地址（setIsNeedAddress）时为 null */
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    /** 位置语义化描述；没有要求（setIsNeedLocationDescribe）时为 null */
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    /**
     * This always answers OPERATORS_TYPE_UNKONW here, since nothing sets it, while the SDK reports
     * the device's network operator.
     */
    public int getOperators() { return operators; }

    @Override
    public String toString() {
        return "BDLocation[type=" + locType + ", lat=" + latitude + ", lng=" + longitude + ", addr=" + addrStr + "]";
    }
}
