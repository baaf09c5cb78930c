/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu Map SDK, search
 * module): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /** 地址的结构化信息 */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private String address;
    private AddressComponent addressDetail;
    private LatLng location;

    public ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(ERRORNO error, String address, AddressComponent detail, LatLng location) {
        super(error);
        this.address = address;
        this.addressDetail = detail;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }
}
