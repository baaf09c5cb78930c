/*
 * Hosts a web page inside the app, loads the URL passed in the "webInfo" extra, and exposes an
 * Obj4H5 bridge to page scripts under the name "obj4H5". Through the bridge, pages can open new
 * instances of this screen, share, pay, navigate back, scan codes, pick images, open maps and
 * video pages, and send IM messages. Setup runs in a fixed order: dealLogicBeforeInitView reads
 * the extras and writes login cookies, initView binds the views, and dealLogicAfterWebInitView
 * configures the WebView, installs the bridge and loads the URL. Bridge calls arrive off the UI
 * thread, so UI work is posted through runOnUiThread or the handler. Results from other screens,
 * permission prompts, payments and EventBus posts come back here and are pushed into the page with
 * evaluateJavascript, loadUrl or reload. The share fields are shared state: several bridge methods
 * write them, and the title share button and SharePopupWindow read them.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.pridatec.oasismedical.share.ShareProductHelper;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.StringUtils;
import com.pridatec.oasismedical.util.ToastUtil;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.face.OrderFaceLock;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;

import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.imagepick.ImagePickHelper;
import com.brameria.hshhylyh.login.activity.SetMessageNotifyActivity;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.main.activity.AppointmentVideoServiceSet;
import com.brameria.hshhylyh.main.activity.ArrivedLocationActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.activity.MainVideoActivity;
import com.brameria.hshhylyh.main.bean.MessageEvent;
import com.brameria.hshhylyh.map.RoutePlanBaiDuActivity;
import com.brameria.hshhylyh.pay.Base64;
import com.brameria.hshhylyh.pay.Result;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity1;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity2;
import com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupChatListActivity;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.util.BuryingPointUtil;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.PhoneCallUtil;
import com.brameria.hshhylyh.util.RouterUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.LocationUtil;
import com.brameria.hshhylyh.video.VideoAuthenticationActivity;
import com.brameria.hshhylyh.widget.NPopupWindow;
import com.brameria.hshhylyh.widget.WebView4ScrollView;
import com.brameria.hshhylyh.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zxing.acitivity.MipcaActivityCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.WXPayBean;
import net.sourceforge.simcpux.WXPayUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * A WebView screen driven by the page it shows. Nearly every field below is set by a bridge call
 * or an intent extra and read later by a click handler, an activity result or a permission
 * callback, so the order in which the page calls the bridge decides what those later steps see.
 */
@SuppressLint("WrongConstant")
public class WebActivityForHome extends BaseWebActivity {
    /**
     * Request code for the chooser started by take(). Its result fills the Lollipop-and-later file
     * callback. openFaceRecognition also starts its screen with code 1, so that result enters the
     * same onActivityResult branch, which returns at once when no file callback is pending.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Permission request code that onRequestPermissionsResult hands on to imagePickHelper, which
     * started the request and handles the grant itself.
     */
    public static final int REQ_PERMISSION_CODE = 0x1001;
    /**
     * Request code for the QR scanner. On RESULT_OK its "result" extra is passed to the page
     * through setScanBarcode.
     */
    private static final int SCAN_BARCODE = 1501;

    String sharetitle, shareurl, sharecontent, shareimage;
    private static String SHAREIMAGEURL = "http://static.example/test/friend.png";
    /**
     * Intent extra key for the page URL. Each new instance this class starts uses the literal
     * "webInfo", which must match this key.
     */
    private static String WEBINFO = "webInfo";

    private TextView tv_title;
    /**
     * Pull-to-refresh switch from the "isRefresh" extra. When it is 1, initView disables the
     * SwipeRefreshLayout. Any other value, including the default 0, installs the reload listener.
     */
    int isRefresh;
    private LinearLayout rl_title;
    public LinearLayout ll_right;
    public ImageView iv_right;
    /**
     * Its scroll-aware subclass type comes from the layout. Only the plain WebView API is used on
     * it here.
     */
    private WebView4ScrollView webView;// 加载网页以及数据
    private WebSettings webSettings;
    private ProgressBar pb_progress;
    private SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新控件

    /**
     * Route target set by openMap. A key missing from the payload keeps the value from an earlier
     * call. startBaiduActivity reads these directly, or later from the location permission
     * callback.
     */
    String latitude = "";
    String longitude = "";
    String destination = "";


    private Uri imageUri;
    private ImagePickHelper imagePickHelper;
    /**
     * Callback from the older openFileChooser variants, which takes one Uri. It is cleared to null
     * once a value has been delivered, so each chooser is answered only once.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, which takes an array of Uris. Both result branches deliver
     * to it and then set it to null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for the gallery-only picker started by openImageChooserActivity.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private SharePopupWindow sharePopupWindow;
    /**
     * Raw JSON of the last share call. SharePopupWindow parses it again for its optional
     * "sharediscript" block, so it must be set before the popup is built.
     */
    private String shareJson;
    /**
     * Optional mini-program path and user name from the share payload. They are set to "" when the
     * keys are absent, never left over from an earlier call.
     */
    private String miniPath;
    private String miniUserName;
    private boolean isPhp = false;
    private ShareProductHelper shareProductHelper;
    private ImageView iv_qr_code;
    /**
     * Last "flag" sent by oasisQrcodes. Only "3" and "4" change the title bar.
     */
    private String flag;
    /**
     * Text and icon URL for the right side of the title bar. The icon is loaded only when both are
     * non-empty, and their presence also decides what tapping the title text does in initEvent.
     */
    private String isString, isIcon;
    private ImageView iv_right_pic;
    private TextView tv_title_message;
    /**
     * Together with isFlag, decides whether tapping the custom title text opens isUrl: isClickType
     * must be "0" and isFlag greater than 4.
     */
    private String isClickType;
    private String isUrl;//跳转路径
    /**
     * Forwarded as the "toast" extra to OrderFaceLock.
     */
    private String showToastStatus = "";//是否需要弹出提示框
    private String webInfo;//接收传值的路径
    private String webinfologin;
    private String ifNavigation;//是否隐藏导航标题 1为隐藏，其他为显示
    /**
     * Team id sent by oasisQrcodes. It is appended to the QR-code page URL when iv_qr_code is
     * tapped.
     */
    private String teamId;
    private String succeedUrl_recipe;//接收成功后的路径地址
    /**
     * Handler message code for the Alipay result posted by pay(). It differs from 10 and 20, which
     * unifiedPayment uses to start the two payment kinds.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String shopMallAddressInfo;//请求的Cookie地址
    /**
     * shopFlag is read from the "shopFlag" extra. isFlag is parsed from the "isFlag" value of
     * setOasisCommonality and compared with 4 in initEvent.
     */
    private int shopFlag, isFlag;
    private View mViewMessageRead;//消息提示点
    /**
     * Video and exam fields set together by oasisAnswerVedio. startVieoActivity, the storage
     * permission callback (code 11) and the request-code-10 result all read them, so they must be
     * set before any of those runs.
     */
    private String paperId;
    private String playUrl;
    private String detailId;
    private String videoId;
    private String videoName;
    private String needUpdateState;
    /**
     * From the "dnUcAccountid" extra and written into a cookie by syncCookie. When the extra is
     * absent, string concatenation writes the text "null" as the cookie value.
     */
    private String dnUcAccountid;
    /**
     * "flag" value from oasisshowshare. When it is "2", the title share button opens
     * SharePopupWindow; otherwise it opens the share board.
     */
    private String shareFlag;
    /**
     * Created on the first WeChat payment message and reused for later ones.
     */
    WXPayUtil wx;

    class Obj4H5 {
        /**
         * Mode values kept from the last oasisPrimarySharing call.
         */
        private String tipTag;
        private String tips;
        private Context activity;

        public Obj4H5(Context activity) {
            this.activity = activity;
        }

        /**
         * Opens a new instance of this screen at "linkurl". It passes on ifNavigation (default
         * "0"), isRefresh (default 0) and, when present, dnUcAccountid. For example,
         * {"linkurl":"u","isRefresh":1} opens u with the title bar shown and pull-to-refresh
         * disabled. A payload without "linkurl" throws, and no screen opens.
         */
        @JavascriptInterface
        public void openwebview(String shareInfo) {
            Log.i("devlog", "=========openwebview============" + shareInfo);
            try {
                JSONObject jsonob = new JSONObject(shareInfo);
                System.out.println("shareInfo" + shareInfo);
                String linkurl = jsonob.getString("linkurl");
                String ifNavigation_new = "0";
                if (shareInfo.contains("ifNavigation")) {
                    ifNavigation_new = jsonob.getString("ifNavigation");
                }
                //刷新
                int isRefresh_new = 0;
                // getInt also accepts a numeric string, so "1" and 1 both disable pull-to-refresh
                // in the new screen.
                if (shareInfo.contains("isRefresh")) {
                    isRefresh_new = jsonob.getInt("isRefresh");
                }
                Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                intent.putExtra("webInfo", linkurl);
                if (jsonob.has("dnUcAccountid")) {
                    intent.putExtra("dnUcAccountid", jsonob.getString("dnUcAccountid"));
                }
                intent.putExtra("ifNavigation", ifNavigation_new);
                intent.putExtra("isRefresh", isRefresh_new);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Changes the title bar and pull-to-refresh on the current screen. navigation "1" shows
         * the bar and "0" hides it; any other value leaves it as it is. refresh "0" disables
         * pull-to-refresh and any other value enables it. Both keys are optional.
         */
        @JavascriptInterface
        public void setWebview(final String shareInfo) {
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonob = new JSONObject(shareInfo);
                        Log.e("devlog", "=======setWebview======" + shareInfo);
                        if (shareInfo.contains("navigation")) {
                            String navigation = jsonob.getString("navigation");
                            if (navigation.equals("1")) {
                                rl_title.setVisibility(View.VISIBLE);
                            } else if (navigation.equals("0")) {
                                rl_title.setVisibility(View.GONE);
                            }
                        }
                        // Enabling here does not install a listener. If initView skipped the
                        // listener because isRefresh was 1, the pull gesture reappears but reloads
                        // nothing.
                        if (shareInfo.contains("refresh")) {
                            String refresh = jsonob.getString("refresh");
                            if (refresh.equals("0")) {
                                swipeRefreshLayout.setEnabled(false);
                            } else {
                                swipeRefreshLayout.setEnabled(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        //在h5中通过分享模拟点击事件
        @JavascriptInterface
        public void oasisshare(String shareInfo) {
            // Stores the four required share fields, the optional mini-program fields and the
            // whole JSON object in UMengShareHelper.shareJsonObj, then shares. flag "2" shows
            // SharePopupWindow. Any other flag, or none, opens the share board through
            // shareMethod. The local "flag" declared below hides the field of the same name, so
            // this method never changes the field.
            System.out.println("--oasisshare----------" + shareInfo);
            shareJson = shareInfo;
            try {
                JSONObject jsonob = new JSONObject(shareInfo);
                UMengShareHelper.shareJsonObj = jsonob;
                shareurl = jsonob.getString("shareurl");
                sharetitle = jsonob.getString("sharetitle");
                sharecontent = jsonob.getString("sharecontent");
                shareimage = jsonob.getString("shareimage");
                if (jsonob.has("path")) {
                    miniPath = jsonob.getString("path");
                } else {
                    miniPath = "";
                }

                if (jsonob.has("wxUserName")) {
                    miniUserName = jsonob.getString("wxUserName");
                } else {
                    miniUserName = "";
                }

                if (shareInfo.contains("shareflag")) {
                    String shareflag = jsonob.getString("shareflag");
                    if (shareflag.equals("1")) {
                        isPhp = true;
                    }
                }
                if (shareInfo.contains("flag")) {
                    String flag = jsonob.getString("flag");
                    if (flag.equals("2")) {
                        if (shareJson != null) {
                            // The popup is built on the main thread through handler, because
                            // PopupWindow must be created and shown on the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sharePopupWindow = new SharePopupWindow(
                                            WebActivityForHome.this);
                                    sharePopupWindow.setFocusable(true);
                                    sharePopupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                                            Gravity.BOTTOM, 0, 0);
                                    sharePopupWindow.update();
                                }
                            });
                        }
                    } else {
                        shareMethod(shareurl, sharetitle, shareimage, sharecontent, miniUserName, miniPath);
                    }
                } else {
                    shareMethod(shareurl, sharetitle, shareimage, sharecontent, miniUserName, miniPath);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void openwebviewForToken(String info) {
            try {
                JSONObject jsonob = new JSONObject(info);
                String linkurl = jsonob.getString("linkurl");
                String ifNavigation_new = "0";
                if (info.contains("ifNavigation")) {
                    ifNavigation_new = jsonob.getString("ifNavigation");
                }
                //跳转的路径加上token（仅限应用自身的站点）
                if (isAppHost(linkurl)) {
                    // Links to other hosts are opened without the token.
                    String token = SharedPrefHelper.getInstance().getUserToken();
                    if (linkurl.contains("?")) {
                        linkurl = linkurl + "&token=" + token;
                    } else {
                        linkurl = linkurl + "?token=" + token;
                    }
                }
                Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                intent.putExtra("webInfo", linkurl);
                intent.putExtra("ifNavigation", ifNavigation_new);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Goes back to the main screen. Every tracked activity other than MainActivity is
         * finished, and MainActivity is switched with toMyroomFragment. The tracking list is then
         * cleared, which assumes the finished activities need no further tracking.
         */
        @JavascriptInterface
        public void oasisToMine() {
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loop only reads unDestroyActivityList and clears it afterwards, so
                    // finishing inside the loop does not change the list while it is being
                    // iterated.
                    for (Activity activity : SoftApplication.unDestroyActivityList) {
                        if (activity != null && !(activity instanceof MainActivity)) {
                            activity.finish();
                        } else if (activity instanceof MainActivity) {
                            ((MainActivity) activity).toMyroomFragment();
                        }
                    }
                    SoftApplication.unDestroyActivityList.clear();
                }
            });
        }

        /**
         * Shares a product card. Besides the four share fields it requires finalPrice, price and
         * qrcodeUrl, and a missing one throws before anything is shown. The helper is created
         * once, attached to ll_main and reused; onKeyDown asks it to hide before treating back as
         * page navigation.
         */
        @JavascriptInterface
        public void oasisshare2(String shareInfo) {
            Log.i("devlog", "====oasisshare2========" + shareInfo);
            shareJson = shareInfo;
            try {
                JSONObject jsonob = new JSONObject(shareInfo);
                UMengShareHelper.shareJsonObj = jsonob;
                shareurl = jsonob.getString("shareurl");
                sharetitle = jsonob.getString("sharetitle");
                sharecontent = jsonob.getString("sharecontent");
                shareimage = jsonob.getString("shareimage");
                String finalPrice = jsonob.getString("finalPrice");
                String price = jsonob.getString("price");
                String qrcodeUrl = jsonob.getString("qrcodeUrl");

                // Runs on the bridge thread and creates the helper before the UI post that uses
                // it, so the helper exists by the time the runnable runs.
                if (shareProductHelper == null) {
                    shareProductHelper = new ShareProductHelper(WebActivityForHome.this, ((ViewGroup) findViewById(R.id.ll_main)));
                }
                WebActivityForHome.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareProductHelper.initData1(shareurl, sharetitle, sharecontent, shareimage);
                        shareProductHelper.initData2(finalPrice, price, qrcodeUrl);
                        shareProductHelper.share();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Saves a QR image to the album on a new thread, because saveOnlineImageToAlbum loads the
         * image over the network. The label is "NO." plus the last four digits of the user's
         * mobile number, but only when the number is longer than five characters. For example,
         * "1234567" gives "NO.4567", and "12345" or no user gives "". Every exception is printed
         * and swallowed.
         */
        @JavascriptInterface
        public void saveProductQrcode(String info) {
            Log.i("devlog", "====saveProductQrcode========" + info);
            new Thread() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonob = new JSONObject(info);
                        String qrcodeUrl = jsonob.getString("qrcodeUrl");
                        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
                        String mobileTel = "";
                        if (userInfo != null) {
                            String mobileTel_ = userInfo.mobile;
                            if (!TextUtils.isEmpty(mobileTel_) && mobileTel_.length() > 5) {
                                mobileTel = "NO." + mobileTel_.substring(mobileTel_.length() - 4);
                            }
                        }
                        ShareProductHelper.saveOnlineImageToAlbum(WebActivityForHome.this, qrcodeUrl, mobileTel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }

        /**
         * Shares directly to one target without the board. tips "1" shares only "shareimage", and
         * tipTag picks WeChat friend "1", QQ "2", moments "3" or download "4". tips "2" shares a
         * link. In that mode tipTag "2" does nothing and moments gets empty mini-program fields.
         * Any other tips or tipTag value does nothing.
         */
        @JavascriptInterface
        public void oasisPrimarySharing(String shareInfo) {
            shareJson = shareInfo;
            try {
                JSONObject jsonob = new JSONObject(shareInfo);
                tips = jsonob.getString("tips");
                tipTag = jsonob.getString("tipTag");
                // The tips and tipTag values are compared as strings, so a numeric 1 sent by the
                // page (read by getString as "1") matches as well.
                if (tips.equals("1")) {//分享图片
                    shareimage = jsonob.getString("shareimage");
                    if (tipTag.equals("1")) {//微信好友
                        UMengShareHelper.shareImage(WebActivityForHome.this, SHARE_MEDIA.WEIXIN, shareimage);
                    } else if (tipTag.equals("2")) {//QQ好友
                        UMengShareHelper.shareImage(WebActivityForHome.this, SHARE_MEDIA.QQ, shareimage);
                    } else if (tipTag.equals("3")) {//微信朋友圈
                        UMengShareHelper.shareImage(WebActivityForHome.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareimage);
                    } else if (tipTag.equals("4")) {//微信下载图片
                        UMengShareHelper.shareToDownload(WebActivityForHome.this, shareimage);
                    }
                } else if (tips.equals("2")) {//自定义"shareurl":"", "sharetitle":"", "sharecontent":"", "shareimage":"","path":"","wxUserName":""
                    shareurl = jsonob.getString("shareurl");
                    sharetitle = jsonob.getString("sharetitle");
                    sharecontent = jsonob.getString("sharecontent");
                    shareimage = jsonob.getString("shareimage");
                    if (jsonob.has("path")) {
                        miniPath = jsonob.getString("path");
                    } else {
                        miniPath = "";
                    }

                    if (jsonob.has("wxUserName")) {
                        miniUserName = jsonob.getString("wxUserName");
                    } else {
                        miniUserName = "";
                    }
                    if (tipTag.equals("1")) {//微信好友
                        UMengShareHelper.commonShareWithoutBoard(WebActivityForHome.this, SHARE_MEDIA.WEIXIN, sharecontent, sharetitle, shareurl, shareimage, miniUserName, miniPath);
                    } else if (tipTag.equals("2")) {//QQ好友，不处理
                    } else if (tipTag.equals("3")) {//微信朋友圈
                        UMengShareHelper.commonShareWithoutBoard(WebActivityForHome.this, SHARE_MEDIA.WEIXIN_CIRCLE, sharecontent, sharetitle, shareurl, shareimage, "", "");
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Goes back one step in the WebView history, or closes the screen when there is no
         * history. This is the same rule finishWebView(true) uses.
         */
        @JavascriptInterface
        public void oasisfinish() {
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        /**
         * Shows a toast with the "message" value. showToast comes from the base activity and is
         * called on the UI thread.
         */
        @JavascriptInterface
        public void oasisshowtoast(String info) {
            try {
                JSONObject jsonob = new JSONObject(info);
                final String message = jsonob.getString("message");
                WebActivityForHome.this.runOnUiThread(new Runnable() {
                    public void run() {
                        WebActivityForHome.this.showToast(message);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //finishWebViewNav 根据status值进行回退
        //0：直接跳转到首页，1：直接回退到上个页面，2：回退两个页面，以此类推
        @JavascriptInterface
        public void finishWebViewNav(String status) {
            // Closes screens by depth. "0" finishes every tracked activity except MainActivity and
            // clears the list, "1" finishes only this screen, and any other number N finishes the
            // last N tracked activities. For example, with five tracked activities and "3",
            // indices 2, 3 and 4 are finished because i >= 5 - 3. Text that does not parse becomes
            // 0, which finishes nothing.
            System.out.println("finishWebViewNav------" + status);
            try {
                JSONObject jsonObj = new JSONObject(status);
                final String statusStr = jsonObj.getString("status");
                if ("0".equals(statusStr)) {
                    //  跳转到首页
                    WebActivityForHome.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (Activity activity : SoftApplication.unDestroyActivityList) {
                                if (activity != null && !(activity instanceof MainActivity)) {
                                    activity.finish();
                                }
                            }
                            SoftApplication.unDestroyActivityList.clear();
                        }
                    });
                } else if ("1".equals(statusStr)) {
                    //  跳转到上页
                    WebActivityForHome.this.finish();
                } else {
                    // A parse failure is swallowed on purpose, leaving 0 so the loop below
                    // finishes nothing.
                    int statusInt = 0;
                    try {
                        statusInt = Integer.parseInt(statusStr);
                    } catch (Exception e) {
                    }
                    //  跳转到上pos页
                    if (SoftApplication.unDestroyActivityList.size() > statusInt) {
                        // The N branch runs only when more than N activities are tracked and does
                        // not remove entries from the list.
                        for (int i = 0; i < SoftApplication.unDestroyActivityList.size(); i++) {
                            if (i >= SoftApplication.unDestroyActivityList.size() - statusInt) {
                                Activity activity = SoftApplication.unDestroyActivityList.get(i);
                                activity.finish();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //使用系统自带的分享
        @JavascriptInterface
        public void oasisshowshare(String shareInfo) {
            // Only stores the share payload and shows the right-hand share button. The share
            // happens when the user taps that button (see onClickEvent), and "flag" decides
            // whether the popup or the board opens. The button is made visible even when parsing
            // fails, because the UI post comes after the catch.
            System.out.println("oasisshowshare-----" + shareInfo);
            shareJson = shareInfo;
            try {
                JSONObject jsonob = new JSONObject(shareInfo);
                UMengShareHelper.shareJsonObj = jsonob;
                shareFlag = jsonob.getString("flag");
                shareurl = jsonob.getString("shareurl");
                sharetitle = jsonob.getString("sharetitle");
                sharecontent = jsonob.getString("sharecontent");
                shareimage = jsonob.getString("shareimage");

                if (jsonob.has("path")) {
                    miniPath = jsonob.getString("path");
                } else {
                    miniPath = "";
                }

                if (jsonob.has("wxUserName")) {
                    miniUserName = jsonob.getString("wxUserName");
                } else {
                    miniUserName = "";
                }

                if (shareInfo.contains("shareflag")) {
                    String shareflag = jsonob.getString("shareflag");
                    if (shareflag.equals("1")) {
                        isPhp = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_right.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                }
            });
        }

        //统一支付
        @JavascriptInterface
        public void unifiedPayment(String info) {
            // Starts a payment from a page request. "succeedUrl", when present, is kept for the
            // page opened after an Alipay success. status "0" sends "paymsg" to the handler as
            // message 10 (Alipay), and status "1" parses "wxmsg" with fastjson into WXPayBean and
            // sends it as message 20 (WeChat). Any other status does nothing.
            System.out.println("--------" + info);
            try {
                JSONObject jsonob = new JSONObject(info);
                String status = jsonob.getString("status");
                if (jsonob.has("succeedUrl")) {
                    succeedUrl_recipe = jsonob.getString("succeedUrl");
                }

                // Payment is handed to the handler because it was created on the main thread, so
                // the SDK calls it makes start from the UI thread and not from the bridge thread.
                if (status.equals("0")) {//支付宝
                    String payinfo = jsonob.getString("paymsg");
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = payinfo;
                    handler.sendMessage(msg);
                } else if (status.equals("1")) {//微信
                    String orderChargeJsonString = jsonob.getString("wxmsg");
                    WXPayBean wxPayBean = JSON.parseObject(orderChargeJsonString.toString(), WXPayBean.class);
                    Message msg = new Message();
                    msg.obj = wxPayBean;
                    msg.what = 20;
                    handler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reloads the current page from the page's side, with the same steps as pull-to-refresh.
         */
        @JavascriptInterface
        public void loadNewWebView() {
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadNew();
                }
            });
        }

        /**
         * Starts the combo-card flow with the user's mobile number. getUserInfo() must be non-null
         * here, because it is dereferenced without a check.
         */
        @JavascriptInterface
        public void toComboCard(String info) {
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("-------toComboCard1");
                    String userName = softApplication.getUserInfo().mobile;
                    System.out.println("nurse=========" + userName);
                    softApplication.toComboCard1(userName);
                }
            });
        }

        //人脸识别
        @JavascriptInterface
        public void openFaceRecognition(String params) {
            // Opens OrderFaceLock for "bookedId" with request code 1, the same value as
            // REQUESTCODE. A payload without "bookedId" does nothing. After recognition, a post on
            // the EventBus tag "face" reloads this page (see getFace).
            Log.i("devlog", "=========openFaceRecognition============" + params);
            try {
                JSONObject jsonob = new JSONObject(params);
                if (params.contains("bookedId")) {
                    String bookedId = jsonob.getString("bookedId");
                    Intent intent = new Intent();
                    intent.setClass(WebActivityForHome.this, OrderFaceLock.class);
                    intent.putExtra("bookedId", bookedId);
                    intent.putExtra("toast", showToastStatus);
                    startActivityForResult(intent, 1);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /*地图导航
         */
        @JavascriptInterface
        public void openMap(String shareInfo) {
            // Keeps the route target and opens the route planner. When location permissions are
            // missing, checkLocationPermission shows a rationale and requests them, and the
            // code-111 callback calls startBaiduActivity with the stored fields. In that case this
            // call does nothing more.
            Log.i("devlog", "=========openMap============" + shareInfo);
            try {
                JSONObject jsonob = new JSONObject(shareInfo);
                if (shareInfo.contains("latitude")) {
                    latitude = jsonob.getString("latitude");
                }
                if (shareInfo.contains("longitude")) {
                    longitude = jsonob.getString("longitude");
                }
                if (shareInfo.contains("destination")) {
                    destination = jsonob.getString("destination");
                }

                if (checkLocationPermission(WebActivityForHome.this)) {
                    startBaiduActivity();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /*上传当前位置并发送短信
         */
        @JavascriptInterface
        public void setLiveTracking() {
            // Sends the stored address with the staff details to the server. The page gets no
            // return value; only a toast reports the outcome.
            safePeopleNet();
        }

        /*h5调用app的功能 跳转到视频认证
         */
        @JavascriptInterface
        public void h5PushApp(String shareInfo) {
            // Opens the video authentication screen and ignores the payload. It uses request code
            // 10, so its result goes through the same branch as the video page started by
            // startVieoActivity.
            try {
                Log.i("devlog", "==========h5PushApp=========" + shareInfo);
                Intent intent = new Intent(WebActivityForHome.this, VideoAuthenticationActivity.class);
                startActivityForResult(intent, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*回答问题之后返回当前页面
         * session测评
         */
        @JavascriptInterface
        public void oasisAnswerVedio(String params) {
            // Stores the six video and exam fields. All are required, and one missing key throws
            // before anything is stored after it. The video page opens at once when storage
            // permissions are held. Otherwise the code-11 permission callback opens it with the
            // same fields.
            Log.i("devlog", "======oasisAnswerVedio========" + params);
            try {
                JSONObject jsonob = new JSONObject(params);
                playUrl = jsonob.getString("playUrl");
                videoName = jsonob.getString("videoName");
                videoId = jsonob.getString("videoId");
                paperId = jsonob.getString("paperId");
                detailId = jsonob.getString("detailId");
                needUpdateState = jsonob.getString("needUpdateState");
                Log.i("devlog", "======oasisAnswerVedio========playUrl" + playUrl);
                if (checkPermission(WebActivityForHome.this)) {
                    startVieoActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisQrcodes(String params) {
            // Switches the right side of the title bar. "3" shows the QR-code button and hides the
            // text. "4" shows the text, hides the unread dot and asks the server again, which can
            // show the dot again, and hides the QR button. "teamId" is stored for the QR button
            // either way.
            Log.i("devlog", "=========oasisQrcodes============" + params);
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonob = new JSONObject(params);
                        if (params.contains("flag")) {
                            flag = jsonob.getString("flag");
                            if (flag.equals("3")) {
                                iv_qr_code.setVisibility(View.VISIBLE);
                                tv_title_message.setVisibility(View.GONE);
                            }

                            if (flag.equals("4")) {//查看消息
                                tv_title_message.setVisibility(View.VISIBLE);
                                mViewMessageRead.setVisibility(View.GONE);
                                loadUnReadQty();
                                iv_qr_code.setVisibility(View.GONE);
                            }

                        }
                        if (params.contains("teamId")) {
                            teamId = jsonob.getString("teamId");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setOasisCommonality(String params) {
            // Sets up the right side of the title bar: isString is the text, isIcon the image
            // loaded by Glide when both are set, and isClickType, isUrl and isFlag decide what a
            // tap on the text does (see initEvent). Values from earlier calls stay in place when a
            // key is missing.
            Log.i("devlog", "=========setOasisCommonality============" + params);

            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonob = new JSONObject(params);
                        // isFlag is sent as a string and parsed, so a value such as "5" becomes 5.
                        if (params.contains("isFlag")) {
                            isFlag = Integer.parseInt(jsonob.getString("isFlag"));
                        }
                        if (params.contains("isString")) {
                            isString = jsonob.getString("isString");
                            tv_title_message.setText(isString);
                            tv_title_message.setVisibility(View.VISIBLE);
                        }
                        if (params.contains("isIcon")) {
                            isIcon = jsonob.getString("isIcon");
                        }
                        // Uses the stored fields, not only this payload, so an icon sent in an
                        // earlier call is shown when the text arrives later.
                        if (StringUtil.isNotNull(isString) && StringUtil.isNotNull(isIcon)) {
                            tv_title_message.setText(isString);
                            iv_right_pic.setVisibility(View.VISIBLE);
                            Glide.with(WebActivityForHome.this).load(isIcon).into(iv_right_pic);
                        }

                        if (params.contains("isClickType")) {
                            isClickType = jsonob.getString("isClickType");
                        }
                        if (params.contains("isUrl")) {
                            isUrl = jsonob.getString("isUrl");
                        }

                        if (params.contains("ifNavigation")) {
                            String ifNavigationNew = jsonob.getString("ifNavigation");
                        }

                        if (params.contains("isRefresh")) {
                            String isRefresh = jsonob.getString("isRefresh");

                        }

                        if (params.contains("isStatusBar")) {
                            String isStatusBar = jsonob.getString("isStatusBar");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        //h5跳转到确认到达
        @JavascriptInterface
        public void h5ClickConfirmArrival(String params) {
            // Opens the arrival confirmation screen for "bookedId". When that flow posts true on
            // "confirm_arrival", confirmArrival reloads this page.
            Log.i("devlog", "=========h5ClickConfirmArrival============" + params);

            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonob = new JSONObject(params);
                        if (params.contains("bookedId")) {
                            String bookedId = jsonob.getString("bookedId");
                            Intent intent = new Intent(WebActivityForHome.this, ArrivedLocationActivity.class);
                            intent.putExtra("bookedId", bookedId);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //点击更多跳转到消息通知页面
        @JavascriptInterface
        public void setByWeChatPush() {
            // Opens the message notification settings screen. It takes no payload.
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebActivityForHome.this, SetMessageNotifyActivity.class);
                    startActivity(intent);
                }
            });

        }

        /*h5调用app的功能 选择图片
         */

        @JavascriptInterface
        public void getImage(String param) {
            // Lets the user pick an image for the page, which gets the result through its setImage
            // function. The helper is created once and keeps the "file_name" value. On success the
            // original payload is sent back with "url" added. For example, {"file_name":"a"} and
            // url u give setImage('{"file_name":"a","url":"u"}'). On failure "url" is empty.
            Log.i("devlog", "getImage" + param);
            if (imagePickHelper == null) {
                imagePickHelper = new ImagePickHelper(WebActivityForHome.this);
            }
            // fastjson is used here, not org.json, so the payload is parsed again inside each
            // callback to build the reply object.
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(param);
            String file_name = object.getString("file_name");
            imagePickHelper.file_name = file_name;
            imagePickHelper.showSelectPictureDialog(WebActivityForHome.this, param, new ImagePickHelper.CallBack() {
                @Override
                public void onResult(String url) {
                    WebActivityForHome.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(param);
                            object.put("url", url);
                            // The JSON text is placed inside single quotes, so the page receives
                            // it as one string argument and must parse it itself.
                            String script = "javascript:setImage('" + object.toJSONString() + "')";
                            Log.i("devlog", "setImage : " + script);
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.i("devlog", "setImage onReceiveValue" + value);
                                }
                            });
                        }
                    });

                }

                @Override
                public void onFail() {
                    WebActivityForHome.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(param);
                            object.put("url", "");
                            String script = "javascript:setImage('" + object.toJSONString() + "','" + "')";
                            Log.i("devlog", "setImage : " + object);
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.i("devlog", "setImage onReceiveValue" + value);
                                }
                            });
                        }
                    });
                }
            });
        }

        //开始服务设置 跳转到接诊设置
        @JavascriptInterface
        public void setSeverSet(String shareInfo) {
            // Opens the appointment video service settings screen. The payload is ignored.
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebActivityForHome.this, AppointmentVideoServiceSet.class);
                    startActivity(intent);
                }
            });
        }

        //定位
        @JavascriptInterface
        public String getPosition() {

            // Returns a location JSON string to the page synchronously, on the bridge thread.
            // getLocation starts a fresh lookup, but the coordinates returned are the last ones
            // saved in SharedPrefHelper, which the lookup may not have updated yet. The stored
            // latitude and longitude must be parseable numbers.
            Log.e("devlog", "=====示例大楼==web==");
            LocationClient.setAgreePrivacy(true);
            LocationUtil locationUtil = new LocationUtil(WebActivityForHome.this);
            locationUtil.getLocation();
            String lat = SharedPrefHelper.getInstance().getLatitude();
            String lng = SharedPrefHelper.getInstance().getLongitude();

            // Sends the stored position to the server. The completion runnable is empty, so the
            // result does not affect what is returned.
            LatLng cenpt = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            locationUtil.onUpLoadLocation(cenpt, new Runnable() {
                @Override
                public void run() {
                }
            });

            JSONObject obj = null;
            String provice = locationUtil.getProvice();
            String city = locationUtil.getCity();
            String district = locationUtil.getDistrict();
            try {
                String cityCode = SharedPrefHelper.getInstance().getCityCode();
                obj = new JSONObject();
                boolean providerEnabled = LocationUtil.checkLocationService(WebActivityForHome.this.getApplicationContext());
                // When location services are on, status 1 and all fields are returned. When they
                // are off, the user is asked to enable them and the empty object "{}" is returned.
                // null is returned only if building the JSON throws.
                if (providerEnabled) {
                    obj.put("status", 1);
                    obj.put("longitude", lng);
                    obj.put("latitude", lat);
                    obj.put("cityCode", cityCode);
                    obj.put("province", provice);
                    obj.put("city", city);
                    obj.put("area", district);
                } else {
                    WebActivityForHome.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LocationUtil.showOpenLocationDialog(WebActivityForHome.this);
                        }
                    });
                }
                String pos = obj.toString();
                Log.i("devlog", "=============" + pos);
                return pos;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        // 扫一扫
        @JavascriptInterface
        public void scanBarCode(String shareInfo) {
            // Opens the QR scanner for a result. CLEAR_TOP removes scanner instances already above
            // it in the task. The scanned text reaches the page through onActivityResult and
            // setScanBarcode.
            try {
                Log.i("devlog", "==========scanBarCode=========" + shareInfo);
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(WebActivityForHome.this, MipcaActivityCapture.class);
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(openCameraIntent, SCAN_BARCODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 常用地址
        @JavascriptInterface
        public void getOasisLocation(String params) {
            // status "1" shows the registration dialog for the stored authentication status,
            // except when it equals 1026. status "2" opens the common-addresses screen. Other
            // values do nothing.
            WebActivityForHome.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonob = new JSONObject(params);
                        Log.e("devlog", "=======getOasisLocation======" + params);
                        if (params.contains("status")) {
                            String flag = jsonob.getString("status");
                            if (flag.equals("1")) {
                                int authstatus = SharedPrefHelper.getInstance().getAuthStatus();
                                // getUserInfo() is dereferenced for stafftype without a null
                                // check, so this branch needs a logged-in user.
                                if (authstatus != 1026)
                                    DialogUtils.showRegisterDialog(WebActivityForHome.this, authstatus, SoftApplication.softApplication.getUserInfo().stafftype);
                            } else if (flag.equals("2")) {
                                Intent intent = new Intent(WebActivityForHome.this, MyCommonLocationActivity.class);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void oasisPatcIMChat(String info) {
            // Opens a group chat for "data.orderCode". "guests" and "private_doctor" open
            // TUIGroupChatActivity2 with the order code as both groupId and chatId. Any other type
            // opens TUIGroupChatActivity1 with an empty patient name. A missing "data" or
            // "orderCode" opens nothing.
            try {
                Log.d("oasisPatcIMChat", "=========json:" + info);
                JSONObject jsonob = new JSONObject(info);
                String showType = jsonob.getString("type");
                if (!jsonob.isNull("data")) {
                    JSONObject data = jsonob.getJSONObject("data");
                    if (!data.isNull("orderCode")) {
                        String orderCode = data.getString("orderCode");
                        // 访客单个消息群聊
                        if (showType.equals("guests") || showType.equals("private_doctor")) {
                            Intent intent = new Intent(activity, TUIGroupChatActivity2.class);
                            intent.putExtra("isHomeGroup", true);
                            intent.putExtra("groupType", showType);
                            intent.putExtra("groupId", orderCode);
                            intent.putExtra("chatId", orderCode);
                            intent.putExtra("chatType", 2);
                            activity.startActivity(intent);
                            // This early return also skips closeCurrent, so for these two types
                            // the current page stays open even when closeCurrent is true.
                            return;
                        } else {
                            // 跟管家（患者）单个群聊
                            Intent intent = new Intent(activity, TUIGroupChatActivity1.class);
                            String patientName = "";
                            intent.putExtra("isJianKangZX", true);
                            intent.putExtra("patient_name", patientName);
                            intent.putExtra("chatId", orderCode);
                            intent.putExtra("chatType", 2);
                            activity.startActivity(intent);
                        }
                    }
                }

                // For any other type, or when no chat was opened, closeCurrent true finishes this
                // screen after the chat starts.
                if (!jsonob.isNull("closeCurrent") && jsonob.optBoolean("closeCurrent")) {
                    WebActivityForHome.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // 发送图片或文字到IM群聊
        @JavascriptInterface
        public void oasisGroupPatcIMChat(String info) {
            // Sends one message to each group whose ID is listed in the "orderCode" array. "txt"
            // sends "content" as text. Any other type treats "content" as a data URL and sends an
            // image. The cloud custom data gives messageType ("1" for text, "3" for image) and the
            // group's orderId.
            try {
                Log.d("oasisPatcIMChat", "=========json:" + info);
                JSONObject jsonob = new JSONObject(info);
                String showType = jsonob.getString("type");
                String content = jsonob.getString("content");
                if (!jsonob.isNull("orderCode")) {
                    Log.d("oasisPatcIMChat", "=========orderCodes:" + jsonob.optJSONArray("orderCode"));
                    // optJSONArray returns null when "orderCode" is not an array, so the page must
                    // send an array here.
                    JSONArray orderCodes = jsonob.optJSONArray("orderCode");
                    Log.d("oasisPatcIMChat", "=========orderCodes:" + orderCodes.length());
                    for (int i = 0; i < orderCodes.length(); i++) {
                        Log.d("oasisPatcIMChat", "=========groupId:" + orderCodes.get(i).toString());
                        V2TIMMessage message = null;
                        JSONObject customJson = new JSONObject();
                        if (showType.equals("txt")) {
                            customJson.put("messageType", 1 + "");
                            message = V2TIMManager.getMessageManager().createTextMessage(content);
                        } else {
                            customJson.put("messageType", 3 + "");
                            // Only content containing "base64," becomes an image. For other
                            // content the message stays null and is skipped for that group.
                            if (content.contains("base64,")) {
                                byte[] bytes = Base64.decode(content.split("base64,")[1]);
                                Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                Bitmap newBm = BitmapUtil.compressImage(bm, 10);
                                // 创建新的文件来存储Bitmap对象
                                File file = new File(getFilesDir(), "image.jpg");
                                // Every loop pass rewrites the same image.jpg in the app's files
                                // directory, so each group gets the image built in its own pass.
                                String path = file.getAbsolutePath();
                                try {
                                    FileOutputStream out = new FileOutputStream(file);
                                    newBm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    message = V2TIMManager.getMessageManager().createImageMessage(path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If the file cannot be written, the decoded bytes are sent as
                                    // a custom message instead of an image.
                                    message = V2TIMManager.getMessageManager().createCustomMessage(bytes);
                                }

                            }
                        }
                        // A null message means no image could be built for this entry, so the
                        // group is skipped.
                        if (message == null) {
                            continue;
                        }
                        try {
                            customJson.put("orderId", orderCodes.get(i).toString());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        message.setCloudCustomData(customJson.toString());
                        String id = "";
                        id = orderCodes.get(i).toString();
                        Log.d("oasisPatcIMChat", "=========消息发送成功orderId:" + id);
                        // Sent to the group ID with no single receiver. The callback only logs
                        // success, and errors are dropped.
                        V2TIMManager.getMessageManager().sendMessage(message, null, id, 2, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int i) {

                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                Log.d("oasisPatcIMChat", "=========消息发送成功:" + v2TIMMessage);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the group chat list. This overload and the one without arguments let the page call
         * it with or without a payload; the payload is only logged.
         */
        @JavascriptInterface
        public void oasisGuestsChatList(String info) {
            Log.d("oasisPatcIMChat", "=========json:" + info);
            Intent intent = new Intent(activity, MessageHomeGroupChatListActivity.class);
            activity.startActivity(intent);
        }

        /**
         * Same as the one-argument overload, for pages that call it with no arguments.
         */
        @JavascriptInterface
        public void oasisGuestsChatList() {
            Log.d("oasisPatcIMChat", "=========json:");
            Intent intent = new Intent(activity, MessageHomeGroupChatListActivity.class);
            activity.startActivity(intent);
        }

        /**
         * Passes the payload to the product detail screen as a MessageEvent on the EventBus tag
         * "product_detail_send", then closes this screen. Any subscriber on that tag receives it.
         */
        @JavascriptInterface
        public void oasisIMShare(String info) {
            Log.d("oasisIMShare", "=========json:" + info);
            MessageEvent messageEvent = new MessageEvent(info);
            messageEvent.setMessage(info);
            // The post comes before finish so the event is delivered while this screen still
            // exists.
            EventBus.getDefault().post(messageEvent, "product_detail_send");
            WebActivityForHome.this.finish();
        }


    }

    /**
     * Decides whether a link belongs to one of the app's own sites, so openwebviewForToken adds
     * the token only there. A URL without a host, such as a relative path, is rejected. The fixed
     * host and its subdomains pass. Otherwise the host must equal the host of one of the four
     * configured base addresses, and empty bases are skipped.
     */
    private boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The suffix includes the leading dot, so a subdomain of the fixed host passes, while a
        // different host that only ends with the same letters does not.
        if (host.equalsIgnoreCase("app.example") || host.toLowerCase().endsWith(".app.example")) {
            return true;
        }
        String[] bases = {SoftApplication.softApplication.getAppInfo().dn_address,
                SoftApplication.softApplication.getAppInfo().shopMallAddress,
                SoftApplication.softApplication.getAppInfo().new_service,
                SoftApplication.softApplication.getAppInfo().shopmall_address_forhealth};
        for (String base : bases) {
            if (!TextUtils.isEmpty(base) && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks coarse location, fine location and phone-state permissions. It returns true below
     * Android 6.0 or when all are granted. Otherwise it shows a rationale dialog, requests the
     * missing ones with code 111 and returns false, and the flow continues in
     * onRequestPermissionsResult.
     */
    private boolean checkLocationPermission(WebActivityForHome activity) {
        // 判断手机版本是否大于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 创建申请拒绝的权限的集合
            List<String> mPermissionList = new ArrayList<>();
            // 查找申请拒绝权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);//定位
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);//定位
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);//手机

            }
            // The rationale dialog is kept in permissionLocationDialog so the code-111 callback
            // can dismiss it whatever the answer.
            if (mPermissionList.size() != 0) {
                permissionLocationDialog = DialogUtil.showPermissionDialog(WebActivityForHome.this, getString(R.string.permission_location));
                ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[0]), 111);
                return false;
            }
        }
        return true;
    }

    /**
     * The rationale dialogs shown next to the location request (code 111) and the storage request
     * (code 11). Each permission callback dismisses its own dialog.
     */
    Dialog permissionLocationDialog = null;
    Dialog permissionDialog = null;

    /**
     * Opens the route planner with the stored coordinates and destination. An empty destination
     * shows an error toast. The coordinates are passed as strings without any check.
     */
    private void startBaiduActivity() {
        if (StringUtil.isNotNull(destination)) {
            Log.i("devlog", latitude + "==========latitude: " + latitude + "=====longitud:" + longitude + "=====destination:" + destination);
            Intent intent = new Intent(this, RoutePlanBaiDuActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("destination", destination);
            startActivity(intent);
        } else {
            com.pridatec.oasismedical.util.ToastUtil.showToast(this, "位置信息有误");
        }
    }

    /**
     * Opens the video page with the stored fields and request code 10. onActivityResult may then
     * load the exam answer page.
     */
    private void startVieoActivity() {
        Intent intent = new Intent(WebActivityForHome.this, MainVideoActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoId", videoId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("detailId", detailId);
        intent.putExtra("needUpdateState", needUpdateState);
        startActivityForResult(intent, 10);
    }

    // 将扫码结果传给网页
    private void setScanBarcode(String barcode) {
        // Hands a scanned code to the page's oasisBarCode function on the UI thread, where
        // evaluateJavascript must be called. JSONObject.quote turns the text into an escaped
        // string literal, so a"b is passed as oasisBarCode("a\"b").
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String script = "javascript:oasisBarCode(" + JSONObject.quote(barcode) + ")";
                Log.i("devlog", "setScanBarcode : " + script);
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("devlog", "setScanBarcode onReceiveValue" + value);
                    }
                });
            }
        });
    }

    /**
     * Every result goes first to imagePickHelper (when it exists) and to UMShareAPI, whatever the
     * request code. The branches below then handle the codes this class started itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePickHelper != null) {
            imagePickHelper.onActivityResult(requestCode, resultCode, data);
        }
        // RESULT_OK is taken to mean the scanner returned an intent with a "result" extra.
        if (requestCode == SCAN_BARCODE) {
            if (resultCode == Activity.RESULT_OK) {
                String scanResult = data.getStringExtra("result");
                setScanBarcode(scanResult);
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Code 10 comes from the video page and from h5PushApp. needUpdateState "2" loads the exam
        // answer page, and so does video_status 336, so both conditions together load the same URL
        // twice. loadUrl returns at once, so the progress dialog is dismissed almost as soon as it
        // appears.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                int video_status = data.getIntExtra("video_status", 0);

                // The answer URL is built from dn_address with the staff id, video id and paper
                // id, all as plain text. For example, staff 5, video 7 and paper 9 give
                // .../examination/answer?staffId=5&videoId=7&paperId=9.
                if ("2".equals(needUpdateState)) {
                    showProgressDialog("正在加载...");
                    if (isNetworkAvailable(getApplicationContext())) {
                        String staffId = SoftApplication.softApplication.getUserInfo().staffid;
                        String url = SoftApplication.softApplication.getAppInfo().dn_address + "/examination/answer?staffId=" + staffId + "&videoId=" + videoId + "&paperId=" + paperId;
                        webView.loadUrl(url);
                    }
                    dismissProgressDialog();
                }

                Log.i("devlog", "=======视频返回页面===video_status===" + video_status);
                if (video_status == 336) {
                    if (isNetworkAvailable(getApplicationContext())) {
                        String staffId = SoftApplication.softApplication.getUserInfo().staffid;
                        String url = SoftApplication.softApplication.getAppInfo().dn_address + "/examination/answer?staffId=" + staffId + "&videoId=" + videoId + "&paperId=" + paperId;
                        webView.loadUrl(url);
                    }
                }
            }
            // Dismissed again outside the RESULT_OK check, so a canceled video page also ends up
            // with no progress dialog.
            dismissProgressDialog();
        }
        // Result of the gallery picker. The callback that is waiting gets the value: the array
        // callback through onActivityResultAboveL, or the single Uri callback, which falls back to
        // imageUri when nothing usable came back.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            // null when the user canceled or the picker returned no intent. Only the single Uri
            // branch falls back to imageUri.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                if (result == null) {//若返回结果为null时，使用imageUri，若不为null，使用返回的intent
                    uploadMessage.onReceiveValue(imageUri);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
        // Result of the camera-or-gallery chooser from take(). With no intent, the camera wrote to
        // imageUri. Several picked items come from ClipData, and a single data URI replaces them.
        // A canceled or empty result still delivers imageUri, never null.
        if (requestCode == REQUESTCODE) {
            if (uploadMessageAboveL == null) return;
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    results = new Uri[]{imageUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Several selected items arrive as ClipData, one URI per item.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // When both are present, the single data string wins and the ClipData list is
                    // dropped.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // A non-null callback must be answered once and then cleared, or the WebView would
            // keep waiting for it.
            if (results != null) {
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            } else {
                results = new Uri[]{imageUri};
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            }
        }

    }

    /**
     * Fills the array callback for the gallery picker. A cancel delivers null, which tells the
     * WebView the chooser ended with no file. Otherwise the ClipData items or the single data URI
     * are delivered, with the same rule that a data string replaces the list.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Guards against use with another request code or with no pending callback, so a stray
        // call cannot deliver twice.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * Routes permission answers. Code 0x1001 goes to imagePickHelper. Code 111 (location)
     * dismisses its rationale and opens the route planner. Code 11 (storage) dismisses its
     * rationale and opens the video page. A denial in either of the last two closes this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                if (imagePickHelper != null) {
                    imagePickHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            // Only the first result is checked, so the route planner opens when coarse location
            // alone is granted.
            case 111:
                if (permissionLocationDialog != null) {
                    permissionLocationDialog.dismiss();
                }
                // 如果请求被拒绝，那么通常grantResults数组为空
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功，进行相应操作
                    startBaiduActivity();
                } else {
                    // Closing the screen on denial means the page that asked for the map is gone
                    // too.
                    ToastUtil.showToast(this, "用户没有允许地图权限，使用会受到限制！");
                    finish();
                }
                break;
            case 11://调用系多媒体
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                // The same launch as startVieoActivity, with the video fields kept from
                // oasisAnswerVedio.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(WebActivityForHome.this, MainVideoActivity.class);
                    intent.putExtra("playUrl", playUrl);
                    intent.putExtra("videoName", videoName);
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("detailId", detailId);
                    intent.putExtra("needUpdateState", needUpdateState);
                    startActivityForResult(intent, 10);
                } else {
                    ToastUtil.showToast(this, "用户没有允许存储权限，无法使用该功能！");
                    finish();
                }
                break;
        }
    }

    /**
     * Runs before the views exist. It registers for EventBus (unregistered in onDestroy), reads
     * the extras and prepares cookies. The "webInfo" extra must be present, because contains is
     * called on it directly and a null value throws.
     */
    @Override
    public void dealLogicBeforeInitView() {
        EventBus.getDefault().register(this);
        webInfo = getIntent().getStringExtra(WEBINFO);
        // For "/myTrem?" pages the unread count is fetched right away. The reply arrives
        // asynchronously and is applied on the UI thread later.
        if (webInfo.contains("/myTrem?")) {
            loadUnReadQty();
        }

        dnUcAccountid = getIntent().getStringExtra("dnUcAccountid");
        ifNavigation = getIntent().getStringExtra("ifNavigation");
        // A missing extra becomes "0", so the title bar is shown by default.
        if (ifNavigation == null) {
            ifNavigation = "0";
        }
        shopFlag = getIntent().getIntExtra("shopFlag", 0);
        isRefresh = getIntent().getIntExtra("isRefresh", 0);
        Log.i("devlog", "=======webInfo========" + webInfo);
        shopMallAddressInfo = softApplication.getAppInfo().shopMallAddress;
        // A logged-in user gets the full cookie set from syncCookie. Without a user, accountid and
        // ACCESS_TOKEN are written as empty values on the shop address.
        if (SoftApplication.softApplication.getUserInfo() != null) {
            if (SoftApplication.softApplication.getUserInfo().accountid != null && syncCookie()) {
                Log.i("首页", "----accountid--首页---嘻嘻设置2");
            }
        } else {
            String accountid = "";
            String ACCESS_TOKEN = "";
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are set against the shop address with a fixed domain attribute, so pages on
            // that domain read the same values.
            cookieManager.setCookie(shopMallAddressInfo, "accountid=" + accountid + ";Max_Age=3600;path=/;domain=app.example");
            cookieManager.setCookie(shopMallAddressInfo, "ACCESS_TOKEN=" + ACCESS_TOKEN + ";Max_Age=3600;path=/;domain=app.example");
            String webCookieNew = cookieManager.getCookie(webInfo);
            Log.i("dev", "----syncCookie-----" + !TextUtils.isEmpty(webCookieNew));
            Log.i("首页", "----accountid--首页---啦啦设置22");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(this).sync();
            }
        }
        Log.i("devlog", "=======webInfo===========" + webInfo);
    }

    /**
     * Clears every WebView cookie and writes the login cookies for the shop address: token, access
     * token, account and staff ids and type, dnUcAccountid, and customerid, invitercode, mobile
     * and city code when present. They are then flushed to storage. It returns whether any cookie
     * can be read back for that address.
     */
    public boolean syncCookie() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removal comes first, so cookies from an earlier login are not mixed with the new ones.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        // Blocks the calling thread, here the UI thread, for 500 ms between clearing and writing.
        SystemClock.sleep(500);
        String accountid = SoftApplication.softApplication.getUserInfo().accountid;
        String staffType = SoftApplication.softApplication.getUserInfo().stafftype;

        Log.i("devlog", "=========accountid==========" + accountid);
        // The token cookie has no Max_Age, so it lasts for the session. The others use
        // Max_Age=3600.
        cookieManager.setCookie(shopMallAddressInfo, "token" + "=" + SharedPrefHelper.getInstance().getUserToken() + ";domain=app.example");
        cookieManager.setCookie(shopMallAddressInfo, "ACCESS_TOKEN" + "=" + SharedPrefHelper.getInstance().getTookenValue() + ";Max_Age=3600;path=/;domain=app.example");

        cookieManager.setCookie(shopMallAddressInfo, "accountid=" + accountid + ";Max_Age=3600;path=/;domain=app.example");
        cookieManager.setCookie(shopMallAddressInfo, "staffType=" + staffType + ";Max_Age=3600;path=/;domain=app.example");
        cookieManager.setCookie(shopMallAddressInfo, "staffId=" + SoftApplication.softApplication.getUserInfo().staffid + ";Max_Age=3600;path=/;domain=app.example");
        //身份标识
        cookieManager.setCookie(shopMallAddressInfo, "homecareAccountid=" + accountid + ";Max_Age=3600;path=/;domain=app.example");
        cookieManager.setCookie(shopMallAddressInfo, "dnUcAccountid=" + dnUcAccountid + ";Max_Age=3600;path=/;domain=app.example");
        // The optional cookies are written only when their value is non-null, so no "null" text is
        // stored for them.
        if (SoftApplication.softApplication.getUserInfo().customerid != null) {
            cookieManager.setCookie(shopMallAddressInfo, "customerid=" + SoftApplication.softApplication.getUserInfo().customerid + ";Max_Age=3600;path=/;domain=app.example");
        }
        if (SoftApplication.softApplication.getUserInfo().invitercode != null) {
            cookieManager.setCookie(shopMallAddressInfo, "invitercode=" + SoftApplication.softApplication.getUserInfo().invitercode + ";Max_Age=3600;path=/;domain=app.example");
        }

        if (SoftApplication.softApplication.getUserInfo().mobile != null) {
            cookieManager.setCookie(shopMallAddressInfo, "mobile=" + SoftApplication.softApplication.getUserInfo().mobile + ";Max_Age=3600;path=/;domain=app.example");
        }

        String cityCode = SharedPrefHelper.getInstance().getCityCode();
        Log.e("cityCode", "syncCookie cityCode = " + cityCode);
        // The same city code is written under two cookie names, webcityCode and cityCode.
        if (cityCode != null) {
            cookieManager.setCookie(shopMallAddressInfo, "webcityCode=" + cityCode + ";Max_Age=3600;path=/;domain=app.example");
            cookieManager.setCookie(shopMallAddressInfo, "cityCode=" + cityCode + ";Max_Age=3600;path=/;domain=app.example");
        }

        String newCookie = cookieManager.getCookie(shopMallAddressInfo);
        Log.i("devlog", "=========newCookie==========" + !TextUtils.isEmpty(newCookie));

        // Before Lollipop, cookies are persisted through CookieSyncManager; from Lollipop on,
        // flush writes them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
        return (!TextUtils.isEmpty(newCookie));
    }

    /**
     * Inflates the layout and adds the base class's empty-state view on top of the content inside
     * ll_all. onReceivedError shows it and loadNew hides it.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_web_home);
        initEmputyView();
        FrameLayout ll_all = findViewById(R.id.ll_all);
        ll_all.addView(emputyView_net);
    }

    /**
     * Binds the views and applies the navigation and refresh choices made from the extras, which
     * dealLogicBeforeInitView has already read.
     */
    @Override
    public void initView() {
        tv_title_message = findViewById(R.id.tv_title_message);
        mViewMessageRead = findViewById(R.id.mViewMessageRead);
        iv_right_pic = findViewById(R.id.iv_right_pic);

        iv_qr_code = findViewById(R.id.iv_qr_code);

        iv_right = findViewById(R.id.iv_right);
        iv_right.setBackgroundResource(R.drawable.share_white);

        rl_title = findViewById(R.id.rl_title);
        // Only "1" hides the title bar; every other value shows it.
        if ("1".equals(ifNavigation)) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
        ll_right = findViewById(R.id.ll_right);

        tv_title = findViewById(R.id.tv_title);


        webView = findViewById(R.id.webview);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        ll_right.setOnClickListener(this);
        findViewById(R.id.ll_left).setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // When refresh is allowed, a pull reloads only if some network is connected. Offline,
        // loadNew is not called, and nothing here stops the spinner.
        if (isRefresh == 1) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    boolean isNetConnect = isNetworkAvailable(getApplicationContext());
                    if (isNetConnect) {
                        loadNew();
                    }

                }
            });
        }

        // The empty view starts hidden and appears only after a load error.
        hideEmputyView();
        initEvent();
    }

    /**
     * Wires the two title-bar buttons. The text either opens the page's custom URL or marks type-7
     * messages read and opens the notice page, and the QR button opens the team's code page.
     */
    private void initEvent() {
        tv_title_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNotNull(isString)) {
                    // With custom text, a tap opens isUrl only when isClickType is "0" and isFlag
                    // is above 4. For example, isFlag 5 opens it and isFlag 4 does nothing.
                    if ("0".equals(isClickType)) {
                        if (isFlag > 4) {
                            Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                            intent.putExtra("webInfo", isUrl);
                            intent.putExtra("ifNavigation", "0");
                            startActivity(intent);
                        }
                    }
                } else {
                    // Without custom text, the tap marks messages read on the server first. The
                    // notice page opens only after the server accepts.
                    readByAccountIdAndTYpe();
                }
            }
        });

        iv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamId comes from oasisQrcodes. If it was never set, the text "null" is
                // appended.
                String url = SoftApplication.softApplication.getAppInfo().dn_address + "/codeTrem?teamId=" + teamId;
                Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                intent.putExtra("webInfo", url);
                intent.putExtra("ifNavigation", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * EventBus subscriber for "confirm_arrival". A true value reloads the page when online, and
     * false is ignored.
     */
    @Subscriber(tag = "confirm_arrival")
    public void confirmArrival(boolean state) {
        boolean isNetConnect = isNetworkAvailable(getApplicationContext());
        if (state) {
            if (isNetConnect) {
                loadNew();
            }
        }
    }

    /**
     * True when any network the ConnectivityManager reports is in the CONNECTED state. False when
     * the service or the list is unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mgr != null) {

            // One connected entry is enough, whatever its type.
            NetworkInfo[] info = mgr.getAllNetworkInfo();

            if (info != null) {

                for (int i = 0; i < info.length; i++) {

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;

                    }

                }

            }

        }

        return false;
    }

    /**
     * Configures the WebView, installs the bridge, starts loading webInfo and sets the clients
     * that handle URLs, file choosers and titles. The base class calls it once the views exist.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void dealLogicAfterWebInitView() {

        webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);// 开启javascript

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // This plain client is replaced by the file-upload client set at the end of this method;
        // the second setWebChromeClient call wins.
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Web database files go in the app's private "database" directory.
        String databaseDir = this.softApplication.getDir("database", Context.MODE_PRIVATE)
                .getPath();
        webSettings.setDatabasePath(databaseDir);
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some insecure sub-resources, so mixed
            // content shows the way it does in common browsers.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Installed before loadUrl, because an interface added with addJavascriptInterface becomes
        // visible to pages only from the next load on.
        webView.addJavascriptInterface(new Obj4H5(WebActivityForHome.this), "obj4H5");


        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocus();// 触摸焦点起作用
        // The load is asynchronous, so the WebViewClient set just after is in place before
        // navigation callbacks arrive.
        webView.loadUrl(webInfo);

        // Handles load errors and sends special URLs to other apps or app features instead of
        // loading them in the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Any reported load error hides the page and shows the empty view until loadNew makes
            // the WebView visible again.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                showEmputyView("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String localpayurl = "weixin://wap/pay?";
                if (url.contains(localpayurl)) {
                    Log.i("devlog", "----weixin-------微信支付url--------------" + url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // 判断是否开启了支付宝
                    try {
                        // Starting an Alipay link throws when no app can open it, and the catch
                        // then offers a download page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebActivityForHome.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Alipay URLs are never loaded in the WebView, whether the app opened or not.
                    return true;
                }
                // oasis://"
                if (url.startsWith("oasis://")) {
                    // 返回
                    if (url.startsWith("oasis://back")) {
                        finish();
                    }
                    //分享
                    if (url.startsWith("oasis://share")) {
                        String[] shareParts = url.split("&&&");
                        if (shareParts.length < 4) {
                            return true;
                        }
                        sharetitle = url.split("&&&")[1];
                        sharecontent = url.split("&&&")[2];
                        shareurl = url.split("&&&")[3];
                        // Exactly five parts use the fifth as the image; four parts, or more than
                        // five, use the default image.
                        if (shareParts.length == 5) {
                            shareimage = url.split("&&&")[4];
                        } else {
                            shareimage = SHAREIMAGEURL;
                        }
                        try {
                            // Only title and content are URL-decoded; the URL and the image are
                            // used as written.
                            sharetitle = URLDecoder.decode(sharetitle, "UTF-8");
                            sharecontent = URLDecoder.decode(sharecontent, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            sharetitle = "标题";
                            sharecontent = "简介";
                            e.printStackTrace();
                        }
                        shareMethod(shareurl, sharetitle, shareimage, sharecontent, "", "");
                        return true;
                    }
                } else if (url.startsWith("tel:")) {
                    //拨打电话
                    Log.i("devlog", "url = " + url);
                    try {
                        // The number is the text after the first ':'. For example, "tel:123" gives
                        // "123". It is dialed through PhoneCallUtil with no confirmation dialog.
                        String callNumber = (url.split(":"))[1];
                        if (!StringUtil.isNullOrEmpty(callNumber)) {
                            PhoneCallUtil.call(WebActivityForHome.this, callNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("https://app.example/N/New/")) {
                    //App内路由跳转
                    Log.i("devlog", "url = " + url);
                    // These app route URLs are opened by RouterUtil as native screens instead of
                    // web pages.
                    RouterUtil.appLink(WebActivityForHome.this, url);
                    return true;
                }
                // Any other URL, including http and https, loads normally in the WebView.
                return false;
            }
        });

        /**
         * 由于需要进行文件上传，所以需要单独设置一个WebChromeClient
         */
        webView.setWebChromeClient(new WebChromeClient() {

            // Older WebView versions call these undeclared openFileChooser variants instead of
            // onShowFileChooser, so they carry no @Override. Each keeps the single Uri callback
            // and shows the album-or-camera dialog.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                ShowPickDialog();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                ShowPickDialog();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                ShowPickDialog();
            }

            // Newer WebViews call this. The array callback is kept until one of the activity
            // results answers it.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                ShowPickDialog();
                // Returning true promises the WebView that filePathCallback will be called later.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Titles that match the page URL, after StringUtils.getRemoveHttpUrl has been
                // applied to both, are ignored, so the bar does not show a bare address. Each
                // title that is shown is also reported to BuryingPointUtil.
                if (title != null && !StringUtils.getRemoveHttpUrl(title).equals(StringUtils.getRemoveHttpUrl(webView.getUrl()))) {
                    // Titles longer than 8 characters are cut to 8 plus "...". For example, a
                    // 10-character title shows its first 8 characters followed by "...".
                    if (title != null && title.length() > 8) {
                        title = title.substring(0, 8) + "...";
                        tv_title.setText(title);
                        BuryingPointUtil.setBuryingPoint(title);
                    } else {
                        tv_title.setText(title);
                        BuryingPointUtil.setBuryingPoint(title);
                    }
                }
            }
        });
    }

    /**
     * 选择图片上传方式
     */
    private void ShowPickDialog() {
        // Asks whether the upload comes from the album or the camera. Album opens the gallery
        // picker (FILE_CHOOSER_RESULT_CODE) and camera runs take() (REQUESTCODE). The pending file
        // callback stays set until one of those results answers it.
        final Dialog dialog = new Dialog(WebActivityForHome.this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
        textView2.setText("提示");
        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText("请选择上传方式");

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is five-sixths of the screen width; for example, 5/6 of 1080 px is 900 px.
        lp.width = DisplayUtil.getScreenWidth(WebActivityForHome.this) * 5 / 6;
        window.setAttributes(lp);
        TextView alBanText = (TextView) dialog.findViewById(R.id.textView3);
        alBanText.setText("相册");
        alBanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //	选择相册
                openImageChooserActivity();
            }
        });
        TextView camaraText = (TextView) dialog.findViewById(R.id.textView4);
        camaraText.setText("照相");
        camaraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //	拍照
                take();
            }
        });
        dialog.show();
    }

    /**
     * 选择相册照片上传
     */
    private void openImageChooserActivity() {
        // Gallery picker limited to openable images. Its result is handled by the
        // FILE_CHOOSER_RESULT_CODE branch.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Share panel shown from the bottom of ll_main. It reads the share fields and shareJson, which
     * must be set before it is created. While it is open, the window alpha is 0.5, and
     * poponDismissListener sets it back to 1.
     */
    class SharePopupWindow extends NPopupWindow {
        private String title, howshare, howshare1, howshare2, howshare3, ruletitle, ruleurl;
        Activity mContext;

        public SharePopupWindow(final Activity context) {
            View view = View.inflate(context, R.layout.popupwindow_share,
                    null);
            mContext = context;
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The dimming is applied to this activity's window, not to the popup.
            backgroundAlpha(WebActivityForHome.this, 0.5f);
            setOnDismissListener(new poponDismissListener());

            initView(view);
        }


        /**
         * Fills the panel from the optional "sharediscript" object inside shareJson. If that
         * object is missing or incomplete, the exception is swallowed and the affected texts stay
         * null. The WeChat friend and moments rows share with the stored fields and then close the
         * panel.
         */
        public void initView(View view) {
            try {
                JSONObject jsonob = new JSONObject(shareJson);
                // contains is a text check on the raw JSON, so the object is parsed only when the
                // key text appears somewhere.
                if (shareJson.contains("sharediscript")) {
                    JSONObject shareDescript = jsonob.getJSONObject("sharediscript");
                    title = shareDescript.getString("title");
                    howshare = shareDescript.getString("howshare");
                    howshare1 = shareDescript.getString("howshare1");
                    howshare2 = shareDescript.getString("howshare2");
                    howshare3 = shareDescript.getString("howshare3");
                    ruletitle = shareDescript.getString("ruletitle");
                    ruleurl = shareDescript.getString("ruleurl");
                }
            } catch (Exception e) {

            }
            // These ids come from the popup's own layout. The tv_title found here is local and
            // hides the activity's title field.
            LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
            LinearLayout ll_pengyouquan = (LinearLayout) view.findViewById(R.id.ll_pengyouquan);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
            TextView tv_share_money = (TextView) view.findViewById(R.id.tv_share_money);
            TextView tv_introduce2 = (TextView) view.findViewById(R.id.tv_introduce2);
            TextView tv_introduce1 = (TextView) view.findViewById(R.id.tv_introduce1);
            TextView tv_introduce3 = (TextView) view.findViewById(R.id.tv_introduce3);
            TextView tv_guize = (TextView) view.findViewById(R.id.tv_guize);
            RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
            tv_title.setText(title);
            tv_share_money.setText(howshare);
            tv_introduce1.setText(howshare1);
            tv_introduce2.setText(howshare2);
            tv_introduce3.setText(howshare3);
            tv_guize.setText(ruletitle);
            // The title and the URL are joined with no separator.
            tv_url.setText(sharetitle + shareurl);
            tv_guize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                    intent.putExtra("webInfo", ruleurl);
                    intent.putExtra("ifNavigation", "0");
                    mContext.startActivity(intent);
                }
            });
            ll_weixin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Shares straight to WeChat friends with the current share fields, including
                    // the mini-program fields, without the share board.
                    UMengShareHelper.commonShareWithoutBoard(mContext, SHARE_MEDIA.WEIXIN, sharetitle, sharecontent, shareurl, shareimage, miniUserName, miniPath);
                    dismiss();
                }
            });

            ll_pengyouquan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    UMengShareHelper.commonShareWithoutBoard(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, sharetitle, sharecontent, shareurl, shareimage, miniUserName, miniPath);
                    dismiss();
                }
            });

            rl_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
        }

        /**
         * Restores full window opacity when the panel closes, however it was closed.
         */
        class poponDismissListener implements PopupWindow.OnDismissListener {
            @Override
            public void onDismiss() {
                backgroundAlpha(WebActivityForHome.this, 1f);

            }
        }

    }

    /**
     * Opens the UMeng share board. The arguments are reordered to title, description, url and icon
     * for the helper.
     */
    private void shareMethod(String url, String titlestr, String shareicon, String descsstr, String minUserName, String minPath) {
        UMengShareHelper.commonShareWithBoard(WebActivityForHome.this, titlestr, descsstr, url, shareicon, minUserName, minPath);
    }

    /**
     * Confirmation dialog before a call. Cancel only closes it; call closes it and dials when the
     * number is non-empty.
     */
    public void showCallPhoneDialog(final String phone) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_call_phone);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
        window.setAttributes(lp);
        TextView cancelText = (TextView) dialog.findViewById(R.id.textView3);
        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText("您确定要拨打 " + phone + " 吗？");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView callText = (TextView) dialog.findViewById(R.id.textView4);
        callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    if (!StringUtil.isNullOrEmpty(phone)) {
                        PhoneCallUtil.call(WebActivityForHome.this, phone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /***重写WebView函数***/

    @Override
    public WebView setWebUA() {
        // Gives the base class the WebView it configures. It is null until initView has bound it.
        return webView;
    }

    /* 加载最新数据 */
    private void loadNew() {
        // Reloads the page and undoes what an error left behind: the WebView becomes visible
        // again, the empty view is hidden and the refresh spinner stops.
        webView.reload();
        webView.setVisibility(View.VISIBLE);
        hideEmputyView();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Title-bar clicks. Left asks the page whether it handles back (isCloseWebView). Right shares
     * the stored payload, in the popup when shareFlag is "2" and otherwise in the board.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                isCloseWebView();
                break;
            case R.id.ll_right:
                // shareFlag is set only by oasisshowshare, so the other share calls always lead to
                // the board here.
                if ("2".equals(shareFlag)) {
                    if (shareJson != null) {
                        sharePopupWindow = new SharePopupWindow(
                                WebActivityForHome.this);
                        sharePopupWindow.setFocusable(true);
                        sharePopupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                                Gravity.BOTTOM, 0, 0);
                        sharePopupWindow.update();
                    }
                } else {
                    shareMethod(shareurl, sharetitle, shareimage, sharecontent, miniUserName, miniPath);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checks storage read and write permissions on Android 6.0 and later, using the BMapManager
     * context. When any is missing, it shows a rationale, requests them with code 11 and returns
     * false. The code-11 callback then opens the video page.
     */
    private boolean checkPermission(Activity activity) {
        // 判断手机版本是否大于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 创建申请拒绝的权限的集合
            List<String> mPermissionList = new ArrayList<>();
            // 查找申请拒绝权限
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//SD卡读取权限
            }
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//SD卡写入权限

            }
            // The rationale dialog is kept in permissionDialog so the code-11 callback can dismiss
            // it.
            if (mPermissionList.size() != 0) {
                permissionDialog = DialogUtil.showPermissionDialog(WebActivityForHome.this,
                        getString(R.string.permission_phone));
                // 这里是系统弹出的权限dialog，用户拒绝后就显示不出来了，只有再次调用申请权限的方法才会再次显示，调用此代码前可以显示自己的提示dialog
                ActivityCompat.requestPermissions(activity, mPermissionList
                        .toArray(new String[0]), 11);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the server for unread counts and shows the red dot when any type-7 entry has a count
     * above zero. The method never hides the dot; oasisQrcodes and readByAccountIdAndTYpe do that.
     * Failures are only logged, and a non-zero code shows the server's message.
     */
    private void loadUnReadQty() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/message/getMyUnRead";

        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            rootJson.put("toType", 2);
            // All pages are requested at once: page 1 with a size of Integer.MAX_VALUE.
            rootJson.put("pagesize", Integer.MAX_VALUE);
            rootJson.put("pagenum", 1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), rootJson.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(requestBody)
                .build();
        // The request is queued on OkHttp's own threads, so this method returns before any reply
        // arrives.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("devlog", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read on the OkHttp thread, because string() blocks. Only parsing and
                // view changes move to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("devlog", "------onResponse:" + responseStr + "===end");
                            JSONObject jsonObj = new JSONObject(responseStr);
                            int code = jsonObj.optInt("code");
                            if (code == 0) {
                                JSONObject data = jsonObj.optJSONObject("data");
                                // The per-type list is read only when "total" is above zero.
                                if (!data.isNull("total") && data.optInt("total") > 0) {
                                    if (!data.isNull("dataDetail")) {
                                        JSONArray dataDetail = data.getJSONArray("dataDetail");
                                        for (int i = 0; i < dataDetail.length(); i++) {
                                            JSONObject jsObj = dataDetail.getJSONObject(i);
                                            // The dot appears at the first matching entry, and the
                                            // return skips the rest of the list.
                                            if (!jsObj.isNull("type") && jsObj.optInt("type") == 7) {
                                                if (jsObj.optInt("count") > 0) {
                                                    mViewMessageRead.setVisibility(View.VISIBLE);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // A non-zero code shows the server's "message" as a toast.
                                com.pridatec.oasismedical.util.ToastUtil.showToast(WebActivityForHome.this, jsonObj.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Marks type-7 messages read for the account. On code 0 it hides the dot and opens the invite
     * notice page in a new instance; a non-zero code shows the server's message. A progress dialog
     * covers the request.
     */
    private void readByAccountIdAndTYpe() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/message/readByAccountIdAndTYpe";
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            rootJson.put("type", 7);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Only the onResponse path dismisses this dialog.
        showProgressDialog();
        // 请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), rootJson.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(requestBody)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("devlog", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String responseStr = NetUtil.bodyOf(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissProgressDialog();
                            Log.i("devlog", "------onResponse:" + responseStr + "===end");
                            JSONObject jsonObj = new JSONObject(responseStr);
                            int code = jsonObj.optInt("code");
                            // The notice page opens only after the server confirms, so a failed
                            // request leaves the dot and the current page as they were.
                            if (code == 0) {
                                mViewMessageRead.setVisibility(View.GONE);
                                String webInfo = SoftApplication.softApplication.getAppInfo().dn_address + "/inviteNotice";
                                Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                                intent.putExtra("webInfo", webInfo);
                                intent.putExtra("ifNavigation", "0");
                                startActivity(intent);

                            } else {
                                com.pridatec.oasismedical.util.ToastUtil.showToast(WebActivityForHome.this, jsonObj.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Acts on SoftApplication.WXZF each time the screen returns. 1 lets the page reload itself and
     * refresh its UI, 0 replaces this screen with the shop success page, and any other value does
     * neither. The flag is then reset to 1 either way, so each 0 is handled once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("--------qqq" + SoftApplication.WXZF);
        // The "1" branch also runs on the first resume, since WXZF is 1 after every reset.
        if (SoftApplication.WXZF == 1) {
            isreload(webView);
            if (webView != null) {
                webView.loadUrl("javascript:backRefreshUI()");
            }
        } else if (SoftApplication.WXZF == 0) {
            // The success page opens with the title bar hidden (ifNavigation "1"), and this screen
            // closes.
            System.out.println("--------eee" + SoftApplication.WXZF);
            Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
            String shopMallSuccess = softApplication.getAppInfo().shopmall_address_forhealth + "mobilefront/html/success.html";
            intent.putExtra("webInfo", shopMallSuccess);
            intent.putExtra("ifNavigation", "1");
            startActivity(intent);
            finish();
        }
        // Reset last, so a value set while this screen was away is acted on exactly once.
        SoftApplication.WXZF = 1;
    }

    /**
     * 订单支付后是否reload
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void isreload(final WebView webviews) {
        // evaluateJavascript returns the result as JSON, so only a boolean true from pagereload()
        // arrives as "true" and triggers a reload. A string "true" arrives with quotes and does
        // not match.
        webView.evaluateJavascript("javascript:pagereload()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    webviews.reload();
                }
            }
        });
    }

    /**
     * Lets the page decide about back. "false" leaves it to the page. "true", or any other reply
     * such as "null" when the page has no backButtonClicked, goes back in history or closes via
     * finishWebView.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void callEvaluateJavascript(final WebView webviews) {
        webView.evaluateJavascript("javascript:backButtonClicked()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    finishWebView(true);
                } else if ("false".equals(value)) {
                    // 网页自行处理返回
                } else {
                    finishWebView(true);
                }
            }
        });
    }

    /*返回键处理*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event of a press. An open product share view consumes it
        // first. Otherwise the page is asked through isCloseWebView.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (shareProductHelper == null || !shareProductHelper.tryHide()) {
                isCloseWebView();
            }
            // Always returns true for back, so the system never closes the screen by itself; only
            // finishWebView or the page does.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * From KitKat on, the page is asked through evaluateJavascript; on older versions, back goes
     * straight to finishWebView.
     */
    public void isCloseWebView() {
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.KITKAT) {
            callEvaluateJavascript(webView);
        } else {
            finishWebView(true);
        }
    }

    /**
     * With true, goes back in WebView history or closes the screen when there is none. false does
     * nothing.
     */
    public void finishWebView(boolean flag) {
        if (flag) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Destroys the WebView and unregisters from EventBus, which matches the register call in
     * dealLogicBeforeInitView.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Created as a field while the activity is constructed on the main thread, so its messages run
     * on the main looper. Message 10 is an Alipay order from unifiedPayment, 20 a WeChat order,
     * and SDK_PAY_FLAG the Alipay result from pay().
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                // Every '|' in the order string becomes '"' before it is sent to Alipay. For
                // example, a=|x| becomes a="x".
                String payinfo = ((String) msg.obj).replace("|", "\"");
                pay(payinfo);
            } else if (msg.what == 20) {
                WXPayBean payParam = (WXPayBean) msg.obj;
                // The pay helper is created on the first WeChat order and reused for later ones.
                if (wx == null) {
                    wx = new WXPayUtil(WebActivityForHome.this);
                }
                wx.sendPayReq(payParam);
                // The listener registered here only prints the response code and message.
                WXPayEntryActivity wxPayEntryActivity = new WXPayEntryActivity();
                wxPayEntryActivity.setWXRespListener(new WXPayEntryActivity.WXResponseListener() {

                    @Override
                    public void onWXResp(boolean isDialogShow, int respCode, String respMsg) {
                        System.out.println("respCode-----" + respCode);
                        System.out.println("respMsg-----" + respMsg);
                    }
                });
            } else if (msg.what == SDK_PAY_FLAG) {
                // The raw result is parsed by Result, and only resultStatus decides the outcome.
                @SuppressWarnings("unchecked")
                String rawResult = (String) msg.obj;
                Result result = new Result(rawResult);
                String resultStatus = result.resultStatus;
                // 判断resultStatus 为“9000”则代表支付成功
                System.out.println("resultStatus-----" + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    final Intent intent = new Intent(WebActivityForHome.this, WebActivityForHome.class);
                    // A succeedUrl from the last unifiedPayment call wins. Without one, the shop
                    // success page opens. Either way, the new screen opens with the title bar
                    // hidden and this screen closes.
                    if (succeedUrl_recipe != null) {
                        Log.i("devlog", "=========支付宝========2===");
                        // The success page opens 200 ms after the result is handled.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                intent.putExtra("webInfo", succeedUrl_recipe);
                                intent.putExtra("ifNavigation", "1");
                                startActivity(intent);
                                finish();
                            }
                        }, 200);
                    } else {
                        // The default success page opens 500 ms later. Its URL is
                        // shopmall_address_forhealth followed by a fixed path.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String shopMallSuccess = softApplication.getAppInfo().shopmall_address_forhealth + "mobilefront/html/success.html";
                                intent.putExtra("webInfo", shopMallSuccess);
                                intent.putExtra("ifNavigation", "1");
                                startActivity(intent);
                                finish();
                                Log.i("devlog", "=========支付宝===========" + shopMallSuccess);
                            }
                        }, 500);
                    }
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000" shows a pending toast and leaves the screen open.
                        Toast.makeText(WebActivityForHome.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(WebActivityForHome.this, "支付已取消", Toast.LENGTH_SHORT).show();

                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread. Its raw
     * result returns to the main thread as an SDK_PAY_FLAG message.
     */
    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WebActivityForHome.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo);

                // A new Message is created for each payment.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the whole window's alpha (0.0 to 1.0). The share popup uses 0.5 while open and 1
        // when it closes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The dim flag is added on every call, including the restore call with 1f.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Fetches share info for the user's mobile number through the app's request framework and
     * reloads the page when the reply code is 0.
     */
    public void sendShareInfo() {
        String mobileTel = softApplication.getUserInfo().mobile;
        com.brameria.hshhylyh.framework.network.Request request = RequestMaker.getInstance().getShareInfoForHealth(mobileTel);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                // A null result or a non-zero code leaves the page as it is.
                if (result != null && result.code == 0) {
                    if (webView != null) {
                        webView.reload();
                    }
                }

            }
        });
    }

    //take photos
    private void take() {
        // Offers camera apps and the gallery in one chooser. The photo target is a new file in the
        // public Pictures/MyApp directory, which is created when missing. Its name uses the
        // current time in milliseconds, so each call gets a new file.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!path.exists())
            path.mkdirs();
        // The photo file is named "IMG_" plus the millisecond time. This URI is also the fallback
        // answer when the chooser returns no data.
        imageUri = Uri.fromFile(new File(path + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        // 获取Android设备上的Camera拍摄
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // One intent is built per installed camera activity, each told to write to imageUri.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        // 获取相册图片
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // 配置选择返回
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // Camera intents are added as extra choices beside the gallery picker, so the user sees
        // both sources in one chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // Answered by the REQUESTCODE branch of onActivityResult.
        startActivityForResult(chooserIntent, REQUESTCODE);
    }

    /**
     * EventBus subscriber for "face". It reloads the page whatever the boolean value.
     */
    @Subscriber(tag = "face")
    public void getFace(boolean state) {
        Log.i("devlog", "=====setStatue==" + "人脸识别" + "=====");
        loadNew();
    }

    /**
     * EventBus subscriber for "abs". It reloads the page and ignores the value.
     */
    @Subscriber(tag = "abs")
    public void setStatus(boolean state) {
        Log.i("devlog", "=====setStatue==" + "=======" + " abs");
        loadNew();
    }

    /**
     * Sends the staff id, staff type and the stored address and address detail to the server's
     * send-message endpoint, using OKHelper2's client. Any exception while building the request is
     * swallowed silently.
     */
    private void safePeopleNet() {
        try {
            String cityProvince = SharedPrefHelper.getInstance().getCityProvince();
            String cityDetail = SharedPrefHelper.getInstance().getCityDetail();
            Log.i("devlog", "==========cityProvince==========" + cityProvince + "=======cityDetail=========" + cityDetail);
            // The address comes from the values stored in SharedPrefHelper, not from a new
            // location lookup.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            jsonObj.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            jsonObj.put("address", cityProvince);
            jsonObj.put("addressDetail", cityDetail);

            // 请求体
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
            // 发送请求
            Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/doctors/send/message/")
                    .post(requestBody)
                    .build();
            // The request is queued asynchronously and carries no token header.
            Log.i("devlog", "发送短信->url: " + request.url().toString());
            OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.i("devlog", "----发送短信上传-----失败----===" + e.toString());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The success toast is shown for any HTTP response, whatever its status code.
                    // A network failure is only logged.
                    WebActivityForHome.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.pridatec.oasismedical.util.ToastUtil.showToast(WebActivityForHome.this, "分享成功");
                        }
                    });

                    // The body is read after the toast is posted and is only logged.
                    String result = response.body().string();
                    Log.i("devlog", "------发送短信上传---成功----===" + result);
                }
            });

        } catch (Exception e) {

        }


    }
}
