/*
 * Shows a service's introduction page in a WebView, loading the URL passed in the "webInfo" extra.
 * dealLogicBeforeInitView reads the URL and fixes the title, and initView finds the views.
 * onResume then configures the WebView, loads the URL and installs a client. That client sets the
 * title when each page finishes and sends tel: links to a confirm-call dialog. onDestroy clears
 * and destroys the WebView.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseWebActivity;
import com.brameria.hshhylyh.util.PhoneCallUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;

/**
 * 抢单服务详情界面(服务介绍)
 */
public class WebForRobDetailActivity extends BaseWebActivity {
	private WebView webView;
	private ProgressBar pb_progress;
	private String webInfo;
	private String title;
	private TextView tv_title;
	
	/**
	 * Depends on webView and webInfo already being set. Settings are reapplied and the URL
	 * reloaded every time the activity resumes, not only on first show.
	 */
	@Override
	protected void onResume() {
		/** 设置webView选项 */
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);// 设置此属性，
		settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);// 使用缓存
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		settings.setPluginState(WebSettings.PluginState.ON);// 使用插件
		settings.setDefaultTextEncodingName("utf-8");

		webView.setWebChromeClient(new WebChromeClient());
		// setMixedContentMode only exists from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.LOAD_NORMAL);
		}
		// Database storage goes under the app-private "database" directory.
		settings.setDatabasePath(softApplication.getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true); // 开启 DOM storage 功能
		settings.setGeolocationEnabled(true); // 开启 Geolocation 功能

		webView.loadUrl(this.webInfo);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the call dialog; other links load in the WebView itself.
				return processUrl(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view,url);
				// Every finished page, including pages reached by links, gets the same fixed title
				// rather than the page's own.
				tv_title.setText(title);
			}

			private boolean processUrl(WebView view, String url) {
				// The prefix check ignores case, so "TEL:123" also matches. A null URL returns
				// false, and false lets the WebView load the URL itself.
				if (url != null && url.regionMatches(true, 0, "tel:", 0, 4))
					return callDialog(view,url);
				return false;
			}
		});
		super.onResume();
	}

	/**
	 * Returns true so the WebView does not try to load the tel: URL itself.
	 */
	private boolean callDialog(final WebView view, String url) {
		// Drops the "tel:" prefix (processUrl passes only tel: links) and treats the rest as the
		// number.
		final String tel = url.substring(4, url.length());
		StringUtil.isNotNull(tel);
		final Dialog dialog = new Dialog(this,R.style.Theme_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_call_phone);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		// The dialog is 5/6 of the screen width, e.g. 900 px on a 1080 px screen.
		p.width = DisplayUtil.getScreenWidth(this)*5/6;
		window.setAttributes(p);
		TextView cancel = (TextView) dialog.findViewById(R.id.textView3);
		TextView title = (TextView) dialog.findViewById(R.id.textView1);
		title.setText("您确定要拨打 " + tel + " 吗？");

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView confirm = (TextView) dialog.findViewById(R.id.textView4);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// An empty number just closes the dialog, and a failure to start the call is
					// only logged.
					if(!StringUtil.isNullOrEmpty(tel))
						PhoneCallUtil.call(WebForRobDetailActivity.this,tel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dialog.show();
		return true;
	}


	@Override
	public WebView setWebUA() {
		return webView;
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web_for_rob);
	}

	@Override
	public void dealLogicBeforeInitView() {
		title = "服务介绍";
		webInfo = getIntent().getStringExtra("webInfo");
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webview);
		pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.ll_right).setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterWebInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when initView never assigned the view. History and cache are cleared and
		// children removed before destroy, and any exception is only logged.
		if(webView != null){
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
