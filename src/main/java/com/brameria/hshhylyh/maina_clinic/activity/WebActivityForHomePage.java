/*
 * Works like the other web screen, showing a URL or an HTML string in a WebView depending on the
 * isUrl extra, but in URL mode the title bar shows a fixed title passed in by the caller instead
 * of the page title. dealLogicBeforeInitView reads the content, mode and title extras, and
 * dealLogicAfterWebInitView configures the settings and loads the content. Links stay inside the
 * same WebView through processUrl. Three jumpWebActivity overloads build the launching intent: one
 * without a title, one with a title string, and one taking a boolean. Back steps through WebView
 * history before closing, and the right button closes directly.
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
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;

public class WebActivityForHomePage extends BaseWebActivity
{
	private WebView webView;
	private boolean isUrl;
	private String webInfo;
	private TextView tv_title;
	/**
	 * Put into tv_title each time a page finishes in URL mode.
	 */
	private String title;
	private static final String WEBINFO = "webInfo";
	private static final String ISURL = "isUrl";
	private static final String TITLE = "title";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web);
	}

	@Override
	public void dealLogicBeforeInitView() {
		webInfo = getIntent().getStringExtra(WEBINFO);
		isUrl = getIntent().getBooleanExtra(ISURL, false);
		// Null when the screen is started through the overload that puts no title extra.
		title = getIntent().getStringExtra(TITLE);
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webview);
		findViewById(R.id.ll_right).setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(this);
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
		// Stores web database files under the app-private "database" directory.
		settings.setDatabasePath(softApplication.getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Mixed-content mode can only be set on API 21 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (isUrl) {
			webView.loadUrl(webInfo);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// processUrl loads the link in this WebView and returns true, so navigation
					// never leaves the screen.
					return processUrl(view, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Applies the caller's fixed title after every page load, including links
					// followed inside the WebView.
					tv_title.setText(title);
				}

				private boolean processUrl(WebView webView, String url) {
					webView.loadUrl(url);
					return true;
				}
			});
		} else {
			// HTML mode attaches no WebViewClient, so this code never sets the title bar.
			webView.loadDataWithBaseURL("about:blank", webInfo, "text/html", "utf-8", null);
		}
	}

	@Override
	public WebView setWebUA() {
		// Gives BaseWebActivity this screen's WebView.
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
		Intent intent = new Intent();
		intent.setClass(context, WebActivityForHomePage.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		context.startActivity(intent);
	}

	/**
	 * 
	 * @param context
	 * @param webInfo
	 * @param isUrl
	 * @param title   标题
	 */
	public static void jumpWebActivity(Context context, String webInfo, boolean isUrl, String title) {
		// Same as the two-argument launcher, plus the title string read back at
		// dealLogicBeforeInitView.
		Intent intent = new Intent();
		intent.setClass(context, WebActivityForHomePage.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		intent.putExtra(TITLE, title);
		context.startActivity(intent);
	}

	public static void jumpWebActivity(Context context, String webInfo, boolean isUrl, boolean isRegister) {
		Intent intent = new Intent();
		intent.setClass(context, WebActivityForHomePage.class);
		intent.putExtra(WEBINFO, webInfo);
		intent.putExtra(ISURL, isUrl);
		// Puts the boolean under the key the title string also uses.
		intent.putExtra(TITLE, isRegister);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Goes back one page while WebView history remains, then closes the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
