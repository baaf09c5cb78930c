/*
 * Adds four string fields to BaseResponse; its toString prints only the class name, not any field
 * values.
 */
package com.brameria.hshhylyh.framework.bean;

public class SubBaseResponse extends BaseResponse {
    public String idcard;
    public String match;
    public String isopenpushservice;
    public String usercount;
    private static final long serialVersionUID = 8212220861311671780L;

    @Override
    public String toString() {
        return "SubBaseResponse []";
    }
}
