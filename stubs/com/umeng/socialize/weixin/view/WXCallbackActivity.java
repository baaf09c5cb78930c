/*
 * Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (UMeng share SDK, com.umeng.umsdk:share-core/share-wx):
 * not served by any registry here; only the members this app calls.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat calls back into (an app's wxapi.WXEntryActivity extends it). It passes the
 * WeChat intent to onReq/onResp through the WeChat open SDK and then closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    protected IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null, false);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        try {
            mWxApi.handleIntent(intent, this);
        } catch (RuntimeException e) {
            // not a WeChat intent
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Empty in this stub, so a WeChat response reaches no share or login listener; the UMeng SDK's
     * WXCallbackActivity hands it to its WeChat handler.
     */
    @Override
    public void onResp(BaseResp resp) {
    }
}
