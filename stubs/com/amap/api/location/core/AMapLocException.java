/*
 * Stand-in for com.amap.api.location.core.AMapLocException (AMap location SDK 1.x, which no
 * registry serves; com.amap.api:location 3.8.0+ has another API): only the members this app calls.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    public static final String ERROR_SUCCESS = "success";

    private final int errorCode;

    public AMapLocException() {
        this(0, ERROR_SUCCESS);
    }

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /** 0 means the fix is valid. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
