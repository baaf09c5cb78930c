package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.MyCommonLocationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.util.BuryingPointUtil;
import com.brameria.hshhylyh.util.PhoneCallUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.widget.WebView4ScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the WebView and its views as fields, so the inner Obj4H5 bridge and the anonymous clients
 * can read and change them directly.
 */
public class MainOrderFragmentWk extends BaseFragment implements View.OnClickListener {
    private View view;
    private WebView4ScrollView webView;
    private static String WEBINFO = "webInfo";
    /**
     * Set in onCreateView and loaded in dealLogicAfterWebInitView; its host is also one of the two
     * hosts allowed to load inside this WebView.
     */
    private String webInfo;
    /**
     * Target URL for every cookie written here, and the second host that shouldOverrideUrlLoading
     * keeps inside the WebView; it is assigned in initView before any cookie call uses it.
     */
    private String shopMallAddressInfo;
    private WebSettings webSettings;
    private ProgressBar pb_progress;
    private TextView tv_title;
    private LinearLayout rl_title;
    private SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout ll_right;
    public ImageView iv_right;
    String shareurl;
    String sharetitle;
    String sharecontent;
    String shareimage;
    String doctorid;
    String doctorName;
    /**
     * Image used when a share link carries only four "&&&" parts.
     */
    private static String SHAREIMAGEURL = "http://www.medical-share.example/test/friend.png";

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment;
     * oasisshowshare uses it to reach views from the bridge thread.
     */
    Handler handler = new Handler() {
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field view, because initView looks up every child from it later.
        view = View.inflate(getActivity(), R.layout.fragment_my_room, null);
        // 认证中的
        int isAuth = SharedPrefHelper.getInstance().getAuthStatus();
        // A stored auth status of 1024 only shows a toast; the page still loads below.
        if (isAuth == 1024) {
            ToastUtil.showToast(getActivity(), "您的账号正在审核中");
        }
        // With no logged-in user, doctorid and doctorName stay null.
        if (SoftApplication.softApplication.getUserInfo() != null) {
            doctorid = SoftApplication.softApplication.getUserInfo().doctorid;
            String doctorPhone = SoftApplication.softApplication.getUserInfo().mobile;
            doctorName = SoftApplication.softApplication.getUserInfo().name;
            try {
                // URL-encodes the name, so a space becomes "+" and non-ASCII characters become %XX
                // bytes; if encoding throws, the raw name is kept.
                doctorName = URLEncoder.encode(doctorName,
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String latitude = SharedPrefHelper.getInstance().getLatitude();
        String longitude = SharedPrefHelper.getInstance().getLongitude();
        String accountid = SoftApplication.softApplication.getUserInfo() != null
                ? SoftApplication.softApplication.getUserInfo().accountid : null;
        webInfo = SoftApplication.softApplication.getAppInfo().dn_address + "/homeCareList";
        Log.i("WebDebug", "=======MainOrderFragmentWk==========" + webInfo);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run first, because dealLogicAfterWebInitView uses the views it finds and
        // the cookies it writes must exist before loadUrl sends the first request.
        initView();
        dealLogicAfterWebInitView();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Finds the views, sets pull-to-refresh and scroll handling, and then writes cookies that
     * depend on whether a user is logged in.
     */
    public void initView() {
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setBackgroundResource(R.drawable.dengdeng);
        rl_title = (LinearLayout) view.findViewById(R.id.rl_title);
        // The title bar starts hidden; the page can show it later through setWebview with
        // navigation "1".
        rl_title.setVisibility(View.GONE);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        webView = (WebView4ScrollView) view.findViewById(R.id.webview);
        pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
        ll_right.setOnClickListener(this);
        view.findViewById(R.id.ll_left).setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_container);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A reload happens only when the network check passes.
                        if (MainOrderFragmentWk.isNetworkAvailable(getActivity())) {
                            loadNew();
                        }
                    }
                });
        WebView.setWebContentsDebuggingEnabled(true);
        // 仅在页面滚动到顶部时允许下拉刷新
        webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Every scroll event recomputes this, so a setEnabled(false) from setWebview lasts
                // only until the page next scrolls.
                swipeRefreshLayout.setEnabled(webView.getScrollY() == 0);
            }
        });
        setWebUa(webView);
        initEmputyViewforWeb(webView);

        // The empty view starts hidden; onReceivedError calls showEmputyView and loadNew hides it
        // again.
        hideEmputyViewforWe();
        // Must be assigned before syncCookie and the else branch below, both of which use it as
        // the cookie URL.
        shopMallAddressInfo = SoftApplication.softApplication.getAppInfo().shopMallAddress;
        if (SoftApplication.softApplication.getUserInfo() != null) {
            // A user with a null accountid gets no cookies at all.
            if (SoftApplication.softApplication.getUserInfo().accountid == null) {

            } else {
                // The result is only logged; the page loads whether or not the cookies were
                // stored.
                boolean isSyncSuccess = syncCookie();
                if (isSyncSuccess) {
                    Log.i("首页", "----accountid--首页---嘻嘻设置2");
                }
            }
        } else {
            // With no user, accountid and ACCESS_TOKEN are written with empty values, for example
            // "accountid=", rather than left out.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(shopMallAddressInfo, "accountid=" + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
            cookieManager.setCookie(shopMallAddressInfo, "ACCESS_TOKEN" + "=" + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
            String cookie = cookieManager.getCookie(webInfo);
            Log.i("CookieDebug", "----syncCookie-----" + !TextUtils.isEmpty(cookie));
            Log.i("首页", "----accountid--首页---啦啦设置22");
            // Below API 21 the cookie store needs an explicit sync to persist.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(getActivity()).sync();
            }
        }

        Log.i("WebDebug", "=======webInfo===========" + webInfo);

    }

    /**
     * Reverses what onReceivedError did: the WebView is shown again, the empty view hidden and the
     * refresh spinner stopped. It is called from pull-to-refresh and from the page through
     * loadNewWebView.
     */
    private void loadNew() {
        webView.reload();
        webView.setVisibility(View.VISIBLE);
        hideEmputyViewforWe();
        swipeRefreshLayout.setRefreshing(false);
    }

    public void dealLogicAfterWebInitView() {
        // Returning true marks the long press as consumed, so the WebView's default long-press
        // handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the page and for the obj4H5 bridge to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        /* 读取缓存 */
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 用于js弹出alert对话框
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        String cacheDirPath = SoftApplication.softApplication.getDir("database", Context.MODE_PRIVATE).getPath();
        /*设置数据库路径*/
        webSettings.setDatabasePath(cacheDirPath);
        /* 使用localStorage则必须打开 */
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Registered before loadUrl so that the first page load already sees the obj4H5 object.
        webView.addJavascriptInterface(new Obj4H5(getActivity()), "obj4H5");
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.requestFocus();
        webView.loadUrl(webInfo);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the page and shows the empty view; loadNew undoes both.
                webView.setVisibility(View.GONE);
                showEmputyView("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("oasis://")) {
                    if (url.startsWith("oasis://share")) {
                        String[] shareinfArr = url.split("&&&");
                        if (shareinfArr.length < 4) {
                            return true;
                        }
                        sharetitle = url.split("&&&")[1];
                        sharecontent = url.split("&&&")[2];
                        shareurl = url.split("&&&")[3];
                        if (shareinfArr.length == 5) {
                            shareimage = url.split("&&&")[4];
                        } else {
                            shareimage = SHAREIMAGEURL;
                        }
                        try {
                            // Only the title and content are URL-decoded; the link and image are
                            // passed on as they are. If decoding fails, fixed placeholder texts
                            // are used instead.
                            sharetitle = URLDecoder
                                    .decode(sharetitle, "UTF-8");
                            sharecontent = URLDecoder
                                    .decode(sharecontent, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            sharetitle = "标题";
                            sharecontent = "简介";
                            e.printStackTrace();
                        }
                        shareMethod(shareurl, sharetitle, shareimage, sharecontent);

                    }
                } else if (url.startsWith("tel:")) {
                    // For "tel:10086" the split gives ["tel", "10086"], and index 1 is the number
                    // offered in the confirm dialog.
                    String[] phoneNumberArray = url.split(":");
                    final String phoneNumber = phoneNumberArray[1];
                    showCallPhoneDialog(phoneNumber);
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webInfo).getHost())
                        || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(shopMallAddressInfo).getHost())) {
                    view.loadUrl(url);
                } else {
                    // a page of another site opens in the browser, away from obj4H5
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in every branch means the WebView never navigates on its own;
                // same-host pages load only through the explicit view.loadUrl.
                return true;
            }
        });
        // Replaces the plain WebChromeClient set earlier, so this client is the one in effect.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title_data) {
                super.onReceivedTitle(view, title_data);
                // The page title goes into the (usually hidden) title bar and is also passed to
                // the tracking helper.
                tv_title.setText(title_data);
                BuryingPointUtil.setBuryingPoint(title_data);
            }
        });

    }


    /**
     * Clears all cookies first, so values from a previous account do not survive, and then writes
     * the user's login fields for the shop-mall address. It returns true when a cookie string can
     * be read back for that address. The caller must ensure getUserInfo() is non-null, since it is
     * read here without a check.
     */
    public boolean syncCookie() {
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        SystemClock.sleep(500);
        String Logintoken = SharedPrefHelper.getInstance().getUserToken();
        String acoountid = SoftApplication.softApplication.getUserInfo().accountid;
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
        Log.i("WebDebug", "=========accountid==========" + acoountid);
        // Unlike the cookies below, the token cookie carries no Max_Age or path.
        cookieManager.setCookie(shopMallAddressInfo, "token" + "=" + Logintoken + ";" + "domain=shopapp.example");
        cookieManager.setCookie(shopMallAddressInfo, "ACCESS_TOKEN" + "=" + SharedPrefHelper.getInstance().getTookenValue() + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        cookieManager.setCookie(shopMallAddressInfo, "accountid" + "=" + acoountid + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        // String concatenation writes the text "null" if stafftype or staffid is null; only
        // customerid, invitercode and mobile are skipped when null.
        cookieManager.setCookie(shopMallAddressInfo, "staffType" + "=" + stafftype + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        cookieManager.setCookie(shopMallAddressInfo, "staffId" + "=" + SoftApplication.softApplication.getUserInfo().staffid + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        if (SoftApplication.softApplication.getUserInfo().customerid != null) {
            cookieManager.setCookie(shopMallAddressInfo, "customerid" + "=" + SoftApplication.softApplication.getUserInfo().customerid + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        }
        if (SoftApplication.softApplication.getUserInfo().invitercode != null) {
            cookieManager.setCookie(shopMallAddressInfo, "invitercode" + "=" + SoftApplication.softApplication.getUserInfo().invitercode + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        }
        if (SoftApplication.softApplication.getUserInfo().mobile != null) {
            cookieManager.setCookie(shopMallAddressInfo, "mobile" + "=" + SoftApplication.softApplication.getUserInfo().mobile + ";" + "Max_Age=3600;" + "path=/;" + "domain=shopapp.example");
        }
        String newCookie = cookieManager.getCookie(shopMallAddressInfo);
        Log.i("WebDebug", "=========newCookie==========" + !TextUtils.isEmpty(newCookie));
        // Persists the cookies: sync below API 21, flush from API 21 on.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
        return !TextUtils.isEmpty(newCookie);
    }

    /**
     * Asks the user to confirm before dialing. Cancel only closes the dialog; confirm closes it
     * and dials if the number is non-empty, and any exception from the call helper is caught and
     * printed.
     */
    public void showCallPhoneDialog(final String phoneNumber) {
        final Dialog callDialog = new Dialog(getActivity(),
                R.style.Theme_dialog);
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.setContentView(R.layout.dialog_call_phone);
        Window dialogWindow = callDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is five sixths of the screen, for example 1080 px × 5 / 6 = 900 px.
        lp.width = DisplayUtil.getScreenWidth(getActivity()) * 5 / 6;
        dialogWindow.setAttributes(lp);
        TextView tvCancel = (TextView) callDialog
                .findViewById(R.id.textView3);
        TextView text_dialog_title = (TextView) callDialog
                .findViewById(R.id.textView1);
        text_dialog_title.setText("您确定要拨打 " + phoneNumber + " 吗？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
        TextView textView4 = (TextView) callDialog.findViewById(R.id.textView4);
        textView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                try {
                    if (!StringUtil.isNullOrEmpty(phoneNumber)) {
                        PhoneCallUtil.call(getActivity(), phoneNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        callDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reorders the arguments for the share helper, which takes title, description, link and icon
     * in that order.
     */
    private void shareMethod(String url, String titlestr, String shareicon,
                             String descsstr) {
        UMengShareHelper.shareWebLinkWithBoard(getActivity(), titlestr, descsstr,
                url, shareicon);
    }

    /**
     * Returns false on every path, so the caller is never told the key was handled. Back goes one
     * step back in WebView history when there is one, and otherwise asks whether to exit.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 该页面webview是否可以返回，如果可以就执行返回操作，否则弹出退出确认框
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                showSystemExitDialog();
            }
        }
        return false;
    }

    /**
     * Exit confirmation with the same 5/6-width layout as the call dialog; cancel just closes it.
     */
    public void showSystemExitDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_dialog);// 自定义对话框
        dialog.setCanceledOnTouchOutside(false);
        // 设置它的ContentView
        dialog.setContentView(R.layout.dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.textView2);

        tv_title.setText("提示");
        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText("您确定退出吗");

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(getActivity()) * 5 / 6;
        dialogWindow.setAttributes(lp);
        TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
        textView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
        textView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Quits the application first and then finishes the host activity.
                SoftApplication.softApplication.quit();
                getActivity().finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * JavaScript bridge exposed to the page as obj4H5. WebView calls these methods off the UI
     * thread, so every view change is moved to the UI thread through runOnUiThread or handler.
     */
    class Obj4H5 {

        private String islogin;
        private Context activity;

        public Obj4H5(Context mContext) {
            this.activity = mContext;
        }

        @JavascriptInterface
        public void openwebview(String jsondata) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsondata);
                String linkurl = json.getString("linkurl");
                String ifNavigation = "0";
                if (jsondata.contains("ifNavigation")) {
                    ifNavigation = json.getString("ifNavigation");
                }
                int isRefresh = 0;
                if (jsondata.contains("isRefresh")) {
                    isRefresh = json.getInt("isRefresh");
                }
                Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                intent.putExtra("webInfo", linkurl);
                intent.putExtra("ifNavigation", ifNavigation);
                intent.putExtra("isRefresh", isRefresh);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void setWebview(final String jsondata) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(jsondata);
                        Log.e("WebDebug", "=======setWebview======");
                        if (jsondata.contains("navigation")) {
                            String navigation = json.getString("navigation");
                            // 设置标题栏是否可见
                            if (navigation.equals("1")) {
                                rl_title.setVisibility(View.VISIBLE);
                            } else if (navigation.equals("0")) {
                                rl_title.setVisibility(View.GONE);
                            }
                        }
                        if (jsondata.contains("refresh")) {
                            String refresh = json.getString("refresh");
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

        @JavascriptInterface
        public void oasisshare(String jsondata) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsondata);
                String shareurl = json.getString("shareurl");
                String sharetitle = json.getString("sharetitle");
                String sharecontent = json.getString("sharecontent");
                String shareimage = json.getString("shareimage");
                shareMethod(shareurl, sharetitle, shareimage, sharecontent);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void oasisscertification(String jsondata) {
            try {
                JSONObject json = null;
                json = new JSONObject(jsondata);
                String status = json.getString("status");
                DialogUtils.showRegisterDialog(getActivity(),
                        Integer.parseInt(status), SoftApplication.softApplication
                                .getUserInfo().stafftype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisfinish() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        }

        @JavascriptInterface
        public void oasisshowtoast(String jsondata) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsondata);
                String message = json.getString("message");
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        showToast(message);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisshowshare(String jsondata) {
            JSONObject json = null;
            // 解析json
            try {
                json = new JSONObject(jsondata);
                // The value is ignored, but a missing flag key makes getString throw before any
                // share field is changed. A key missing further down leaves the fields before it
                // updated and the rest holding old values.
                json.getString("flag");
                shareurl = json.getString("shareurl");
                sharetitle = json.getString("sharetitle");
                sharecontent = json.getString("sharecontent");
                shareimage = json.getString("shareimage");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ll_right.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void loadNewWebView() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    loadNew();
                }
            });

        }

        @JavascriptInterface
        public void getOasisLocation(final String jsondata) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(jsondata);
                        Log.e("WebDebug", "=======getOasisLocation======" + jsondata);
                        if (jsondata.contains("status")) {
                            String status = json.getString("status");
                            if (status.equals("1")) {
                                int isAuth = SharedPrefHelper.getInstance().getAuthStatus();
                                if (isAuth != 1026) {
                                    DialogUtils.showRegisterDialog(getActivity(), isAuth, SoftApplication.softApplication.getUserInfo().stafftype);
                                }
                            } else if (status.equals("2")) {
                                // 设置服务位置
                                Intent intent = new Intent(getActivity(), MyCommonLocationActivity.class);
                                startActivity(intent);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

}
