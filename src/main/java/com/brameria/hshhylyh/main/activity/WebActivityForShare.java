package com.brameria.hshhylyh.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;
import com.brameria.hshhylyh.myshequ.bean.ZhuanTiDetailForWeb;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 只需要植入zhuanTiDetailForWeb，就可以显示分享图片了
 * 也需要植入isUrl，到底是url还是html标签
 *
 *
 * 请求URL协议	需要通过shouldOverrideUrlLoading方法来拦截加载的url，从而实现Native和前端H5的数据交互。
 *
 * 截取URL协议必须为"oasis://"开头，可以转变此协议格式，根据APP需求自定义处理。
 *
 * H5如何实现Native和Javascript交互
 *
 * 1、"oasis://share&&&"分享协议，可以根据自定义格式，获取所需要的分享参数，如：截取"oasis://share&&&"后的url为分享的H5链接；
 *
 * 调用UMengShareHelper.java分享类的shareWebLinkWithBoard(Context context, String title, String text, final String shareUrl,
 * final String path)方法分享，参数说明	：title 标题；	text 分享简要内容；shareUrl 点击分享图标跳转的链接；path 分享图标的URL链接
 */
public class WebActivityForShare extends BaseWebActivity {

	
	
	private WebView webView;
	private WebSettings webSettings;
	
	private TextView tv_title;
	
	private String accountid = "";
	private String username = "";
	private String invitercode;

	private boolean isUrl;

	private static String SHAREIMAGEURL = "http://www.share.example/test/friend.png";
	private static String WEBINFO = "webInfo";
	private static String ISURL = "isUrl";
	private static String SHARETITLE = "SHARETITLE";
	private ZhuanTiDetailForWeb zhuanTiDetailForWeb;

	private String webInfo;
	private String sharetitle;
	private String titleStr = "";
	
	private ProgressBar pb_progress;
	private static String SHAREDESC = "SHAREDESC";
	private static String SHAREICON = "SHAREICON";
	private String sharedesc;
	private String shareicon;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web_share);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// processUrl later uses accountid and invitercode, but only after checking again that user
		// info exists.
		if (softApplication.getUserInfo() != null) {
			accountid = softApplication.getUserInfo().accountid;
			username = softApplication.getUserInfo().name;
			invitercode = softApplication.getUserInfo().invitercode;
		}

		webInfo = getIntent().getStringExtra(WEBINFO);
		sharedesc = getIntent().getStringExtra(SHAREDESC);
		shareicon = getIntent().getStringExtra(SHAREICON);
		sharetitle = getIntent().getStringExtra(SHARETITLE);
		isUrl = getIntent().getBooleanExtra(ISURL, true);
		// Null when the launcher omitted "title", which the share-extras launcher always does.
		// That null is what lets onReceivedTitle fill the header with the page's title.
		titleStr = getIntent().getStringExtra("title");
		zhuanTiDetailForWeb = (ZhuanTiDetailForWeb) getIntent().getSerializableExtra("zhuanTiDetailForWeb");
		urlHead = serverAddress = softApplication.getAppInfo().serverAddress;

	}
	
	private String serverAddress;
	private String urlHead;

	@Override
	public void initView() {
		dealBack(this);
		webView = (WebView) findViewById(R.id.webview);
		pb_progress = (ProgressBar)findViewById(R.id.pb_progress);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// A non-empty launch title is shown at once; otherwise the header waits for the page
		// title.
		if (!StringUtil.isNullOrEmpty(titleStr)) {
			showTitle(this, titleStr);
		}
		findViewById(R.id.ll_right2).setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(this);
		// The share icon is revealed only when a topic object was passed. onClickEvent uses the
		// same null test to choose between sharing and finishing.
		if (zhuanTiDetailForWeb != null) {
			iv_right = (ImageView) findViewById(R.id.iv_right);
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setBackgroundResource(R.drawable.dd);
			findViewById(R.id.ll_right2).setVisibility(View.VISIBLE);
		}
		

	}
	private ImageView iv_right;
	
	String desc;String titlestr;
	String title;
	String descsstr;
	String shareUrl;//分享后点击跳转的链接

	/**
	 * Cleared at each onPageStarted and set by onReceivedError, so onPageFinished knows whether
	 * the page that just ended failed.
	 */
	protected boolean isbad;

	@Override
	public void dealLogicAfterWebInitView() {
		webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient());
		String rootDir = softApplication.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(rootDir);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
            //允许https:运行env环境上运行的http:的图片
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }  
		if (isUrl) {
			webView.loadUrl(webInfo);
			webView.setWebViewClient(new WebViewClient() {
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					isbad = false;
					super.onPageStarted(view, url, favicon);
				}

				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					isbad = true;
				}
				
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (isbad) {
						showEmputyView("访问失败了");
						view.setVisibility(View.GONE);
						setTitle("访问失败了");
					} else {
						webView.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation the page starts goes through processUrl, which always
					// returns true, so the WebView never loads by itself. Ordinary URLs are
					// reloaded explicitly inside processUrl.
					return processUrl(view, url);
				}
			});
		} else {
			// HTML-string mode installs no WebViewClient, so share URLs in that content are not
			// intercepted.
			webView.loadDataWithBaseURL("about:blank", webInfo, "text/html", "utf-8", null);
		}
		
		//WebChromeClient类主要用来辅助WebView处理JavaScript的对话框、网站图标、网站标题以及网页加载进度等
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// 网页加载完成  
					pb_progress.setVisibility(View.GONE);
				} else {
					// 加载中  
					if (View.GONE == pb_progress.getVisibility()) {
						pb_progress.setVisibility(View.VISIBLE);
					}
					pb_progress.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Only when no "title" extra arrived does the page's title fill the header.
				if (titleStr == null) {
					setTitle(title);
				}

			}
		});
		
	}

	@Override
	public WebView setWebUA() {
		return webView;
	}
	public void setTitle(String title) {
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
	
	
	/**
	 * The two checks are independent. A nurse-invite URL with a logged-in user first shares a link
	 * rebuilt from urlHead, invitercode, accountid and stafftype, then still reaches the
	 * share-protocol test. That share uses titlestr, descsstr and shareicon as an earlier share
	 * URL left them, which may be null.
	 */
	protected boolean processUrl(WebView view, String url) {
		if (url.contains("honghclient/pro/shareFriendForNurse?") && SoftApplication.softApplication.getUserInfo() != null) {
			// This local shadows the shareUrl field, so the field keeps its previous value.
			String shareUrl = urlHead+"/honghclient/pro/shareFriendForNurse?invitercode="+
					invitercode+"&accountid="+accountid+"&type="+
					SoftApplication.softApplication.getUserInfo().stafftype+"&c=";
			shareMethod(shareUrl);
		}
		
		if(url.contains("oasis://share")){

			String[] split = url.split("&&&");
			// With fewer than four parts no share happens and the URL is consumed without loading.
			// Six or more parts fall into the else branch and use only [1] to [3].
			if (split.length < 4) {
				return true;
			}
			// Exactly five parts overwrite the shareicon field with [4]. Later four-part shares
			// then reuse that icon, because the default applies only while shareicon is null or
			// empty.
			if(split.length==5){
				title = url.split("&&&")[1];
				desc = url.split("&&&")[2];
				shareUrl = url.split("&&&")[3];
				shareicon = url.split("&&&")[4];
			}else{
				title = url.split("&&&")[1];
				desc = url.split("&&&")[2];
				shareUrl = url.split("&&&")[3];
				// 未带图标时使用默认分享图片
				if (StringUtil.isNullOrEmpty(shareicon)) {
					shareicon = SHAREIMAGEURL;
				}
			}


			// Only title and description are decoded ("+" becomes a space); the link and icon pass
			// through unchanged. UTF-8 is a standard charset, so the placeholder texts in the
			// catch are not expected to be used.
			try {
				titlestr = URLDecoder.decode(title,"UTF-8");
				descsstr = URLDecoder.decode(desc,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				titlestr = "标题";
				descsstr = "简介";
				e.printStackTrace();
			}

			shareMethod(shareUrl);

		}
		else {
			// Ordinary URLs load in the same WebView, which keeps navigation in-app and builds the
			// history that onBackPressed walks back through.
			view.loadUrl(url);
		}

		return true;
	}

	/**
	 * Only the link is a parameter; the title, description and icon come from the fields
	 * processUrl last set.
	 */
	private void shareMethod(String shareUrl) {
		UMengShareHelper.shareWebLinkWithBoard(this,
				titlestr, descsstr, shareUrl, shareicon);
	}
	/**
	 * The title comes from the topic name and the icon from its path, and the description falls
	 * back to a placeholder when comment is null or empty. The method dereferences
	 * zhuanTiDetailForWeb, so it is called only after a null check.
	 */
	private void shareMethod2(String shareUrl) {
		String des = "简介~";
		if(!StringUtil.isNullOrEmpty(zhuanTiDetailForWeb.comment)){
			des = zhuanTiDetailForWeb.comment;
		}
		UMengShareHelper.shareWebLinkWithBoard(this,
				zhuanTiDetailForWeb.name, des, shareUrl, zhuanTiDetailForWeb.path);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			onBackPressed();
			break;
		case R.id.ll_right2:
			if (zhuanTiDetailForWeb != null) {
				// The shared link is webInfo cut before the first "&accountid". For example,
				// "a?id=1&accountid=9&x=2" becomes "a?id=1"; without that marker the whole of
				// webInfo is shared.
				String[] split = webInfo.split("&accountid");
				shareMethod2(split[0]);
			}else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Description 重写父类的 onBackPresed 方法，重新制定 当从网站navigation 返回的时候 是 返回网站上一页还是退出
	 *              当前activity
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) { 
			webView.goBack(); // goBack()表示返回WebView的上一页面  
		} else {
			finish();
		}
	}
	
	/**
	 * The first two launchers differ only in the topic object, which decides whether the share
	 * button appears. Neither sets the share text or icon extras.
	 */
	public static void jumpWebActivity(Context context, String webInfo,
			boolean isUrl,String title) {
		Intent intent = new Intent();
		intent.setClass(context, WebActivityForShare.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	public static void jumpWebActivity(Context context, String webInfo,
									   boolean isUrl,String title,ZhuanTiDetailForWeb zhuanTiDetailForWeb) {
		Intent intent = new Intent();
		intent.setClass(context, WebActivityForShare.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		intent.putExtra("title", title);
		intent.putExtra("zhuanTiDetailForWeb", zhuanTiDetailForWeb);
		context.startActivity(intent);
	}
	
	/**
	 * This launcher sets no "title" extra, so the header takes the page's title, and its icon
	 * becomes the default for share URLs that carry none.
	 */
	public static void jumpWebActivity(Context context,String webInfo,String sharetitle,String sharedesc,String shareicon,boolean isUrl){
		Intent intent = new Intent();
		intent.setClass(context,WebActivityForShare.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL,isUrl);
		intent.putExtra(SHARETITLE,sharetitle);
		intent.putExtra(SHAREDESC,sharedesc);
		intent.putExtra(SHAREICON,shareicon);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// History and cache are cleared, child views removed and the WebView destroyed. Any
		// exception is printed and swallowed.
		if (webView != null) {
			try {
				webView.clearHistory();
				webView.clearCache(true);
				webView.removeAllViews();
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are passed to the share SDK after the superclass has handled them.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
