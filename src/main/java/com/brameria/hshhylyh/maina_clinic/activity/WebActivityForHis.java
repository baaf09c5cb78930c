package com.brameria.hshhylyh.maina_clinic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.StringUtils;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.imagepick.ImagePickHelper;
import com.brameria.hshhylyh.main.activity.AppointmentVideoServiceSet;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.response.ShareInfoResponse;
import com.brameria.hshhylyh.util.PhoneCallUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.widget.WebView4ScrollView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供雲健康H5调用的WebView
 */
public class WebActivityForHis extends BaseWebActivity {
    private TextView tv_title;
    private ProgressBar pb_progress;
    private WebView4ScrollView webView;
    private String webInfo;
    private WebSettings webSettings;
    /**
     * Set only when getShareInfo gets a reply with code 0. While it is true, onClickEvent shares
     * the hisShare* fields and ignores what the page has supplied.
     */
    public boolean isShareok = false;
    public LinearLayout ll_right;
    public ImageView iv_right;
    /**
     * These four hold the server's share info and are written only by getShareInfo.
     */
    public String hisShareUrl;
    public String hisShareTitle;
    public String hisShareicon;
    public String hisShareContent;
    private static String SHAREIMAGEURL = "http://www.share-host.example/test/friend.png";
    private static String WEBINFO = "webInfo";
    /**
     * Pending callback from the older single-Uri openFileChooser overloads. onActivityResult
     * answers it once and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes a Uri array. When both callbacks are
     * set, this one is checked first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that tells the file-chooser result apart from the results that ImagePickHelper
     * and the share SDK also receive in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * The extra value "1" hides the title bar. Any other value, or no extra, shows it.
     */
    private String ifNavigation;
    private String webinfologin;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout rl_title;
    /**
     * The extra value 1 turns off pull-to-refresh. Any other value enables it, but only while the
     * page is scrolled to the top.
     */
    private int isRefresh;
    /**
     * Created lazily by getImage. onActivityResult and onRequestPermissionsResult pass results to
     * it only once it exists.
     */
    private ImagePickHelper imagePickHelper;
    //分享是否有显示

    int isshare;
    //分享的标题
    String sharetitle;
    //分享的缩略图信息
    String shareimage;
    //分享的内容描述
    String sharecontent;
    //分享的的连接信息
    String shareurl;


    @Override
    public void setContentLayout() {
        // The empty or error view from the base class is stacked into the root FrameLayout. Later,
        // showEmputyView or hideEmputyView can cover the WebView or reveal it.
        setContentView(R.layout.activity_web_his);
        initEmputyView();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ll_all);
        frameLayout.addView(emputyView_net);
    }


    @Override
    public void dealLogicBeforeInitView() {
        // These extras are read before initView because initView uses isshare, ifNavigation and
        // isRefresh to decide which views to show. Missing int extras default to 0.
        webInfo = getIntent().getStringExtra(WEBINFO);
        ifNavigation = getIntent().getStringExtra("ifNavigation");
        isRefresh = getIntent().getIntExtra("isRefresh", 0);
        isshare = getIntent().getIntExtra("isshare", 0);
    }

    @Override
    public void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        // When isshare is 1, the share button is shown and the server lookup starts at once. Until
        // the reply arrives, tapping the button falls back to any page-supplied share data.
        if (isshare == 1) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setBackgroundResource(R.drawable.fenxiang);
            ll_right.setVisibility(View.VISIBLE);
            ll_right.setOnClickListener(this);
            getShareInfo(webInfo);
        }
        rl_title = (LinearLayout) findViewById(R.id.rl_title);
        if ("1".equals(ifNavigation)) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView4ScrollView) findViewById(R.id.webview);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        findViewById(R.id.ll_left).setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // With isRefresh == 1 the swipe gesture is switched off completely, and no refresh or
        // scroll listener is attached.
        if (isRefresh == 1) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Offline refreshes do nothing. The spinner is then left running, because only
                    // loadNew clears it.
                    if (isNetworkAvailable(getApplicationContext())) {
                        loadNew();
                    }
                }
            });
            webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // The swipe gesture is enabled only when the page is scrolled to its top.
                    // Otherwise a downward drag in the middle of a page would start a refresh
                    // instead of scrolling.
                    swipeRefreshLayout.setEnabled(webView.getScrollY() == 0);
                }
            });
        }
        // The empty view starts hidden, so the WebView is what shows first.
        hideEmputyView();
    }

    @Override
    public void dealLogicAfterWebInitView() {
        // Returning true consumes the long press, which suppresses the WebView's own long-press
        // handling on the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置定位的数据库路径
        String dir = softApplication.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //===========h5交互 start
        webView.addJavascriptInterface(new Obj4H5(WebActivityForHis.this), "obj4H5");
        //===========h5交互 end

        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocus();
        // This load starts before the WebViewClient and WebChromeClient below are installed. They
        // are set up in the same call, on the UI thread.
        webView.loadUrl(webInfo);
        webView.setWebViewClient(new WebViewClient() {

            /**
             * 当web页面加载的时候回调。
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden and the error view is shown. loadNew is
                // what makes the WebView visible again.
                webView.setVisibility(View.GONE);
                showEmputyView("");
            }

            /**
             * 在web页面加载完成的时候回调。
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            /**
             * 处理oasis://协议和tel:链接，其余链接在当前WebView中加载
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("oasis://")) {
                    if(url.startsWith("oasis://back")) {
                        finish();
                    }
                    if(url.startsWith("oasis://share")) {
                        String[] datasplit=url.split("&&&");
                        if (datasplit.length < 4) {
                            return true;
                        }
                        sharetitle = url.split("&&&")[1];
                        sharecontent = url.split("&&&")[2];
                        shareurl = url.split("&&&")[3];
                        if(datasplit.length==5) {
                            shareimage = url.split("&&&")[4];
                        }else {
                            shareimage=SHAREIMAGEURL;
                        }
                        try {
                            // Only the title and content are URL-decoded. The link and image parts
                            // are passed on as they stand.
                            sharetitle = URLDecoder.decode(sharetitle, "UTF-8");
                            sharecontent = URLDecoder.decode(sharecontent, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            sharetitle = "标题";
                            sharecontent = "简介";
                            e.printStackTrace();
                        }
                        shareMethod(shareurl, sharetitle, shareimage, sharecontent);
                    }
                } else if (url.startsWith("tel:")) {
                    // Whatever follows the first colon becomes the number, for example "tel:10086"
                    // gives "10086". The call goes through a confirmation dialog.
                    String[] phonesplit = url.split(":");
                    String phone = phonesplit[1];
                    showCallPhoneDialog(phone);
                } else {
                    // Every other link loads in this same WebView, so the page never opens an
                    // outside browser.
                    view.loadUrl(url);
                }
                return true;
            }


        });

        // This replaces the plain WebChromeClient set earlier, so only this client's file-chooser
        // and title handling is active.
        webView.setWebChromeClient(new WebChromeClient() {


            /**
             * 上传文件
             */
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            /**
             * 上传文件
             */
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            /**
             * 上传文件
             */
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            /**
             * 上传图片
             */
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this callback will be answered.
                // onActivityResult always answers it, passing null when the user cancels.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }


            /**
             * 在web页面进度发生改变的时候回调。
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            /**
             * 在web页加载成功后会回调当前加载成功的标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A title is skipped when it matches the page URL once both go through
                // getRemoveHttpUrl. This keeps the bar from showing a raw address while the page
                // has no real title.
                if (title != null && !StringUtils.getRemoveHttpUrl(title).equals(StringUtils.getRemoveHttpUrl(webView.getUrl()))) {

                    // Titles longer than 8 characters are cut. "ABCDEFGHIJ" (10 chars) becomes
                    // "ABCDEFGH...". A title of exactly 8 characters is shown whole.
                    if (title != null && title.length() > 8) {
                        // 标题超过8个字时截断显示
                        String str = title.substring(0, 8) + "...";
                        tv_title.setText(str);
                    } else {
                        tv_title.setText(title);
                    }

                }
            }


        });
    }

    private void openImageChooserActivity() {
        // The picker asks for any openable image. The request code brings the result back to the
        // file-chooser branch of onActivityResult.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same result is passed, in turn, to the image helper, the share SDK and the
        // file-chooser branch. Each one acts only on its own request code.
        if (imagePickHelper != null){
            imagePickHelper.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // If no upload callback is waiting, for example because it was already answered, the
            // chooser result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick, or a missing Intent, gives a null Uri. Handing null back tells the
            // page that nothing was chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK
                    ? null
                    : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    // The callback is cleared after its single answer, so a later result cannot
                    // reach a request that is already finished.
                    uploadMessage = null;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Multi-select results arrive as ClipData, one Uri per item.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string, when present, replaces the ClipData list. For example, a
                // result with both ends up as a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // This runs on every path, including cancel with null, so the WebView is never left
        // waiting.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only for the image helper's own request code, and only
        // once that helper exists.
        if (requestCode == ImagePickHelper.REQ_PERMISSION_CODE){
            if (imagePickHelper != null){
                imagePickHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void shareMethod(String url, String titlestr, String shareicon, String descsstr) {

        // Every share path ends here. It opens the UMeng share board with a web link, a title, a
        // description and a thumbnail.
        UMengShareHelper.shareWebLinkWithBoard(this, titlestr, descsstr, url,
                shareicon);
    }


    /**
     * 拨号对话框
     *
     * @param phone
     */
    public void showCallPhoneDialog(final String phone) {
        // The dialog can be closed only with its buttons, since taps outside are ignored.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_call_phone);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is five sixths of the screen, using integer math: 1080 px gives 1080*5/6 =
        // 900. The multiplication comes first so precision is not lost.
        lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
        window.setAttributes(lp);

        TextView tv_cancel = (TextView) dialog.findViewById(R.id.textView3);
        TextView tv_call = (TextView) dialog.findViewById(R.id.textView1);
        tv_call.setText("您确定要拨打 " + phone + " 吗？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView call = (TextView) dialog.findViewById(R.id.textView4);
        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // An empty number makes the call button simply close the dialog. Any exception
                    // from placing the call is printed and swallowed.
                    if (!StringUtil.isNullOrEmpty(phone)) {
                        PhoneCallUtil.call(WebActivityForHis.this, phone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }


    class Obj4H5 {
        private Context activity;
        private String islogin;

        public Obj4H5(Context activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openwebview(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String linkurl = jsonObject.getString("linkurl");
                //处理导航栏显示与否逻辑
                String ifNavigation = "0";
                if (data.contains("ifNavigation")) {
                    ifNavigation = jsonObject.getString("ifNavigation");
                }
                int isRefresh = 0;
                if (data.contains("isRefresh")) {
                    isRefresh = jsonObject.getInt("isRefresh");
                }
                int isshareo = 0;
                if (data.contains("isshare")) {
                    isshareo = jsonObject.getInt("isshare");
                }
                Intent intent = new Intent(WebActivityForHis.this, WebActivityForHis.class);
                intent.putExtra(WEBINFO, linkurl);
                intent.putExtra("ifNavigation", ifNavigation);
                intent.putExtra("isRefresh", isRefresh);
                intent.putExtra("isshare", isshareo);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisshare(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String shareUrl = jsonObject.getString("shareurl");
                String shareTitle = jsonObject.getString("sharetitle");
                String shareContent = jsonObject.getString("sharecontent");
                String shareImage = jsonObject.getString("shareimage");
                shareMethod(shareUrl, shareTitle, shareImage, shareContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisscertification(String data) {
            int status;
            try {
                JSONObject jsonObject1 = new JSONObject(data);
                String status1 = jsonObject1.getString("status");
                status = Integer.parseInt(status1);
                // The parsed status and the logged-in user's stafftype go to
                // DialogUtils.showRegisterDialog, which decides what the dialog shows.
                DialogUtils.showRegisterDialog(WebActivityForHis.this, status, SoftApplication.softApplication.getUserInfo().stafftype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisfinish() {
            // Goes back one step in the WebView's history when it can. From the first page it
            // closes the activity.
            runOnUiThread(new Runnable() {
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

        @JavascriptInterface
        public void oasisshowtoast(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String msg = jsonObject.getString("message");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void oasisToMine() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishes every tracked activity except MainActivity, including this one,
                    // then empties the shared list so it no longer holds those instances.
                    for (Activity activity : SoftApplication.unDestroyActivityList) {
                        if (activity != null && !(activity instanceof MainActivity)) {
                            activity.finish();
                        }
                    }
                    SoftApplication.unDestroyActivityList.clear();
                }
            });
        }

        @JavascriptInterface
        public void oasisshowshare(String infoData) {
            try {
                JSONObject data = new JSONObject(infoData);
                if (infoData.contains("shareurl")) {
                    shareurl = data.getString("shareurl");
                }
                if (infoData.contains("sharetitle")) {
                    sharetitle = data.getString("sharetitle");
                }
                if (infoData.contains("sharecontent")) {
                    sharecontent = data.getString("sharecontent");
                }
                if (infoData.contains("shareimage")) {
                    shareimage = data.getString("shareimage");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The button shares these page-supplied values only while isShareok is false.
                    // Server data always wins.
                    ll_right.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                    ll_right.setOnClickListener(WebActivityForHis.this);
                }
            });
        }

        @JavascriptInterface
        public void loadNewWebView() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // loadNew touches views and the refresh layout, so it has to run on the UI
                    // thread.
                    loadNew();
                }
            });
        }

        @JavascriptInterface
        public void getImage(final String param) {
            Log.i("webimage", "getImage" + param);
            if (imagePickHelper == null) {
                // The helper is kept after its first use because onActivityResult and
                // onRequestPermissionsResult must reach the same instance that opened the picker.
                imagePickHelper = new ImagePickHelper(WebActivityForHis.this);
            }
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
            // "file_name" is copied onto the helper before the dialog opens. The whole param text
            // goes with it as well.
            imagePickHelper.file_name = jsonObject.getString("file_name");
            imagePickHelper.showSelectPictureDialog(WebActivityForHis.this, param, new ImagePickHelper.CallBack() {
                @Override
                public void onResult(final String value)  {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The original param is parsed again and the result is added as "url",
                            // so the page gets back the same object it sent, with the image
                            // address added.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
                            jsonObject.put("url", value);
                            // 转义后放入JS单引号字符串
                            String jsonText = jsonObject.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                            String url = "javascript:setImage('" + jsonText + "')";
                            Log.i("webimage", "setImage : " + url);
                            webView.evaluateJavascript(url, new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String result1) {
                                    Log.i("webimage", "setImage onReceiveValue" + result1);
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
                            // On failure the page still gets setImage, with "url" set to "" and an
                            // extra empty second argument, so it can tell that nothing was picked.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
                            jsonObject.put("url", "");
                            // 转义后放入JS单引号字符串
                            String jsonText = jsonObject.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                            String url = "javascript:setImage('" + jsonText + "','')";
                            Log.i("webimage", "setImage : " + jsonObject);
                            webView.evaluateJavascript(url, new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String result1) {
                                    Log.i("webimage", "setImage onReceiveValue" + result1);
                                }
                            });
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        public void setSeverSet(String data){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(WebActivityForHis.this, AppointmentVideoServiceSet.class);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public WebView setWebUA() {
        return webView;
    }

    @Override
    protected void onResume() {
        // evaluateJavascript exists only from KitKat on, so before that the page is never asked
        // whether it needs a reload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isreload(webView);
        }
        webView.onResume();
        super.onResume();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED. It returns false when the service
        // or the network list is null, or when nothing is connected.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService
                (CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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

    private void getShareInfo(String url) {
        // Sends the page URL to the server's share-info request. A null result or a nonzero code
        // leaves isShareok false, so the page-supplied values stay in use.
        getNetWorkDate(RequestMaker.getInstance().getYunHisInfo(url), new HttpRequestAsyncTask.OnCompleteListener<ShareInfoResponse>() {
            @Override
            public void onComplete(ShareInfoResponse result, String msg) {
                if (result != null && result.code == 0) {
                        hisShareContent = result.data.sharecontent;
                        hisShareicon = result.data.icon;
                        hisShareUrl = result.data.url;
                        hisShareTitle = result.data.title;
                    isShareok = true;
                }
            }

        });
    }

    private void loadNew() {
        // Reloads the URL this activity was opened with, not the page currently shown. It also
        // undoes the error state set by onReceivedError.
        webView.loadUrl(webInfo);
        webView.setVisibility(View.VISIBLE);
        hideEmputyView();
        // 取消刷新
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_right: {
                // The server share info takes priority. Page-supplied data is used only when
                // shareurl has been set. Otherwise the tap does nothing.
                if (isShareok) {
                    System.out.println("url====" + hisShareUrl + "title=====" + hisShareTitle + "icon====" + hisShareicon + "content===" + hisShareContent);
                    shareMethod(hisShareUrl, hisShareTitle, hisShareicon, hisShareContent);
                } else if (shareurl != null) {
                    shareMethod(shareurl, sharetitle, shareimage, sharecontent);
                }
            }
            break;
            case R.id.ll_left:
                finish();
                break;
        }
    }


    public void callEvaluateJavascript(WebView webview) {
        // The page's backButtonClicked result decides what happens. Only the exact string "false"
        // keeps the page open. "true", "null" (no such function) or any other value goes back one
        // step or finishes.
        webView.evaluateJavascript("javascript:backButtonClicked()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    finishWebView(true);
                } else if (!"false".equals(value)) {
                    finishWebView(true);
                }
            }
        });
    }

    public void isreload(final WebView webview) {
        // Reloads only when pagereload() returns the string "true". Any other result, including
        // "null" when the function is missing, leaves the page as it is.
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
        // Back closes the activity at once, without stepping through the WebView's history.
        // Repeated key events from holding the button are passed to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void isCloseWebView() {
        // Before KitKat the page cannot be asked, so the activity goes back or closes right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            callEvaluateJavascript(webView);
        } else {
            finishWebView(true);
        }
    }

    public void finishWebView(boolean isfinish) {
        if (isfinish) {
            // finishWebView(false) does nothing. With true it prefers the WebView's history and
            // finishes only when there is nothing to go back to.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onPause() {
        // Pauses the WebView's own processing before the activity pauses, and onResume resumes it
        // to match.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down, and it must not be used after
        // this.
        webView.destroy();
        super.onDestroy();
    }
}
