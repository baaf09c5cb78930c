/*
 * Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): the served alipaysdk-android 15.8.x has
 * only pay(String, boolean), and the app calls pay(String); only the members this app calls.
 * There is no Alipay on this machine: no payment is made and pay() always answers unpaid
 * (resultStatus 6001, cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String TAG = "PayTask";

    /** The answer pay() gives: not paid. */
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={未发起支付：本机没有支付宝};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        // Kept but never used here; the SDK uses the activity to show its payment pages.
        this.activity = activity;
    }

    /** Blocking like the SDK (callers run it on a worker thread); never pays. */
    public String pay(String orderInfo) {
        Log.i(TAG, "pay requested, not paid: " + (orderInfo == null ? 0 : orderInfo.length()) + " chars of order info");
        return UNPAID_RESULT;
    }
}
