/*
 * Shows a health-knowledge item in a WebView, either loading webInfo as a URL or rendering it as
 * an HTML string, depending on the isUrl extra. jumpWebActivity packs the content, title and a
 * HealthKnowledgeListInfoBean into the Intent, and dealLogicBeforeInitView reads them back.
 * initView binds the views and click handlers, and dealLogicAfterWebInitView configures the
 * WebView, loads the content and installs the clients that drive the progress bar and header
 * title. The submit button forwards the same bean to ChatActivityWithVoice, and onDestroy clears
 * and destroys the WebView.
 */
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;
import com.brameria.hshhylyh.im.activity.ChatActivityWithVoice;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

/**
 * 植入资讯内容的网页显示
 */
public class WebActivityForHealthKnowledge extends BaseWebActivity {

	
	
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
	private String webInfo;
	
	private ProgressBar pb_progress;
	private TextView tv_submit;
	private HealthKnowledgeListInfoBean sendBean;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web_for_health);
	}

	@Override
	public void dealLogicBeforeInitView() {
		if (softApplication.getUserInfo() != null) {
			accountid = softApplication.getUserInfo().accountid;
			username = softApplication.getUserInfo().name;
			invitercode = softApplication.getUserInfo().invitercode;
		}

		// These keys must match the ones jumpWebActivity writes. If the "title" extra is missing,
		// myTitle becomes null and the page's own title may fill the header; if it is present,
		// even as an empty string, the page title is ignored.
		webInfo = getIntent().getStringExtra(WEBINFO);
		// Defaults to true, so a caller that omits the extra has webInfo treated as a URL.
		isUrl = getIntent().getBooleanExtra(ISURL, true);
		myTitle = getIntent().getStringExtra("title");
		sendBean = (HealthKnowledgeListInfoBean) getIntent().getSerializableExtra("sendBean");
		urlHead = serverAddress = softApplication.getAppInfo().serverAddress;

	}
	
	private String serverAddress;
	private String urlHead;

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webview);
		pb_progress = (ProgressBar)findViewById(R.id.pb_progress);
		tv_submit = (TextView)findViewById(R.id.tv_submit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.ll_right).setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}
	
	/**
	 * Set by onReceivedError and cleared on every onPageStarted, so onPageFinished can tell
	 * whether the load that just ended failed. It is only touched in URL mode.
	 */
	protected boolean isbad;

	@Override
	public void dealLogicAfterWebInitView() {
		// Needs initView to have run first, because webView is dereferenced here. Wide viewport
		// together with overview mode scales pages to the screen width, and JavaScript, DOM
		// storage and a private "database" directory are enabled for the page.
		webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		String rootDir = softApplication.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(rootDir);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient());
		// API 21 is the first level that has setMixedContentMode.
		if (Build.VERSION.SDK_INT >= 21) {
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
					// On failure the WebView is hidden, an empty-state view with the failure
					// message takes its place, and the header shows the same message.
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
					// Returning true stops the WebView from loading the requested URL itself, so
					// links tapped inside the page are not followed.
					return true;
				}
			});
		} else {
			// In HTML-string mode webInfo is rendered against a blank base URL and no
			// WebViewClient is set, so isbad and the failure view play no part.
			webView.loadDataWithBaseURL("about:blank", webInfo, "text/html", "utf-8", null);
		}
		
		//WebChromeClient类主要用来辅助WebView处理JavaScript的对话框、网站图标、网站标题以及网页加载进度等
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Any lower value re-shows it if it was hidden and
				// updates it, so each later navigation brings the bar back.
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
				// Only when the launching Intent carried no "title" extra does the page's title
				// reach the header.
				if (myTitle == null) {
					setTitle(title);
				}

			}
		});
		
	}

	@Override
	public WebView setWebUA() {
		return webView;
	}
	/**
	 * A String argument resolves to this overload rather than Activity.setTitle(CharSequence), so
	 * the text goes to tv_title. The call does nothing until initView has bound tv_title.
	 */
	public void setTitle(String title) {
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
	
	private String myTitle = "";
	
	private void shareMethod(String shareUrl) {
		UMengShareHelper.shareWebLinkWithBoard(this,
				"我正在使用星禾平台的服务，获得了百元大礼包。", "邀您共享星禾平台！", shareUrl, SHAREIMAGEURL);
	}

	@Override
	public void onClickEvent(View v) {
		// ll_left behaves like the back key and steps back through page history first, while
		// ll_right closes the screen outright. tv_submit opens the chat screen with the bean
		// received at launch, which is null if the caller passed none.
		switch (v.getId()) {
		case R.id.ll_left:
			onBackPressed();
			break;
		case R.id.ll_right:
			finish();
			break;
		case R.id.tv_submit:
			Intent intent = new Intent();
			intent.putExtra("sendBean",sendBean);
			TurnToActivityUtils.turnToActivty(WebActivityForHealthKnowledge.this, intent, ChatActivityWithVoice.class);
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
	 * Static launcher whose extra keys match those read in dealLogicBeforeInitView. The bean
	 * travels as a Serializable extra.
	 */
	public static void jumpWebActivity(Context context, String webInfo,
			boolean isUrl,String title,HealthKnowledgeListInfoBean sendBean) {
		Intent intent = new Intent();
		intent.setClass(context, WebActivityForHealthKnowledge.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		intent.putExtra("title", title);
		intent.putExtra("sendBean",sendBean);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy: history and cache are cleared, child views are removed and
		// the WebView is destroyed. Any exception is printed and swallowed so the teardown does
		// not propagate it.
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


}
