/*
 * An immutable result that NetExecutor passes to its listener on both success and error: the URL,
 * HTTP status, body text, error message, and the caller's tag and object passed back untouched.
 * All fields are set only in the constructor.
 */
package com.network.netmanager.common;

/**
 * 网络请求结果: the HTTP status, the raw body text ({@link #getExtra()}), the error if any, and
 * the tag / object the caller passed with the request.
 */
public class BaseNetResponse {

    private int statusCode;
    private Object extra;
    private String errorMessage;
    private String url;
    private String tag;
    private Object object;

    public BaseNetResponse(String url, int statusCode, Object extra, String errorMessage, String tag, Object object) {
        this.url = url;
        this.statusCode = statusCode;
        this.extra = extra;
        this.errorMessage = errorMessage;
        this.tag = tag;
        this.object = object;
    }

    /** HTTP 状态码, 0 when no answer came */
    public int getStatusCode() {
        return statusCode;
    }

    /** 返回原文 (String), null when no answer came */
    public Object getExtra() {
        return extra;
    }

    /**
     * null on success. On an error it is the exception text or "HTTP " plus the status.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Passed back exactly as given to the request, so one listener can tell its requests apart.
     */
    public Object getObject() {
        return object;
    }

    /**
     * Leaves out the body and object, so logging it never prints payloads.
     */
    @Override
    public String toString() {
        return "BaseNetResponse [url=" + url + ", statusCode=" + statusCode + ", error=" + errorMessage + "]";
    }
}
