/*
 * Shows either a remote page or an HTML string in a WebView, chosen by the isUrl extra that
 * jumpWebActivity puts into the intent. dealLogicBeforeInitView reads the extras, initView binds
 * the views, and dealLogicAfterWebInitView configures the settings and loads the content. In URL
 * mode, links open inside the same WebView and the title bar takes each finished page's title. The
 * left button and the back key step back through WebView history before closing, while the right
 * button closes at once.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;

public class WebActivity3 extends BaseWebActivity
{
	private WebView webView;
	private boolean isUrl;
	private String webInfo;
	/**
	 * These keys must match between jumpWebActivity, which writes them, and
	 * dealLogicBeforeInitView, which reads them.
	 */
	private static final String WEBINFO = "webInfo";
	private static final String ISURL = "isUrl";
	private LinearLayout ll_left;
	private TextView tv_title;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web3);
	}

	@Override
	public void dealLogicBeforeInitView() {
		webInfo = getIntent().getStringExtra(WEBINFO);
		// When the extra is missing, webInfo is treated as HTML rather than as a URL.
		isUrl = getIntent().getBooleanExtra(ISURL, false);
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webview);
		findViewById(R.id.ll_right).setOnClickListener(this);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void dealLogicAfterWebInitView() {
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// Web database files go to the app-private "database" directory.
		settings.setDatabasePath(softApplication.getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// setMixedContentMode exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (isUrl) {
			webView.loadUrl(webInfo);
			// Loading the URL here and returning true keeps every clicked link inside this WebView
			// instead of handing it to another app.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The title is read after each page finishes, so it follows navigation within
					// the WebView.
					String titleString = webView.getTitle();
					tv_title.setText(titleString);
				}
			});
		} else {
			// HTML mode sets no WebViewClient, so this code never changes the title bar, and
			// "about:blank" as the base URL gives relative links no host.
			webView.loadDataWithBaseURL("about:blank", webInfo, "text/html", "utf-8", null);
		}
	}

	@Override
	public WebView setWebUA() {
		// Hands this screen's WebView to BaseWebActivity.
		return webView;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			onBackPressed();
			break;
		case R.id.ll_right:
			finish();
			break;
		}
	}

	/**
	 * 
	 * @param context
	 * @param webInfo
	 * @param isUrl
	 *            是否url
	 */
	public static void jumpWebActivity(Context context, String webInfo, boolean isUrl) {
		// Packs the content and its mode into the extras that dealLogicBeforeInitView reads back.
		Intent intent = new Intent();
		intent.setClass(context, WebActivity3.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Walks back through pages visited in this WebView and closes only when no history is
		// left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}


}
