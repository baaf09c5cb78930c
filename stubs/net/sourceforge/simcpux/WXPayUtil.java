/*
 * Stand-in for net.sourceforge.simcpux.WXPayUtil (the WeChat-pay sample's helper, copied into the
 * original program; not in any registry): only the members this app calls.
 * There is no WeChat on this machine, so no payment is started: sendPayReq() tells the user and
 * reports "not paid" (errCode -1) on the main thread to the app's WeChat-pay result listener
 * (WXPayEntryActivity.wxResponseListener), where WeChat's answer would otherwise arrive.
 */
package net.sourceforge.simcpux;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.brameria.hshhylyh.wxapi.WXPayEntryActivity;

public class WXPayUtil {

    private static final String TAG = "WXPayUtil";

    /** errCode WeChat reports for a failed payment. */
    public static final int ERR_PAY_FAILED = -1;
    public static final String MSG_NOT_PAID = "支付失败";

    private final Context context;

    public WXPayUtil(Context context) {
        this.context = context;
    }

    public void sendPayReq(final WXPayBean bean) {
        Log.i(TAG, "WeChat pay requested, not started (no WeChat here): prepayid="
                + (bean == null ? null : bean.prepayid));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    Toast.makeText(context, "未安装微信，无法支付", Toast.LENGTH_SHORT).show();
                }
                WXPayEntryActivity.WXResponseListener listener = WXPayEntryActivity.wxResponseListener;
                if (listener != null) {
                    listener.onWXResp(true, ERR_PAY_FAILED, MSG_NOT_PAID);
                }
            }
        });
    }
}
