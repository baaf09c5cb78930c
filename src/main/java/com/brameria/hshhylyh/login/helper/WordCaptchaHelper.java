/*
 * Runs a click-word image captcha in WordCaptchaDialog for a given mobile number. Showing the
 * dialog fires its load listener, which calls loadCaptcha, and that request stores the token and
 * secret key the server returns. When the user taps words, the selected points go to checkCaptcha
 * as JSON. checkCaptcha AES-encodes them with that key and sends them with the token and mobile
 * for checking. A failed check or a network error loads a fresh captcha, and the caller gets the
 * outcome through the listener passed to setOnResultListener.
 */
package com.brameria.hshhylyh.login.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brameria.hshhylyh.login.response.ImageCaptchaGetResponse;
import com.brameria.hshhylyh.service.ApiService;
import com.brameria.hshhylyh.util.GsonUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetResponseListener;
import com.oasis.imagecaptcha.listener.CaptchaListener;
import com.oasis.imagecaptcha.model.Point;
import com.oasis.imagecaptcha.utils.AESUtil;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;
import com.oasis.imagecaptcha.widget.WordImageView;

import java.util.List;

public class WordCaptchaHelper {

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates this helper.
     * The delayed reloads run on that thread.
     */
    private Handler handler = new Handler();
    private Context mContext;
    private WordCaptchaDialog wordCaptchaDialog;

    /**
     * mobile comes from getImageCaptcha or setMobile. Every successful loadCaptcha overwrites
     * token and key, and both must be set before checkCaptcha runs.
     */
    private String mobile, token, key;

    public WordCaptchaHelper(Context mContext) {
        this.mContext = mContext;
        wordCaptchaDialog = new WordCaptchaDialog(mContext);

        // Gson turns each word selection into JSON, which goes unchanged to checkCaptcha. On
        // success checkCaptcha also hands that JSON back to the dialog.
        wordCaptchaDialog.initEvent(new WordImageView.WordListenner() {
            @Override
            public void onWord(List<Point> mSelectedList) {
                checkCaptcha(new Gson().toJson(mSelectedList));
            }
        });
        wordCaptchaDialog.setOnLoadCaptchaListener(new CaptchaListener() {
            @Override
            public void onLoadCaptcha() {
                loadCaptcha();
            }
        });
    }

    private void setLoading(boolean loading) {
        wordCaptchaDialog.setLoading(loading);
    }

    /**
     * Trims the text view's contents. An empty number shows a toast and leaves the dialog closed.
     */
    public void getImageCaptcha(TextView phoneNumberTv) {
        String phonenum = phoneNumberTv.getText().toString().trim();
        if (phonenum.equals("")) {
            Toast.makeText(phoneNumberTv.getContext().getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        setMobile(phonenum);
        show();
    }
    /**
     * This overload does not trim, so a string of only spaces passes the TextUtils.isEmpty check.
     */
    public void getImageCaptcha(String phonenum) {
        if (TextUtils.isEmpty(phonenum)) {
            Toast.makeText(mContext.getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        setMobile(phonenum);
        show();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setOnResultListener(WordCaptchaDialog.OnResultsListener onResultListener) {
        wordCaptchaDialog.setOnResultsListener(onResultListener);
    }

    /**
     * 加载新的验证码
     */
    private void loadCaptcha() {
        // The dialog stays in a loading state until setSuccessCaptcha or setErrorCaptcha replaces
        // it.
        wordCaptchaDialog.setLoading(true);

        ApiService.getImageCaptcha(new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse response) {
                String extra = (String) response.getExtra();
                ImageCaptchaGetResponse imageCaptchaResponse = GsonUtil.getGsonInfo().fromJson(extra, ImageCaptchaGetResponse.class);
                // A captcha counts as loaded only when the outer code is 0, repCode equals "0000"
                // and repData is present. Anything else, including a null parse result, shows the
                // error state and keeps the previous token and key.
                if (imageCaptchaResponse != null && imageCaptchaResponse.code == 0 && imageCaptchaResponse.data != null
                        && "0000".equals(imageCaptchaResponse.data.repCode)
                        && imageCaptchaResponse.data.repData != null) {
                    token = imageCaptchaResponse.data.repData.getToken();
                    key = imageCaptchaResponse.data.repData.getSecretKey();
                    wordCaptchaDialog.setSuccessCaptcha(imageCaptchaResponse.data.repData);
                } else {
                    wordCaptchaDialog.setErrorCaptcha();
                }
            }

            @Override
            public void onNetError(BaseNetResponse response) {
                wordCaptchaDialog.setErrorCaptcha();
                // 网络错误时稍后重试，且只在弹窗仍显示时重试（原来立即重试，弹窗关闭后也不停）
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload is skipped once the dialog has been dismissed, which ends
                        // this chain of retries.
                        if (wordCaptchaDialog.isShowing()) {
                            loadCaptcha();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 检验验证码
     *
     * @param json 点击的坐标点集合的json
     */
    private void checkCaptcha(final String json) {
        setLoading(true);
        // The point JSON is encrypted with the secret key from the latest loadCaptcha and sent
        // with the fixed type "CLICK_WORD" and the matching token.
        String encrptedStr = AESUtil.encode(json, key);
        ApiService.checkImageCaptcha(mobile, "CLICK_WORD", token, encrptedStr, new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse response) {
                String extra = (String) response.getExtra();
                ImageCaptchaGetResponse imageCaptchaResponse = GsonUtil.getGsonInfo().fromJson(extra, ImageCaptchaGetResponse.class);
                // Passing also needs repData.isResult() to be true. A well-formed reply with a
                // false result is handled as a wrong selection.
                if (imageCaptchaResponse != null && imageCaptchaResponse.code == 0 && imageCaptchaResponse.data != null
                        && "0000".equals(imageCaptchaResponse.data.repCode)
                        && imageCaptchaResponse.data.repData != null
                        && imageCaptchaResponse.data.repData.isResult()) {
                    wordCaptchaDialog.checkCaptchaSuccess(null, json, token, key);
                } else {
                    wordCaptchaDialog.checkCaptchaFailure();
                    // A wrong answer reloads at once, so the user gets a new image along with a
                    // new token and key.
                    loadCaptcha();
                }
            }

            @Override
            public void onNetError(BaseNetResponse response) {
                wordCaptchaDialog.checkCaptchaFailure();

                //验证码出错，重新加载新的验证码
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCaptcha();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Any exception from show is printed and swallowed, so the caller carries on even if the
     * dialog cannot be displayed.
     */
    public void show() {
        try {
            wordCaptchaDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like show, any exception from dismiss is printed and swallowed.
     */
    public void hide() {
        try {
            wordCaptchaDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
