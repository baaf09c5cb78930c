/*
 * Handles requests that WeChat sends into the app through the Umeng WeChat callback activity. For
 * a show-message request that carries a non-empty extension string, it opens MainActivity with
 * that string as a VIEW URI.
 */
package com.brameria.hshhylyh.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.util.RouterUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信授权回调
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        // Both the type code and the instanceof test must pass before the cast below; any other
        // request stops after the superclass handling.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) baseReq;
            String messageExt = wxReq.message.messageExt;
            if (!TextUtils.isEmpty(messageExt)) {
                Intent i = new Intent(this, MainActivity.class);
                // The extension string is parsed as-is into the intent data, so MainActivity
                // receives it as the URI of an ACTION_VIEW intent.
                i.setData(Uri.parse(messageExt));
                i.setAction(Intent.ACTION_VIEW);
                startActivity(i);
            } else {
                // An empty messageExt is handed to the app-link router, which opens nothing for it.
                RouterUtil.appLink(this, messageExt);
            }

        }
    }
}
