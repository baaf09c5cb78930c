/*
 * Builds the discovery screen from one inflated layout for a user who is not logged in. initView
 * binds the two lists to adapters over lists this class owns, sets up and loads the web view, and
 * sends every tap to the first-register dialog. onCreateView then starts two requests whose
 * callbacks add their results to those same lists and refresh the adapters. Switching between the
 * web page and the list block waits until onResume has set a flag, and checkIsShowWebView can then
 * be called again at any time to check the current time once more.
 */
package com.brameria.hshhylyh.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pridatec.oasismedical.widget.InScrollListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.myshequ.adapter.LectureItemAdapter;
import com.brameria.hshhylyh.myshequ.adapter.SheQuRoomRandListAdapter;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;
import com.brameria.hshhylyh.myshequ.bean.SheQuRoomRandListBean;
import com.brameria.hshhylyh.myshequ.response.SheQuRoomRandListResponse;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiResponse;
import com.brameria.hshhylyh.request.BaseRequest;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 发现 before certification (FirstMainActivity tab 3). The same screen as
 * main.activity.SheQuFragment (R.layout.fragment_shequ: topic forum list, random chat rooms, the
 * recommendation web page until its cutoff time), loaded with the requests that need no user
 * (the user is not logged in yet, so SheQuFragment itself cannot run here). Every action opens
 * the first-register dialog, as in FirstMeFragment.
 */
public class FirstSheQuFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout; initView finds every child through it, so it must be set before
	 * initView runs.
	 */
	private View view;
	private InScrollListView zhuantiluntan_listview, room_listview;
	private LectureItemAdapter zhuantiluntanadapter;
	/**
	 * Owned list given to the adapter once; the request callback adds into it rather than
	 * replacing it, so the adapter always reads the same instance.
	 */
	private ArrayList<LectureItemBean> zhuantiluntanlist;
	/**
	 * Same pattern as the topic list: filled by the GetRoomRand callback, read by roomlistadapter.
	 */
	private ArrayList<SheQuRoomRandListBean> roomlist;
	private SheQuRoomRandListAdapter roomlistadapter;
	private WebView webview;
	private LinearLayout before_ll, room_listview_ll;
	/**
	 * Loaded into the web view once, at the end of initView.
	 */
	private String webviewUrl = "https://recommend.example/myRecommendation?serverId=1014";
	/** Set on the first onResume; until then checkIsShowWebView does nothing. */
	private boolean isChckWebView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment attaches the returned view after onCreateView
		// returns.
		view = View.inflate(getActivity(), R.layout.fragment_shequ, null);
		showTitle(view, "发现");
		// INVISIBLE rather than GONE, so the hidden left button still keeps its space in the title
		// bar.
		view.findViewById(R.id.ll_left).setVisibility(View.INVISIBLE);
		initView();
		// 社区聊天室 is gone after its shutdown time, as in SheQuFragment.
		if (DateUtil.isShadeView()) {
			room_listview_ll.setVisibility(View.GONE);
		}
		// Both requests start on every view creation; initView has just made fresh empty lists, so
		// a rebuilt view does not show rows twice.
		GetZhuanTiLunTanList();
		GetRoomRand();
		return view;
	}

	private void initView() {
		zhuantiluntan_listview = (InScrollListView) view.findViewById(R.id.zhuantiluntan_listview);
		room_listview = (InScrollListView) view.findViewById(R.id.room_listview);
		webview = (WebView) view.findViewById(R.id.webview);
		before_ll = (LinearLayout) view.findViewById(R.id.before_ll);
		room_listview_ll = (LinearLayout) view.findViewById(R.id.room_listview_ll);
		view.findViewById(R.id.tv_zhuantiluntan_more).setOnClickListener(this);
		view.findViewById(R.id.tv_bingyouhui_more).setOnClickListener(this);

		roomlistadapter = new SheQuRoomRandListAdapter(getActivity());
		roomlist = new ArrayList<SheQuRoomRandListBean>();
		// The adapter gets the list before any data arrives, so the callbacks only need addAll and
		// notifyDataSetChanged.
		roomlistadapter.setList(roomlist);
		room_listview.setAdapter(roomlistadapter);

		zhuantiluntanadapter = new LectureItemAdapter(getActivity());
		zhuantiluntanlist = new ArrayList<LectureItemBean>();
		zhuantiluntanadapter.setList(zhuantiluntanlist);
		zhuantiluntan_listview.setAdapter(zhuantiluntanadapter);

		// One listener shared by both lists; the position is ignored because every row leads to
		// the same dialog.
		AdapterView.OnItemClickListener toRegister = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				DialogUtils.showFirstRegisterDialog(getActivity());
			}
		};
		zhuantiluntan_listview.setOnItemClickListener(toRegister);
		room_listview.setOnItemClickListener(toRegister);

		WebSettings settings = webview.getSettings();
		// Wide viewport together with overview mode makes the page fit the width of the view.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		// Links open inside this web view.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The view loads the target itself, and returning true marks the request as
				// handled here.
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(webviewUrl);
	}

	@Override
	public void onClick(View v) {
		// Both more links share one branch; any other id leaves the switch without action.
		switch (v.getId()) {
		case R.id.tv_zhuantiluntan_more: // 专题论坛更多
		case R.id.tv_bingyouhui_more:      // 病友会更多
			DialogUtils.showFirstRegisterDialog(getActivity());
			break;
		}
	}

	/**
	 * 随机获取病友会聊天室
	 */
	private void GetRoomRand() {
		getNetWorkDate(RequestMaker.getInstance().GetRoomRand(), new HttpRequestAsyncTask.OnCompleteListener<SheQuRoomRandListResponse>() {
			@Override
			public void onComplete(SheQuRoomRandListResponse result, String errormsg) {
				// isAdded drops results that arrive after the fragment has left its activity; a
				// null, failed or empty response leaves the list as it was and shows no error.
				if (result != null && result.datalist != null && result.datalist.size() > 0 && isAdded()) {
					roomlist.addAll(result.datalist);
					roomlistadapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 专题论坛列表
	 */
	private void GetZhuanTiLunTanList() {
		getNetWorkDate(RequestMaker.getInstance().ZhuanTiLunTanList(new BaseRequest()), new HttpRequestAsyncTask.OnCompleteListener<ZhuanTiResponse>() {
			@Override
			public void onComplete(ZhuanTiResponse result, String errormsg) {
				if (result != null && result.beans != null && result.beans.size() > 0 && isAdded()) {
					// Appended, not replaced: every completed call adds to what the list already
					// holds.
					zhuantiluntanlist.addAll(result.beans);
					zhuantiluntanadapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is set before the check, so the first resume always applies the visibility;
		// calls made before that return without effect.
		isChckWebView = true;
		checkIsShowWebView();
	}

	/**
	 * The recommendation page shows until the fixed cutoff, the lists after it (FirstMainActivity
	 * calls this on every switch to the tab).
	 */
	public void checkIsShowWebView() {
		// webview stays null until onCreateView has run, so calls from outside before that are
		// ignored.
		if (!isChckWebView || webview == null) {
			return;
		}
		Date cutoff = DateUtil.getStringToDate1("2022-12-05 18:24:10", "yyyy-MM-dd HH:mm:ss");
		// A null parse result counts as past the cutoff, so the lists show. If the cutoff is still
		// later than now, after() is true: the web view is VISIBLE and before_ll is GONE;
		// otherwise it is the other way round.
		boolean showWeb = cutoff != null && cutoff.after(new Date());
		webview.setVisibility(showWeb ? View.VISIBLE : View.GONE);
		before_ll.setVisibility(showWeb ? View.GONE : View.VISIBLE);
	}
}
