/*
 * Hosts a web page in a WebView inside a pull-to-refresh container and links it to native
 * features: login cookies, payments, sharing, phone calls, image upload and page navigation.
 * Before the views exist, the intent extras and the login state decide which cookies are written.
 * initView then wires the title bar and the refresh rules, and dealLogicAfterWebInitView
 * configures the WebView, loads webInfo and installs clients that catch custom URL schemes and
 * file choosers. Pages reach native code through the obj4H5 JavaScript object, and native code
 * answers by running page functions such as backButtonClicked, pagereload and setImage. Payment
 * results, EventBus events and activity results all end in reloading the page or opening a new
 * instance of this activity on a success page.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.annotation.TargetApi;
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
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.imagepick.ImagePickHelper;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.activity.VideoSetActivity;
import com.brameria.hshhylyh.pay.Result;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.tengxunvideonurse.VideoCallMainActivity;
import com.brameria.hshhylyh.util.BuryingPointUtil;
import com.brameria.hshhylyh.util.PhoneCallUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.StatusBarUtil;
import com.brameria.hshhylyh.widget.DragFloatActionButton;
import com.brameria.hshhylyh.widget.HomeFragmentMyRefresh;
import com.brameria.hshhylyh.widget.NPopupWindow;
import com.brameria.hshhylyh.widget.WebView4ScrollView2;
import com.brameria.hshhylyh.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.WXPayBean;
import net.sourceforge.simcpux.WXPayUtil;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Refresh enablement is shared state. The scroll listener, the boundary decider, the page's
 * setWebview call and setRefresh all switch the same refresh layout, so whichever runs last
 * decides whether a pull is possible.
 */
public class WebVideoOrderActivity extends BaseWebActivity {
    public ImageView iv_right;
    private TextView tv_title;
    private LinearLayout rl_title;
    public LinearLayout ll_right;
    private WebView4ScrollView2 webView;
    private WebSettings webSettings;
    String sharetitle;          //分享的标题
    String sharecontent;        //分享的内容
    String shareurl;            //分享的url
    String shareimage;          //分享的图标
    /**
     * Holds the last result of setEncode and keeps it between calls.
     */
    private String encode;
    /**
     * The latest vertical scroll offset reported by the WebView. canRefresh allows a pull only
     * when this is 0 or less.
     */
    private int mScrollY;
    /**
     * The intent extra key for the page URL. openwebview, the share rules link and the success
     * pages write the same literal "webInfo".
     */
    private static String WEBINFO = "webInfo";
    private String webInfo; //  webInfo就是web的地址
    /**
     * A value of "1" hides the native title bar. Any other value, including null when the extra is
     * absent, shows it.
     */
    private String ifNavigation;
    /**
     * A value of 1 keeps pull-to-refresh off and installs no refresh listener. It defaults to 0
     * when the extra is missing.
     */
    private int isRefresh;
    /**
     * Every cookie is written against this address, not against the page URL in webInfo.
     */
    private String shopMallAddressInfo;
    /**
     * The array callback from onShowFileChooser. It must receive a value exactly once, so every
     * answering path sets it back to null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The single-Uri callback from the older openFileChooser overloads. It is answered only by the
     * album-picker result path.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Request code for the combined camera and gallery chooser started by take().
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the album-only picker started by openImageChooserActivity.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private ProgressBar pb_progress;
    private ImageView iv_right_pic;
    private TextView tv_title_right;
    private DragFloatActionButton iv_order_video;
    /**
     * This handler is created on the main thread as a field initializer, so messages posted from
     * the payment worker thread are handled on the UI thread. Code 10 starts an Alipay payment, 20
     * hands a WXPayBean to wx.sendPayReq, SDK_PAY_FLAG reads a finished Alipay result, and 1000
     * goes straight to the success page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                String resultInfo = (String) msg.obj;
                // The order string arrives with "|" in place of double quotes, so every "|" is
                // turned back before paying. For example, a|b| becomes a"b".
                resultInfo = resultInfo.replace("|", "\"");
                pay(resultInfo);
            } else if (msg.what == 20) {
                WXPayBean bean = (WXPayBean) msg.obj;
                wx.sendPayReq(bean);
                WXPayEntryActivity wxPayEntryActivity = new WXPayEntryActivity();
                // This listener only prints the response code and message; no navigation follows
                // from it.
                wxPayEntryActivity.setWXRespListener(new WXPayEntryActivity.WXResponseListener() {
                    @Override
                    public void onWXResp(boolean isSuccess, final int errorCode, String message) {
                        System.out.println("-----respCode" + errorCode);
                        System.out.println("respMsg-----" + message);
                    }
                });
            } else if (msg.what == SDK_PAY_FLAG) {
                // Result parses the raw string returned by PayTask.pay, and only its resultStatus
                // is inspected.
                Result payResult = new Result((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                System.out.println("resultStatus-----" + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Intent intent = new Intent(WebVideoOrderActivity.this, WebVideoOrderActivity.class);
                    // On success a fresh instance opens on the success page with ifNavigation "1",
                    // which hides the native title bar. This instance finishes, so Back does not
                    // return to the order page.
                    intent.putExtra("webInfo", softApplication.getAppInfo().shopmall_address_forhealth + "mobilefront/html/success.html");
                    intent.putExtra("ifNavigation", "1");
                    startActivity(intent);
                    finish();

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    Toast.makeText(WebVideoOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Toast.makeText(WebVideoOrderActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 1000) {
                // Code 1000 takes the same success route as a paid order without checking any
                // payment result.
                Intent intent = new Intent(WebVideoOrderActivity.this, WebVideoOrderActivity.class);
                intent.putExtra("webInfo", softApplication.getAppInfo().shopmall_address_forhealth + "mobilefront/html/success.html");
                intent.putExtra("ifNavigation", "1");
                startActivity(intent);
                finish();
            }
            super.handleMessage(msg);
        }


    };

    /**
     * Message code for a finished Alipay call. It shares the value 1 with FILECHOOSER_RESULTCODE,
     * but one is a handler message code and the other an activity request code, so they never
     * meet.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in dealLogicBeforeInitView. The handler's code 20 branch relies on it, so that
     * message must not arrive before then.
     */
    WXPayUtil wx;
    private HomeFragmentMyRefresh customMyRefresh1;
    private ImageView xlistview_header_arrow;
    private String teamId;
    private String cityCode;
    private String isString;
    private String flag;
    private String isUrl;
    private String webinfologin;
    /**
     * The last "refresh" value the page sent through setWebview. It is null until then, and "0"
     * makes canRefresh refuse every pull.
     */
    private String refresh;
    private String isClickType;
    private String mLation;
    private String videoId;
    /**
     * videoId and paperId go into the answer page URL built when a video screen returns with
     * request code 10.
     */
    private String paperId;
    private String detailId;
    private String needUpdateState;
    /**
     * Created lazily on the first getImage call. Activity results and permission results are
     * forwarded to it only once it exists.
     */
    private ImagePickHelper imagePickHelper;
    /**
     * The file Uri prepared by take() for the camera output. It stays null until take() has run,
     * and it is the fallback answer for both upload callbacks.
     */
    private Uri imageUri;//拍照返回的图片Uri
    private boolean isPhp = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_web_video_order);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ff3999ff"));
        // The empty view is built and added to ll_all before anything loads, so onReceivedError
        // can show it over the page later.
        initEmputyView();
        FrameLayout ll_all = (FrameLayout) findViewById(R.id.ll_all);
        ll_all.addView(emputyView_net);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The extras read here feed initView and dealLogicAfterWebInitView, which run after this
        // method.
        webInfo = getIntent().getStringExtra(WEBINFO);
        ifNavigation = getIntent().getStringExtra("ifNavigation");
        isRefresh = getIntent().getIntExtra("isRefresh", 0);
        wx = new WXPayUtil(this);
        // This registration pairs with the unregister in onDestroy. setStatue and setVideoRefresh
        // receive events only in between.
        EventBus.getDefault().register(this);//EventBus 订阅者注册
        shopMallAddressInfo = softApplication.getAppInfo().shopMallAddress;

        Log.i("WebVideo", "=======webInfo===========" + webInfo);
        // A logged-in user with an accountid gets the full cookie set; syncCookie's return value
        // only decides whether a log line is written. A logged-out user gets empty accountid and
        // ACCESS_TOKEN cookies, which overwrite any values a previous session left.
        if (SoftApplication.softApplication.getUserInfo() != null) {
            if (SoftApplication.softApplication.getUserInfo().accountid != null && syncCookie()) {
                Log.i("首页", "----accountid--首页---嘻嘻设置2");
            }
        } else {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(shopMallAddressInfo, "accountid=;Max_Age=3600;path=/;domain=portal.example");
            cookieManager.setCookie(shopMallAddressInfo, "ACCESS_TOKEN=;Max_Age=3600;path=/;domain=portal.example");
            String newCookie = cookieManager.getCookie(webInfo);
            Log.i("WebTag", "----syncCookie-----" + newCookie);
            Log.i("首页", "----accountid--首页---啦啦设置22");
            // Before Lollipop the cookie store has to be pushed through CookieSyncManager; later
            // versions persist cookies without it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(this).sync();
            }
        }
    }

    /**
     * Wipes every cookie, then writes the session cookies for the shop mall address. It returns
     * true when reading them back gives a non-empty cookie string. It calls getUserInfo() without
     * a null check, so callers must first confirm that a user is logged in, as
     * dealLogicBeforeInitView does.
     */
    public boolean syncCookie() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        // Blocks the calling thread for 500 ms between clearing the store and writing the new
        // cookies.
        SystemClock.sleep(500);
        String accountid = SoftApplication.softApplication.getUserInfo().accountid;
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype; //添加stafftype字段方便web端判断
        Log.i("WebVideo", "=========accountid==========" + accountid);
        // Every cookie carries the same domain attribute, and all except token carry a 3600-second
        // Max_Age.
        cookieManager.setCookie(shopMallAddressInfo, "token=" + SharedPrefHelper.getInstance().getUserToken() + ";domain=portal.example");
        cookieManager.setCookie(shopMallAddressInfo, "ACCESS_TOKEN=" + SharedPrefHelper.getInstance().getTookenValue() + ";Max_Age=3600;path=/;domain=portal.example");
        cookieManager.setCookie(shopMallAddressInfo, "accountid=" + accountid + ";Max_Age=3600;path=/;domain=portal.example");
        cookieManager.setCookie(shopMallAddressInfo, "staffType=" + stafftype + ";Max_Age=3600;path=/;domain=portal.example");
        cookieManager.setCookie(shopMallAddressInfo, "staffId=" + SoftApplication.softApplication.getUserInfo().staffid + ";Max_Age=3600;path=/;domain=portal.example");
        // 添加homecareAccountid字段方便web端区分居家安养人员与陪护人员
        cookieManager.setCookie(shopMallAddressInfo, "homecareAccountid=" + (accountid) + ";Max_Age=3600;path=/;domain=portal.example");
        // Optional fields are written only when present. A user with no mobile gets no mobile
        // cookie at all, rather than "mobile=null".
        if (SoftApplication.softApplication.getUserInfo().customerid != null) {
            cookieManager.setCookie(shopMallAddressInfo, "customerid=" + SoftApplication.softApplication.getUserInfo().customerid + ";Max_Age=3600;path=/;domain=portal.example");
        }
        if (SoftApplication.softApplication.getUserInfo().invitercode != null) {
            cookieManager.setCookie(shopMallAddressInfo, "invitercode=" + SoftApplication.softApplication.getUserInfo().invitercode + ";Max_Age=3600;path=/;domain=portal.example");
        }
        if (SoftApplication.softApplication.getUserInfo().mobile != null) {
            cookieManager.setCookie(shopMallAddressInfo, "mobile=" + SoftApplication.softApplication.getUserInfo().mobile + ";Max_Age=3600;path=/;domain=portal.example");
        }
        String newCookie = cookieManager.getCookie(shopMallAddressInfo);
        Log.i("WebVideo", "=========newCookie==========" + newCookie);
        // On Lollipop and later, flush persists the store; older versions use the sync manager
        // created at the top of this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
        return (!TextUtils.isEmpty(newCookie));
    }
    /**
     * Binds the views and applies the title-bar and refresh choices from the intent. It also wires
     * scroll and boundary rules so that pull-to-refresh works only while the page is scrolled to
     * its top.
     */
    @Override
    public void initView() {
        iv_right = findViewById(R.id.iv_right);
        iv_right.setBackgroundResource(R.drawable.share_white);
        iv_right_pic = findViewById(R.id.iv_right_pic);
        tv_title_right = findViewById(R.id.tv_title_right);
        iv_order_video = findViewById(R.id.iv_order_video);
        rl_title = findViewById(R.id.rl_title);
        if ("1".equals(ifNavigation)) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
        ll_right = findViewById(R.id.ll_right);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webview);
        pb_progress = findViewById(R.id.pb_progress);
        ll_right.setOnClickListener(this);
        findViewById(R.id.ll_left).setOnClickListener(this);

        //下拉刷新
        customMyRefresh1 = findViewById(R.id.swipe_container);
        xlistview_header_arrow = findViewById(R.id.loading_image_xuanzhun_img);
        customMyRefresh1.setDragRate(0.5f);
        customMyRefresh1.setEnableHeaderTranslationContent(true);
        customMyRefresh1.setHeaderMaxDragRate(4);
        webView.setViewGroup(customMyRefresh1);
        Log.i("WebVideo", "===initView=====");
        // With isRefresh 1, pull-to-refresh stays off and no refresh listener is set, so no pull
        // can reload the page.
        if (isRefresh == 1) {

            customMyRefresh1.setEnableRefresh(false);
            customMyRefresh1.setEnableOverScrollBounce(true);

        } else {
            customMyRefresh1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    Animation rotateAnimation = AnimationUtils.loadAnimation(WebVideoOrderActivity.this, R.anim.loading_xuanzhuan);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotateAnimation.setInterpolator(lin);
                    if (rotateAnimation != null) {
                        xlistview_header_arrow.startAnimation(rotateAnimation);
                    }
                    // The refresh is finished at once with zero delay. The page reload runs
                    // separately through loadNew, and only when some network is connected.
                    customMyRefresh1.finishRefresh(0);
                    customMyRefresh1.setEnableRefresh(true);
                    if (isNetworkAvailable(getApplicationContext())) {
                        loadNew();
                    }
                }
            });
        }


        // An offset of 0 means the page is at its top, and only then is the refresh layout
        // enabled. A downward drag in the middle of the page therefore scrolls the WebView instead
        // of pulling the header.
        webView.setOnScrollListener(new WebView4ScrollView2.IScrollListener() {
            @Override
            public void onScrollChanged(int y) {
                Log.i("WebVideo", "=======onScrollChanged======" + y);
                mScrollY = y;
                if (y == 0) {
                    customMyRefresh1.setEnabled(true);
                    customMyRefresh1.setEnableRefresh(true);
                } else {
                    customMyRefresh1.setEnabled(false);
                    customMyRefresh1.setEnableRefresh(false);
                }
                // At the top with refresh still disabled, the current refresh state is read and
                // logged. Every case of the switch leaves it unchanged.
                if (y == 0) {
                    if (customMyRefresh1 != null && !customMyRefresh1.isEnableRefresh()) {
                        RefreshState state = customMyRefresh1.getState();
                        Log.i("WebVideo,", "=========RefreshState========" + state);
                        switch (state) {
                            case PullDownToRefresh:
                                break;
                            case TwoLevel:
                                break;

                            default:
                                break;
                        }
                    }
                }

            }
        });

        // The refresh layout consults this on each drag. A page that sent refresh "0" can never be
        // pulled, and other pages can be pulled only at an offset of 0 or less: mScrollY 120
        // returns false, 0 returns true. With no refresh value at all, a pull is always allowed.
        customMyRefresh1.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                Log.i("WebVideo", "=========setScrollBoundaryDecider==========" + mScrollY);
                if (refresh != null) {
                    if (refresh.equals("0")) {
                        customMyRefresh1.setEnableRefresh(false);
                        return false;
                    } else {
                        customMyRefresh1.setEnableRefresh(mScrollY <= 0);
                        return mScrollY > 0 ? false : true;
                    }
                } else {
                    customMyRefresh1.setEnableRefresh(true);
                    return true;
                }

            }

            // Loading more is never allowed. This call also switches refresh off, and the next
            // canRefresh call turns it back on where that is permitted.
            @Override
            public boolean canLoadmore(View content) {
                customMyRefresh1.setEnableRefresh(false);
                return false;
            }
        });

        // Both features start disabled. The scroll listener, canRefresh and setRefresh enable
        // refresh later when their conditions hold.
        customMyRefresh1.setEnableRefresh(false);//是否启用下拉刷新功能
        customMyRefresh1.setEnableLoadmore(false);//是否启用上拉加载功能
        hideEmputyView();
        initEvent();

    }


    /**
     * Configures the WebView, exposes the obj4H5 bridge, loads webInfo and installs the clients
     * that route custom URL schemes, load errors, titles and file choosers.
     */
    @Override
    public void dealLogicAfterWebInitView() {
        webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAppCacheEnabled(true);//启用或禁用WebView的应用程序缓存API
        // LOAD_NO_CACHE sends every load and reload to the network, so a refreshed page reflects
        // the current server state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // This plain client is replaced further down by the one that handles file choosers and
        // titles.
        webView.setWebChromeClient(new WebChromeClient());
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        String dir = softApplication.getDir("database", Context.MODE_PRIVATE).getPath();
        //设置定位的数据库路径
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        //适配5.0不允许http和https混合使用情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置与js交互的权限
        webView.addJavascriptInterface(new Obj4H5(this), "obj4H5");

        webSettings.setAllowFileAccess(true);
        // 支持本地缓存，若在 HTML 5下必须
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.requestFocus();
        webView.loadUrl(webInfo);

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 网页开始加载的时候
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Any main load error hides the WebView and shows the empty view. loadNew makes the
            // WebView visible again after a pull or a bridge call.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                showEmputyView("");
            }

            /**
             * 网页加载结束的时候
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断微信是否支付
                if (url.contains("weixin://wap/pay?")) {
                    Log.i("aaaa", "shouldOverrideUrlLoading: ———————" + url);
                    Log.i("WebTag", "----weixin-------微信支付url--------------" + url);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
                //判断支付宝支付协议
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebVideoOrderActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null)
                                .show();
                    }
                    return true;
                }
                if (url.startsWith("oasis://")) {//通过在h5页面里调用原生的后退    可以实现h5页面后退而不关闭当前app
                    if (url.startsWith("oasis://back")) {
                        WebVideoOrderActivity.this.finish();
                    }
                    if (url.startsWith("oasis://share")) {
                        if (url.split("&&&").length < 4) {
                            return true;
                        }
                        sharetitle = url.split("&&&")[1];
                        sharecontent = url.split("&&&")[2];
                        shareurl = url.split("&&&")[3];
                        if (url.split("&&&").length == 5) {      //有图片时带图片分享，否则使用默认图片
                            shareimage = url.split("&&&")[4];
                        } else {
                            shareimage = SHAREIMAGEURL;
                        }
                        try {
                            // Only the title and the content are URL-decoded; the link and the
                            // image are used exactly as sent.
                            sharetitle = URLDecoder.decode(sharetitle, "UTF-8");
                            sharecontent = URLDecoder.decode(sharecontent, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            sharetitle = "标题";
                            sharecontent = "简介";
                            e.printStackTrace();
                        }
                        shareMethod(shareurl, sharetitle, shareimage, sharecontent);
                    }
                    return true;
                } else if (url.startsWith("tel:")) {//拨打电话

                    try {
                        // tel:123 splits to "123". A missing or empty number is ignored and any
                        // exception is swallowed, but the URL is consumed either way.
                        String telPhone = url.split(":")[1];
                        if (!StringUtil.isNullOrEmpty(telPhone)) {
                            PhoneCallUtil.call(WebVideoOrderActivity.this, telPhone);
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }

                return false;
            }


        });
        // The older openFileChooser overloads, which carry no annotation and are called by older
        // WebViews, store a single-Uri callback. onShowFileChooser stores the array callback. All
        // of them open the same source dialog, and onActivityResult answers whichever callback is
        // set.
        webView.setWebChromeClient(new WebChromeClient() {
            //拍照
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                ShowPickDialog();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                ShowPickDialog();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                uploadMessage = uploadMsg;
                ShowPickDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                ShowPickDialog();
                // Returning true tells the WebView that filePathCallback will be answered;
                // onActivityResult does this for both chooser request codes.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Titles that contain either host name are neither shown nor passed to
                // BuryingPointUtil. A null title is skipped as well.
                if (title != null && !title.contains("portal.example") && !title.contains("service.example")) {
                    tv_title.setText(title);
                    BuryingPointUtil.setBuryingPoint(title);
                }

            }


        });
    }


    /**
     * The share popup opens only when shareFlag is "2" and this value is non-null.
     * SharePopupWindow then reads its sharediscript object.
     */
    private String shareJson;
    private String shareFlag;
    private static String SHAREIMAGEURL = "http://www.share-host.example/test/friend.png";
    private SharePopupWindow sharePopupWindow;
    private int isFlag;
    private String isIcon;


    /**
     * Opens the UMeng share board with the given link, title, icon and description.
     */
    private void shareMethod(String shareUrl, String titlestr, String shareicon, String descsstr) {
        //调用分享面板
        UMengShareHelper.shareWebLinkWithBoard(WebVideoOrderActivity.this, titlestr, descsstr, shareUrl, shareicon);
    }
    @Override
    public WebView setWebUA() {
        return webView;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (SoftApplication.WXZF == 1) {
            // isreload is queued before backRefreshUI, and the reload happens only if the page's
            // pagereload returns true.
            isreload(webView);
            if (webView != null) {
                webView.loadUrl("javascript:backRefreshUI()");
            }


        } else if (SoftApplication.WXZF == 0) {
            Intent intent = new Intent(WebVideoOrderActivity.this, WebVideoOrderActivity.class);
            intent.putExtra("webInfo", softApplication.getAppInfo().shopmall_address_forhealth + "mobilefront/html/success.html");
            intent.putExtra("ifNavigation", "1");
            startActivity(intent);
            finish();
        }
        SoftApplication.WXZF = 1;
    }

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return true 可用,false 不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any network in the CONNECTED state counts as available. A missing manager, or a null or
        // empty network list, means unavailable.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接信息
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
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
     * Reloads the current page and undoes onReceivedError by showing the WebView and hiding the
     * empty view.
     */
    private void loadNew() {
        webView.reload();
        webView.setVisibility(View.VISIBLE);
        hideEmputyView();

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left: {
                Log.i("WebVideo", "=======返回=====");
                // The back arrow walks the WebView history first. Only at the start of the history
                // does it finish, and then it asks the page through isCloseWebView, whose callback
                // may go back or finish again.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    isCloseWebView();
                }
                break;
            }
            case R.id.ll_right: {                       //点击分享，就是调用分享的操作
                if ("2".equals(shareFlag)) {
                    if (shareJson != null) {
                        sharePopupWindow = new SharePopupWindow(this);
                        sharePopupWindow.setFocusable(true);
                        sharePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
                        sharePopupWindow.update();
                    }
                } else {
                    shareMethod(shareurl, sharetitle, shareimage, sharecontent);
                }
                break;
            }

        }
    }

    /**
     * 用于在安卓4.4跟4.4以上通知JS执行
     */
    public void callEvaluateJavascript(WebView webview) {
        webView.evaluateJavascript("javascript:backButtonClicked()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    //通知JS进行返回操作
                    finishWebView(true);
                } else if ("false".equals(value)) {
                    //HTML端返回false，说明页面没有修改无法返回
                } else {
                    finishWebView(true);
                }
            }
        });
    }

    /**
     * Calls the page's pagereload function and reloads the given WebView only when the result is
     * "true". Any other result leaves the page as it is.
     */
    public void isreload(final WebView webview) {
        webView.evaluateJavascript("javascript:pagereload()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    webview.reload();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                isCloseWebView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 关闭WebView
     */
    public void isCloseWebView() {
        // evaluateJavascript exists only from KitKat on, so older versions skip asking the page
        // and go straight to finishWebView(true).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            callEvaluateJavascript(webView);
        } else {
            finishWebView(true);
        }
    }

    /**
     * 用于关闭WebView
     *
     * @param isFinish
     */
    public void finishWebView(boolean isFinish) {
        // false does nothing. true goes back in the history when possible and otherwise finishes.
        if (isFinish) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * An album-only picker. Its result arrives with FILE_CHOOSER_RESULT_CODE and is routed to
     * whichever upload callback is pending.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Runs PayTask.pay on a new thread because the call blocks until the payment UI returns. It
     * then posts the raw result string to handler as SDK_PAY_FLAG, so the result is handled on the
     * UI thread.
     */
    public void pay(final String sign) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WebVideoOrderActivity.this);
                String result = alipay.pay(sign);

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
     * 添加黑色半透明背景
     *
     * @param context
     * @param bgAlpha
     */
    void backgroundAlpha(Activity context, float bgAlpha) {
        // An alpha of 0.5 dims this activity while the share popup is open, and
        // poponDismissListener sets it back to 1.0.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * Requests share info for the current mobile and staff type through the base class network
     * helper. The completion callback does nothing with the response.
     */
    public void sendShareInfo() {
        String mobile = softApplication.getUserInfo().mobile;
        String staffType = SoftApplication.softApplication.getUserInfo().stafftype;
        getNetWorkDate(RequestMaker.getInstance().getShareInfo(mobile, staffType), new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {

            }
        });

    }


    /**
     * A bottom sheet with two UMeng share targets and a rules link, filled from shareJson and the
     * last share fields. Building it dims the activity, and dismissing it by any route restores
     * full opacity through poponDismissListener.
     */
    class SharePopupWindow extends NPopupWindow {
        Activity mContext;
        private String title;
        private String ruletitle;
        private String ruleurl;
        private String howshare;
        private String howshare1;
        private String howshare2;
        private String howshare3;


        public SharePopupWindow(final Activity context) {
            View view = View.inflate(context, R.layout.popupwindow_share, null);
            this.mContext = context;
            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // A transparent background drawable is set so that touches outside can dismiss the
            // popup on older platforms.
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
            backgroundAlpha(WebVideoOrderActivity.this, 0.5f);
            this.setOnDismissListener(new poponDismissListener());
            initView(view);
        }


        public void initView(View view) {
            // A missing key makes getString throw, and the exception is swallowed. Fields read
            // before the missing key keep their values, the rest stay null, and their TextViews
            // show empty text.
            try {
                JSONObject jsonObject = new JSONObject(shareJson);
                if (shareJson.contains("sharediscript")) {
                    JSONObject share = jsonObject.getJSONObject("sharediscript");
                    title = share.getString("title");
                    howshare = share.getString("howshare");
                    howshare1 = share.getString("howshare1");
                    howshare2 = share.getString("howshare2");
                    howshare3 = share.getString("howshare3");
                    ruletitle = share.getString("ruletitle");
                    ruleurl = share.getString("ruleurl");
                }

            } catch (Exception e) {

            }
            LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
            LinearLayout ll_pengyouquan = (LinearLayout) view.findViewById(R.id.ll_pengyouquan);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
            TextView tv_share_money = (TextView) view.findViewById(R.id.tv_share_money);

            TextView tv_introduce2 = (TextView) view.findViewById(R.id.tv_introduce2);
            TextView tv_introduce1 = (TextView) view.findViewById(R.id.tv_introduce1);
            TextView tv_introduce3 = (TextView) view.findViewById(R.id.tv_introduce3);

            TextView tv_guize = (TextView) view.findViewById(R.id.tv_guize);
            RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
            tv_title.setText(title);
            tv_share_money.setText(howshare);
            tv_introduce1.setText(howshare1);
            tv_introduce2.setText(howshare2);
            tv_introduce3.setText(howshare3);
            tv_guize.setText(ruletitle);
            // The link line is the share title followed directly by the share URL, with no
            // separator.
            tv_url.setText(sharetitle + shareurl);

            tv_guize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rules page opens as a new instance with ifNavigation "0", so its native
                    // title bar is visible.
                    Intent intent = new Intent(WebVideoOrderActivity.this, WebVideoOrderActivity.class);
                    intent.putExtra("webInfo", ruleurl);
                    intent.putExtra("ifNavigation", "0");
                    mContext.startActivity(intent);
                }
            });


            ll_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares directly to one platform without the board, and the popup closes once
                    // the share starts.
                    UMengShareHelper.commonShareWithoutBoard(mContext, SHARE_MEDIA.WEIXIN, sharetitle, sharecontent, shareurl, shareimage, "", "");
                    SharePopupWindow.this.dismiss();
                }
            });
            ll_pengyouquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengShareHelper.commonShareWithoutBoard(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, sharetitle, sharecontent, shareurl, shareimage, "", "");
                    SharePopupWindow.this.dismiss();
                }
            });

            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePopupWindow.this.dismiss();
                }
            });
        }

        class poponDismissListener implements PopupWindow.OnDismissListener {
            @Override
            public void onDismiss() {
                backgroundAlpha(WebVideoOrderActivity.this, 1.0f);
            }
        }

    }


    /**
     * Asks whether to upload from the album or the camera. Each choice closes the dialog first and
     * then starts an activity whose result answers the pending WebView upload callback. The dialog
     * width is 5/6 of the screen, for example 900 px on a 1080 px screen.
     */
    private void ShowPickDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
        textView2.setText("提示");
        TextView textView = (TextView) dialog.findViewById(R.id.textView1);
        textView.setText("请选择上传方式");
        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6; // 宽度
        dialogWindow.setAttributes((android.view.WindowManager.LayoutParams) lp);
        TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
        textView3.setText("相册");
        textView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {  //相册
                dialog.dismiss();
                openImageChooserActivity();
            }
        });
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
        textView4.setText("照相");
        textView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {   //照相
                dialog.dismiss();
                take();
            }
        });
        dialog.show();
    }


    /**
     * Every result is first offered to ImagePickHelper and the UMeng share API, then matched by
     * request code: 10 for a returning video screen, FILE_CHOOSER_RESULT_CODE for the album picker
     * and FILECHOOSER_RESULTCODE for the camera and gallery chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(imagePickHelper != null){
            imagePickHelper.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request code 10, the answer page URL is built from dn_address, staffid, videoId and
        // paperId. It is loaded when needUpdateState is "2" or when the returned video_status is
        // 336, in both cases only if a network is available.
        if (requestCode == 10) {

            if (resultCode == RESULT_OK) {
                int status = data.getIntExtra("video_status", 0);
                if ("2".equals(needUpdateState)) {
                    DialogUtils.showLoadingDialog(this, "正在加载...");
                    if (isNetworkAvailable(getApplicationContext())) {
                        String accountid = SoftApplication.softApplication.getUserInfo().staffid;
                        String url = SoftApplication.softApplication.getAppInfo().dn_address + "/examination/answer?staffId=" + accountid + "&videoId=" + videoId + "&paperId=" + paperId;
                        webView.loadUrl(url);
                    }
                    DialogUtils.dismissDialog();
                }
                Log.i("WebVideo", "=======视频返回页面===video_status===" + status);
                if (status == 336) {
                    if (isNetworkAvailable(getApplicationContext())) {
                        String accountid = SoftApplication.softApplication.getUserInfo().staffid;
                        String url = SoftApplication.softApplication.getAppInfo().dn_address + "/examination/answer?staffId=" + accountid + "&videoId=" + videoId + "&paperId=" + paperId;
                        webView.loadUrl(url);
                    }
                }
            }
            // Any loading dialog is dismissed, whatever the result code.
            DialogUtils.dismissDialog();
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            // A cancelled or empty pick gives null here, and the single-Uri callback then receives
            // imageUri instead.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                if (result == null) {
                    uploadMessage.onReceiveValue(imageUri);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }

        }
        // This is the chooser result for the array callback. A camera shot returns no data, so the
        // prepared imageUri is sent. Multiple selections arrive as ClipData, but when a data
        // string is also present it replaces that list with a single Uri.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessageAboveL) return;

            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {   //拍照返回
                    results = new Uri[]{imageUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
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
            // The callback is always answered. When there are no results, imageUri is sent, and it
            // is null unless take() has run.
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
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
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ImagePickHelper.REQ_PERMISSION_CODE) {
            if (imagePickHelper != null) {
                imagePickHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 拍照
     */
    private void take() {

        // Photos go to a MyApp folder under the public Pictures directory. Each file is named IMG_
        // plus the current time in milliseconds, with a .jpg extension.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");//存放拍照图片的文件夹

        if (!imageStorageDir.exists()) {//如果文件夹不存在则新建

            imageStorageDir.mkdirs();

        }
        //生成一个图片名称并新建一个文件File对象
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();

        // One explicit capture intent is built for each installed camera app, and each is told to
        // write into imageUri. They appear next to the gallery picker in a single chooser.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }



    /**
     * Turns pull-to-refresh fully back on. It runs when the page calls setWebview without refresh
     * "0".
     */
    private void setRefresh() {
        customMyRefresh1.setEnabled(true);
        customMyRefresh1.setEnableRefresh(true);//是否启用下拉刷新功能
        customMyRefresh1.setEnableOverScrollBounce(true);//是否启用越界回弹
        customMyRefresh1.setEnableLoadmoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//EventBus取消订阅者注册
    }
    /**
     * 视频页面返回后刷新H5并显示加载框
     *
     * @param videoReturn
     */
    @Subscriber(tag = "abs")
    public void setStatue(boolean videoReturn) {
        Log.i("WebVideo", "=====setStatue==网红医生视频页面返回=====");
        loadNew();
        DialogUtils.showLoadingDialog(this, "正在加载...");
    }

    /**
     * 验收视频页面返回后刷新H5
     *
     * @param videoReturn
     */
    @Subscriber(tag = "abc")
    public void setVideoRefresh(boolean videoReturn) {
        Log.i("WebVideo", "=====setVideoRefresh==网红医生验收视频页面返回=====");
         loadNew();
    }
    /**
     * Posts the staff id, the staff type and the saved province and detail address as JSON to the
     * send-message endpoint under new_service. OkHttp calls back off the main thread, so the toast
     * goes through runOnUiThread, and the body is read once for logging. A failure is only logged,
     * and any exception while building the request is swallowed.
     */
    private void safePeopleNet() {
        try {
            String cityProvince = SharedPrefHelper.getInstance().getCityProvince();
            String cityDetail = SharedPrefHelper.getInstance().getCityDetail();
            Log.i("WebVideo", "==========cityProvince==========" + cityProvince + "=======cityDetail=========" + cityDetail);
            JSONObject postDataCaozuoBean = new JSONObject();
            postDataCaozuoBean.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            postDataCaozuoBean.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            postDataCaozuoBean.put("address", cityProvince);
            postDataCaozuoBean.put("addressDetail", cityDetail);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), postDataCaozuoBean.toString());
            final Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/doctors/send/message/")
                    .post(body)
                    .build();// 创建一个Request
            Log.i("WebVideo", "发送短信->url: " + request.url().toString());
            OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("WebVideo", "----发送短信上传-----失败----===" + e.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(WebVideoOrderActivity.this, "分享成功");
                        }
                    });
                    Log.i("WebVideo", "------发送短信上传---成功----===" + response.body().string());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * URL-encodes the value as UTF-8, stores it in encode and returns it. For example, "a b&c"
     * becomes "a+b%26c".
     */
    public String setEncode(String value) {
        try {
            encode = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * html5调用接口、
     */
    class Obj4H5 {

        private Context activity;
        private String islogin;
        private String tips;
        private String tipTag;

        public Obj4H5(Context context) {
            activity = context;
        }


        @JavascriptInterface
        public void setWebview(final String domain) {
            WebVideoOrderActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Log.d("WebVideo", "========json========" + domain);
                        JSONObject jsonObject = new JSONObject(domain);
                        if (domain.contains("navigation")) {
                            String navigation = jsonObject.getString("navigation");
                            if (navigation.equals("1")) {
                                rl_title.setVisibility(View.VISIBLE);
                            } else if (navigation.equals("0")) {
                                rl_title.setVisibility(View.GONE);
                            }
                        }
                        if (domain.contains("refresh")) {
                            refresh = jsonObject.getString("refresh");
                            if (refresh.equals("0")) {                //不允许刷新
                                customMyRefresh1.setEnabled(false);
                                customMyRefresh1.setEnableRefresh(false);
                                customMyRefresh1.setEnableOverScrollBounce(false);
                            } else {                                   //允许刷新
                                setRefresh();
                            }
                        } else {
                            setRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface

        public void openwebview(final String domain) {
            try {
                JSONObject jsonObject = new JSONObject(domain);
                String linkurl = jsonObject.getString("linkurl");
                String ifNavigation = "0";
                if (domain.contains("ifNavigation")) {
                    ifNavigation = jsonObject.getString("ifNavigation");
                }
                int isRefresh = 0;
                if (domain.contains("isRefresh")) {
                    isRefresh = jsonObject.getInt("isRefresh");
                }
                Intent intent = new Intent(WebVideoOrderActivity.this, WebVideoOrderActivity.class);
                intent.putExtra("webInfo", linkurl);
                intent.putExtra("ifNavigation", ifNavigation);
                intent.putExtra("isRefresh", isRefresh);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void oasisfinish() {
            WebVideoOrderActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("WebVideo", "=========oasisfinish========");
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        /**
         * 用于关闭WebView
         *
         * @param json
         */
        @JavascriptInterface

        public void finishWebViewNav(final String json) {
            System.out.println("finishWebViewNav------" + json);
            Log.i("WebVideo", "=====finishWebViewNav=======" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                /**
                 * 关闭页面控制标记：
                 1表示关闭当前页面。
                 0表示当前大页面所有子页面都关闭，出现主页面。
                 值大于1表示关闭当前页面及之前页面。
                 */
                String status = jsonObject.getString("status");
                // Status "0" finishes every tracked activity except MainActivity and clears the
                // list, which leaves the main screen showing.
                if ("0".equals(status)) {
                    WebVideoOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (Activity activity : SoftApplication.unDestroyActivityList) {
                                if (activity != null && !(activity instanceof MainActivity)) {
                                    activity.finish();
                                }
                            }
                            // Clearing the list also drops MainActivity from it, so a later status
                            // counts only activities tracked after this point.
                            SoftApplication.unDestroyActivityList.clear();
                        }
                    });

                } else if ("1".equals(status)) {
                    finish();
                }else {
                    // Other statuses finish the newest num tracked activities. With 5 tracked and
                    // status "2", num is 2, so indices 3 and 4 finish. A non-numeric status leaves
                    // num at 0 and finishes none, and so does a list no larger than num.
                    int num=0;
                    try{num=Integer.parseInt(status);}catch (Exception e){}
                    if(SoftApplication.unDestroyActivityList.size()>num){
                        for(int i=0;i<SoftApplication.unDestroyActivityList.size();i++){
                            if(i>=SoftApplication.unDestroyActivityList.size()-num){
                                SoftApplication.unDestroyActivityList.get(i).finish();
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void loadNewWebView() {
            WebVideoOrderActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("WebVideo", "======loadNewWebView========");
                    loadNew();
                }
            });
        }


        @JavascriptInterface
        public void getImage(final String param) {
            Log.i("WebVideo","getImage"+param);
            if (imagePickHelper == null) {
                imagePickHelper = new ImagePickHelper(WebVideoOrderActivity.this);
            }

           com.alibaba.fastjson.JSONObject jsonObject =  JSON.parseObject(param);
            imagePickHelper.file_name = jsonObject.getString("file_name");

            imagePickHelper.showSelectPictureDialog(WebVideoOrderActivity.this, param, new ImagePickHelper.CallBack() {
                @Override
                public void onResult(final String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.alibaba.fastjson.JSONObject jsonObject =  JSON.parseObject(param);
                            jsonObject.put("url", url);
                            // The JSON is wrapped in single quotes so the page receives it as a
                            // JavaScript string literal.
                            String jsstr = "javascript:setImage('" + jsonObject.toJSONString() + "')";
                            Log.i("WebVideo","setImage : "+jsstr);
                            webView.evaluateJavascript(jsstr, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Log.i("WebVideo","setImage onReceiveValue"+s);
                                }
                            });

                        }
                    });

                }

                @Override
                public void onFail() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.alibaba.fastjson.JSONObject jsonObject =  JSON.parseObject(param);
                            jsonObject.put("url", "");
                            String jsstr = "javascript:setImage('" + jsonObject.toJSONString() + "','')";
                            Log.i("WebVideo","setImage : "+jsonObject);
                            webView.evaluateJavascript(jsstr, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Log.i("WebVideo","setImage onReceiveValue"+s);
                                }
                            });
                        }
                    });

                }
            });

        }

    }


    /**
     * 标题栏右侧设置与预约视频按钮的点击事件
     */
    private void initEvent() {
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebVideoOrderActivity.this, VideoSetActivity.class));
            }
        });

        iv_order_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //预约视频
                startActivity(new Intent(WebVideoOrderActivity.this, VideoCallMainActivity.class));
            }
        });

    }

}
