/*
 * Performs the password login from AttestationThreeActivity. On success it copies the returned
 * account data into the activity's shared preferences and the SoftApplication singleton, then
 * opens MainActivity. Newlogin sends a NewLoginRequest through the activity's getNetWorkDate and
 * handles the reply in one callback that branches on code, newcode and stafftype. The activity is
 * kept in a field because IMLogin, called inside the success branch, reads its preferences,
 * network state and application object. The response is kept in res so the token can be saved near
 * the end of that branch.
 */
package com.brameria.hshhylyh.login.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.request.NewLoginRequest;
import com.brameria.hshhylyh.login.response.PersonInfoResponse;
import com.brameria.hshhylyh.main.activity.AttestationThreeActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.splash.SDKInitUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.Random;

import org.simple.eventbus.EventBus;

/**
 * 登录控制器
 */
public class FirstAttestationLoginControl {
    /**
     * 当前操作的Activity
     */
    private AttestationThreeActivity activity;
    /**
     * Set only when response.code is 0 and newcode is neither 1 nor 8888. It is read for the user
     * token during a successful login.
     */
    private PersonInfoResponse res;

    /**
     *新登录接口
     */
    public void Newlogin(final Context context, final String mobile, String pw) {
        // The context must be an AttestationThreeActivity. Any other type throws
        // ClassCastException here.
        activity = (AttestationThreeActivity) context;
        // The mobile and password come from the caller, and the other three arguments are fixed
        // values.
        NewLoginRequest newLoginRequest = new NewLoginRequest(mobile, pw, "", "1006", "2");
        Request request = RequestMaker.getInstance().getNewLoginRequest(newLoginRequest);
        activity.getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {

            @Override
            public void onComplete(PersonInfoResponse response, String s) {
                ProgressUtil.dismissProgressDialog();
                // A null response shows the generic login error string and stops.
                if (response == null) {
                    activity.showToast(R.string.register_toast_login_error);
                    return;
                }
                if (response.code == 0) {
                    // newcode 1 or 8888 ends the login here with the server's msg, before any
                    // account data is stored.
                    if (response.newcode == 1 || response.newcode == 8888) {
                        ProgressUtil.dismissProgressDialog();
                        activity.softApplication.setLoginStatus(false);
                        // 弹出toast提示错误信息
                        activity.showToast(response.msg);
                        return;
                    }
                    res = response;
                    activity.sharedp.setPhoneNumber(mobile);
                    activity.sharedp.setCurrentAccount(mobile);
                    //腾讯云IM相关
                    activity.sharedp.setTencentImAppId(response.tencentImAppId);
                    activity.sharedp.setTencentImUserId(response.tencentImUserId);
                    activity.sharedp.setTencentImUserSign(response.tencentImUserSign);
                    //腾讯云IM相关end
                    //将密码设置进去
                    if (response.accountInfo != null && !StringUtil.isNullOrEmpty(response.accountInfo.password)) {
                        activity.sharedp.setPassword(response.accountInfo.password);
                        activity.sharedp.setCurrentPassword(response.accountInfo.password);
                    } else {
                        activity.sharedp.setPassword(response.userInfo.password);
                        activity.sharedp.setCurrentPassword(response.userInfo.password);
                    }
                    //将当前登录的环信账号存下来
                    activity.sharedp.setCurrenthxaccount(response.hxaccount);
                    activity.sharedp.setCurrenthxpassword(response.hxpassword);
                    //判断身份是否是护士，如果是护士则提示
                    if (SoftApplication.softApplication.getUserInfo().stafftype.equals(response.stafftype)) {
                        activity.showToast("您的身份是护士，请您下载护士端登陆，谢谢");
                    } else {
                        //属于医生或者技师  可以登陆
                        if (response.newcode == 0 || response.newcode == 10036 || response.newcode == 10035 || response.newcode == 10038) {
                            SharedPrefHelper.getInstance().setZhenLiaoSet(true);
                            activity.softApplication.setLoginStatus(true);
                            // isVideoDoctor and videoEmrStyle arrive as strings and are stored as
                            // ints, so when present they must hold decimal numbers.
                            if (response.userInfo.isVideoDoctor != null) {
                                String videDoctor = response.userInfo.isVideoDoctor;
                                activity.sharedp.setIsVideoDoctor(Integer.parseInt(videDoctor));
                            }
                            if (response.userInfo.videoEmrStyle != null) {
                                String videoEmrStyle = response.userInfo.videoEmrStyle;
                                activity.sharedp.setVideoEmrStyl(Integer.parseInt(videoEmrStyle));
                            }
                            char[] chars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
                            String randomCode = "";
                            Random rd = new Random();
                            for (int i = 0; i <= 5; i++) {
                                randomCode += (chars[rd.nextInt(chars.length)]);
                            }
                            Log.i("zhuds", "===登陆注册极光==Random======" + randomCode);
                            SoftApplication.softApplication.setUserInfo(response.userInfo);
                            // An empty interflow string counts as 0. For "12" the attention count
                            // becomes 12.
                            activity.softApplication.attentionCount = response.userInfo.interflow.equals("") ? 0 : Integer.parseInt(response.userInfo.interflow);
                            SoftApplication.softApplication.setAccountInfo(response.accountInfo);
                            if (response.accountInfo != null) {
                                SharedPrefHelper.getInstance().setHeadUrl(response.accountInfo.head);
                            }
                            activity.sharedp.setPhoneNumber(mobile);
                            SoftApplication.softApplication.setLonAndLatToSharedPref(response.userInfo.longitude,
                                    response.userInfo.latitude);
                            // Runs after the user info, the account info and the coordinates have
                            // been stored in SoftApplication.
                            SDKInitUtil.initLogin(context);
                            IMLogin();

                            // Posts two EventBus events carrying true, under the tags "one" and
                            // "two", for subscribers registered with those tags.
                            EventBus.getDefault().post(true, "one");
                            EventBus.getDefault().post(true, "two");
                            activity.dismissProgressDialog();
                            // res holds the same object as response at this point, so this saves
                            // the token from the current login.
                            SharedPrefHelper.getInstance().setUserToken(res.token);
                            //跳转到主页面
                            Intent intent = new Intent(activity, MainActivity.class);
                            // finish closes the attestation screen, so pressing back from
                            // MainActivity does not return to it.
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (response.newcode == 1) {
                            ProgressUtil.dismissProgressDialog();
                            activity.softApplication.setLoginStatus(false);
                            activity.showToast(response.msg);
                        } else if (response.newcode == 8888) {
                            ProgressUtil.dismissProgressDialog();
                            activity.softApplication.setLoginStatus(false);
                            activity.showToast(response.msg);
                        } else {
                            ProgressUtil.dismissProgressDialog();
                            activity.showToast(response.msg);
                        }
                    }
                } else {
                    // A non-zero code shows the message field, whereas the newcode branches show
                    // msg.
                    activity.showToast(response.message);
                }

            }

        });
    }

    /**
     * 登录获取环信账号  IM用
     */
    private void IMLogin() {
        // Without a network connection the progress dialog is closed, a toast is shown, and the
        // remember-password flag is not set.
        if (!NetUtil.isNetDeviceAvailable(activity)) {
            ProgressUtil.dismissProgressDialog();
            activity.showToast(R.string.network_is_not_available);
            return;
        }
        activity.sharedp.getCurrenthxaccount();
        activity.sharedp.getCurrenthxpassword();
        //登录成功记住密码
        activity.sharedp.setIschecked(true);
        activity.softApplication.setLoginStatus(true);
    }
}
