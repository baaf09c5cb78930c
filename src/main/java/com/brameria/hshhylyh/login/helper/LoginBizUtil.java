/*
 * Registers a JPush alias made from the mobile number plus a random six-letter code, then reports
 * that code to the server's /uc/sync/deviceAlias endpoint and retries until the server accepts it.
 * initJpush creates the code and calls reportJupsh. reportJupsh saves the mobile and code in
 * SharedPrefHelper before posting, so retryRun can rebuild the same request later from the stored
 * values. All retries go through the shared main-thread handler, and every failure removes any
 * pending retryRun before posting a new one, so at most one retry waits at a time. The static
 * isReport flag stops further retries once a report succeeds.
 */
package com.brameria.hshhylyh.login.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class LoginBizUtil {

    /**
     * Bound to the main looper, so retryRun runs on the UI thread even when it is scheduled from
     * OkHttp's background callback threads.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true after a successful report. It is volatile because an OkHttp callback thread
     * writes it and retryRun reads it on the main thread.
     */
    public static volatile boolean isReport = false;

    /**
     * Returns without reporting if a report already succeeded, if no mobile was stored, or if no
     * user is logged in. Otherwise it resends the stored mobile and code.
     */
    public static Runnable retryRun = new Runnable() {
        @Override
        public void run() {
            SharedPrefHelper sharedPrefHelper = SharedPrefHelper.getInstance();
            if(isReport){
                return;
            }
            String jiPushMobile = sharedPrefHelper.getJiPushMobile();
            if (TextUtils.isEmpty(jiPushMobile)) {
                return;
            }
            if (SoftApplication.softApplication.getUserInfo() == null) {
                return;
            }
            String jiPushCode = sharedPrefHelper.getJiPushCode();
            reportJupsh(jiPushMobile, jiPushCode);
        }
    };

    /**
     * 检查推送的code是已经注册成功
     * 有可能极光别名失败
     * 需要定时检查
     * 相应code report上传
     */
    public static void checkJpushReport() {
        // Posting rather than calling run directly makes the check run on the main thread, after
        // the messages already queued there.
        handler.post(retryRun);
    }
    /**
     * 极光别名设置，同时上传极光设备别名
     *
     * 相应接口：/uc/sync/deviceAlias
     * 参数 mobile,alias,appSign
     * alias=mobile+code
     */
    public static void initJpush(Context context, final String mobile, TagAliasCallback aliasCallback) {
        final char[] chars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        String randomCode = "";
        Random rd = new Random();
        // i runs from 0 to 5, which gives six letters, each picked from the 26 in chars. For
        // mobile 13800000000 and code QWERTY the alias is 13800000000QWERTY.
        for (int i = 0; i <= 5; i++) {
            randomCode += (chars[rd.nextInt(chars.length)]);
        }
        Log.i("zhuds", "===登陆注册极光==Random======" + randomCode);
        String aliasId = mobile + randomCode;
        // The same randomCode goes to setAlias and to the report, so the device alias matches the
        // mobile + code sent to the server.
        JPushInterface.setAlias(context.getApplicationContext(), aliasId, aliasCallback);
        //上传别名code,保持一致
        reportJupsh(mobile, randomCode);
    }

    /**
     * 上传至后台
     * @param mobile
     * @param jiPushCode
     */
    public static void reportJupsh(final String mobile, final String jiPushCode) {
        // Saved before the request is sent, so retryRun can repeat a failed attempt from the
        // stored values.
        SharedPrefHelper.getInstance().setJiPushMobileCode(mobile, jiPushCode);
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = formBuilder.add("mobile", mobile)
                .add("alias", mobile + jiPushCode)
                .add("appSign", "OASIS_NURSE")
                .build();
        Request request = new Request.Builder().url(SoftApplication.softApplication.getAppInfo().new_service + "/uc/sync/deviceAlias?").post(formBody).build();
        Log.i("LoginBizUtil", "极光接口->url: " + request.url().toString());
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SharedPrefHelper.getInstance().setJiPushCodeReport(false);
                Log.i("LoginBizUtil", "----极光接口上传-----失败----===" + e.toString());
                //上报失败，延时重试
                handler.removeCallbacks(retryRun);
                // Waits 5000 ms. Removing the pending callback first keeps several failures from
                // stacking several retries.
                handler.postDelayed(retryRun, 5000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    SharedPrefHelper.getInstance().setJiPushCodeReport(false);
                    Log.i("LoginBizUtil", "----极光接口上传-----失败----===" + response.code());
                    handler.removeCallbacks(retryRun);
                    handler.postDelayed(retryRun, 5000);
                    return;
                }
                // Only a successful HTTP response marks the report done and cancels any waiting
                // retry.
                SharedPrefHelper.getInstance().setJiPushCodeReport(true);
                isReport = true;
                Log.i("LoginBizUtil", "------极光接口上传---成功----===" + response.body().string());
                handler.removeCallbacks(retryRun);
            }
        });
    }
}
