package com.network.netmanager.common;

/**
 * 网络请求回调, called on the main thread.
 */
public interface NetResponseListener {

    /** 2xx answer; getExtra() is the body text */
    void onNetResponse(BaseNetResponse response);

    /** network failure or non-2xx answer; getExtra() is the body text when there was one */
    void onNetError(BaseNetResponse response);
}
