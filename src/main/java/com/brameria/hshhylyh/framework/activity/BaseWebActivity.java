/*
 * Base screen for WebView pages. After view setup it takes the subclass's WebView, extends its
 * user agent, then hands control back through dealLogicAfterWebInitView. It also builds a
 * network-failure view whose buttons close the screen or reload the page.
 */
package com.brameria.hshhylyh.framework.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brameria.hshhylyh.R;

/**
 * webview界面
 */
public abstract class BaseWebActivity extends BaseActivity {

	private WebView webView;
	private LinearLayout ll_emputyView;
	Button tv_back;
	Button tv_refresh;
	protected View emputyView_net;

	@Override
	public void dealLogicAfterInitView() {
		// The subclass supplies the WebView here, and it is kept so the refresh button can reload
		// it later.
		webView = setWebUA();
		WebSettings setting = webView.getSettings();
		String ua = setting.getUserAgentString();
		// Appends a fixed client tag and the app version to the default agent string.
		webView.getSettings().setUserAgentString(
				ua + "android-oasisapp-nurse/" + softApplication.getAppVersionName());
		dealLogicAfterWebInitView();
	}

	public abstract WebView setWebUA();

	public abstract void dealLogicAfterWebInitView();

	/**
	 * 空视图初始化
	 */
	@Override
	public void initEmputyView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		emputyView_net = inflater.inflate(R.layout.empty_view_network, null);
		ll_emputyView = (LinearLayout) emputyView_net
				.findViewById(R.id.ll_emputyView);
		tv_back = (Button) emputyView_net
				.findViewById(R.id.button_emptyNewwork_back);
		tv_refresh = (Button) emputyView_net
				.findViewById(R.id.button_emptyNewwork_again);
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Relies on webView having been set by dealLogicAfterInitView.
				webView.reload();
				webView.setVisibility(View.VISIBLE);
				hideEmputyView();
			}
		});
	}

	/**
	 * Returns true as soon as any reported network is in the CONNECTED state, and false if none is
	 * or the service is missing.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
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

	@Override
	public void showEmputyView(String object) {
		// The argument is not used; the null check covers calls made before initEmputyView has
		// built the view.
		if (ll_emputyView != null) {
			ll_emputyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideEmputyView() {
		if (ll_emputyView != null) {
			ll_emputyView.setVisibility(View.GONE);
		}
	}

}
