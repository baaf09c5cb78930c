/*
 * Receives WeChat Pay results through a short-lived activity. The WeChat API object built in
 * onCreate passes each incoming intent back to this class's onReq and onResp. A pay response is
 * turned into a status code in SoftApplication.WXZF and a message, then handed to a static
 * listener, and the activity closes itself.
 */
package com.brameria.hshhylyh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brameria.hshhylyh.application.SoftApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private String respMsg;
    /**
     * Static, so one listener is shared by every instance and outlives the activity that set it.
     */
    public static WXResponseListener wxResponseListener;
    public interface WXResponseListener {
        void onWXResp(boolean flag, int code, String msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 微信appid
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent dispatches the intent's payload back into onReq or onResp of this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Maps WeChat's codes 0 success, -1 failure and -2 cancel onto WXZF and a message; any
            // other code leaves WXZF unchanged and respMsg as it was, null on a fresh instance.
            switch (resp.errCode) {
                case 0:
                    SoftApplication.WXZF=0;
                    respMsg = "支付成功";
                    break;
                case -1:
                    SoftApplication.WXZF=-1;
                    respMsg = "支付失败";
                    break;
                case -2:
                    SoftApplication.WXZF=-2;
                    respMsg = "支付已取消";
                    break;
                default:
                    break;
            }

            if (wxResponseListener != null) {
                // The first argument is always true; callers tell outcomes apart by the raw
                // errCode passed alongside.
                wxResponseListener.onWXResp(true, resp.errCode, respMsg);
            }
        }
        // Runs for every response, pay or not, so the activity never stays open after a result
        // arrives.
        finish();
    }

    public void setWXRespListener(WXResponseListener wxResponseListener) {
        // An instance method that writes the static field, so it replaces the listener for all
        // instances.
        WXPayEntryActivity.wxResponseListener = wxResponseListener;
    }
}
