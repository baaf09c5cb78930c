/*
 * Holds two lists of the same AllhomecareBean type, allhomecare and nursehomecare, with a string
 * code and an int isopenpushservice flag, and declares no msg field of its own.
 */
package com.brameria.hshhylyh.myshequ.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.myshequ.bean.AllhomecareBean;

import java.util.List;

public class RobOrderDetailListResponse extends BaseResponse {
    public List<AllhomecareBean> allhomecare;
    public List<AllhomecareBean> nursehomecare;
    public String code;
    public int isopenpushservice;

    @Override
    public String toString() {
        return "RobOrderDetailListResponse{" +
                "allhomecare=" + allhomecare +
                ", code='" + code + '\'' +
                ", isopenpushservice=" + isopenpushservice +
                ", nursehomecare=" + nursehomecare +
                '}';
    }
}
