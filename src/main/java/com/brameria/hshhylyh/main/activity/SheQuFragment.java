/*
 * Builds a discovery tab with a topic-forum list, a random group-chat room list and an embedded
 * web page. The web page is shown or hidden by comparing the current time with a fixed cutoff.
 * onCreateView inflates the layout and calls initView before dealLogicBeforeInitView, because the
 * latter hides room_listview_ll, which only initView finds. authStatus is shared state: it is read
 * from SharedPrefHelper on setup, on resume and on unhide, refreshed from the server when it is
 * not 1026, and checked before entry to a chat room. Both lists start empty and are filled when
 * their requests return.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.util.IMUtil;
import com.pridatec.im.util.LoginUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.pridatec.oasismedical.widget.InScrollListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.myshequ.activity.ZhuanTiLunTanActivity;
import com.brameria.hshhylyh.myshequ.adapter.LectureItemAdapter;
import com.brameria.hshhylyh.myshequ.adapter.SheQuRoomRandListAdapter;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;
import com.brameria.hshhylyh.myshequ.bean.SheQuRoomRandListBean;
import com.brameria.hshhylyh.myshequ.bean.ZhuanTiDetailForWeb;
import com.brameria.hshhylyh.myshequ.response.SheQuRoomRandListResponse;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiDetailForWebResponse;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiResponse;
import com.brameria.hshhylyh.request.BaseRequest;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheQuFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; every findViewById in initView searches it, so it must
	 * be set first.
	 */
	private View view;
	private InScrollListView zhuantiluntan_listview, room_listview;
	private LectureItemAdapter zhuantiluntanadapter;
	private List<LectureItemBean> zhuantiluntanlist;
	private List<SheQuRoomRandListBean> roomlist;
	private SheQuRoomRandListAdapter roomlistadapter;
	private TextView tv_zhuantiluntanmore, tv_bingyouhuimore;
	private WebView webview;
	private LinearLayout before_ll, room_listview_ll;
	/**
	 * Cached status code: a logged-in user can open a chat room only with the value 1026, and any
	 * other value shows the register dialog instead.
	 */
	protected int authStatus ;
	private SharedPrefHelper sharedp;
	private String nurseid;
	private String webviewUrl = "https://recommend.example/myRecommendation?serverId=1014";
	/**
	 * Gate for checkIsShowWebView. It stays false until onResume first sets it, so the web view
	 * and fallback toggle never runs before that.
	 */
	private boolean isChckWebView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_shequ, null);
		showTitle(view, "发现");
		// Order matters here: initView finds room_listview_ll, which dealLogicBeforeInitView may
		// hide, and dealLogicAfterInitView needs the adapters and authStatus set by the two calls
		// before it.
		initView();
		dealLogicBeforeInitView();
		dealLogicAfterInitView();
		return view;
	}

	public void dealLogicBeforeInitView() {
		sharedp = SharedPrefHelper.getInstance();
		authStatus = sharedp.getAuthStatus();
		nurseid = SoftApplication.softApplication.getUserInfo().staffid;
		// When DateUtil.isShadeView returns true, the room section is hidden, though GetRoomRand
		// is still called later.
		boolean shadeView = DateUtil.isShadeView();
		if (shadeView) {
			room_listview_ll.setVisibility(View.GONE);
		}
	}

	public void initView() {
		zhuantiluntan_listview = (InScrollListView) view.findViewById(R.id.zhuantiluntan_listview);
		room_listview = (InScrollListView) view.findViewById(R.id.room_listview);
		tv_zhuantiluntanmore = (TextView) view.findViewById(R.id.tv_zhuantiluntan_more);
		tv_bingyouhuimore = (TextView) view.findViewById(R.id.tv_bingyouhui_more);
		webview = (WebView) view.findViewById(R.id.webview);
		before_ll = (LinearLayout) view.findViewById(R.id.before_ll);
		room_listview_ll = (LinearLayout) view.findViewById(R.id.room_listview_ll);
		tv_zhuantiluntanmore.setOnClickListener(this);
		tv_bingyouhuimore.setOnClickListener(this);

		// Each list is created empty here and handed to its adapter. The request callbacks append
		// to these same list fields and then call notifyDataSetChanged.
		roomlistadapter = new SheQuRoomRandListAdapter(getActivity());
		roomlist = new ArrayList<SheQuRoomRandListBean>();
		roomlistadapter.setList((ArrayList<SheQuRoomRandListBean>) roomlist);
		room_listview.setAdapter(roomlistadapter);

		zhuantiluntanadapter = new LectureItemAdapter(getActivity());
		zhuantiluntanlist = new ArrayList<LectureItemBean>();
		zhuantiluntanadapter.setList((ArrayList<LectureItemBean>) zhuantiluntanlist);
		zhuantiluntan_listview.setAdapter(zhuantiluntanadapter);

		// The page is loaded at this point whatever the time; checkIsShowWebView only decides
		// later whether it is visible.
		LoadWebview();
	}

	public void dealLogicAfterInitView() {
		// The server lookup runs only when the cached status is not 1026, and it may update the
		// cache. Both list requests start either way.
		if (authStatus != 1026) {
			getStatus(SoftApplication.softApplication.getUserInfo().accountid, "1006");
		}
		GetZhuanTiLunTanList();
		GetRoomRand();
		zhuantiluntan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a topic requests its detail with follow type 1037 and type 2; opening a
				// screen happens only in that request's callback.
				LectureItemBean bean = (LectureItemBean) zhuantiluntanadapter.getItem(position);
				if (bean != null) {
					getZhuanTiDetail(SoftApplication.softApplication.getUserInfo().accountid, "1037", bean.id, "2");
				}
			}
		});

		room_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SheQuRoomRandListBean item = (SheQuRoomRandListBean) roomlistadapter.getItem(position);
				// A chat room opens only for a logged-in user with status 1026, using the user
				// name, password, avatar and name from BaseApplication's chat object plus the
				// room's id and name. A logged-in user with another status gets the register
				// dialog, and a logged-out user gets a toast.
				if (LoginUtil.isLogin()) {
					if (authStatus != 1026) {
						DialogUtils.showRegisterDialog(getActivity(), authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					} else {
						IMUtil.intoGroupChartActivity(getActivity(), BaseApplication.getChatVo().getCurrentUsername(), BaseApplication.getChatVo().getCurrentPassword(), item.roomid, BaseApplication.getChatVo().getAvatar(), BaseApplication.getChatVo()
								.getEname(), item.name, LoginUtil.aid);
					}
				} else {
					showToast("暂未开通聊天功能");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zhuantiluntan_more: // 专题论坛更多
			getActivity().startActivity(new Intent(getActivity(), ZhuanTiLunTanActivity.class));
			break;
		case R.id.tv_bingyouhui_more:      // 病友会更多
			// Opens the full room list with an empty Chat_Type extra.
			getActivity().startActivity(new Intent(getActivity(), ChatRoomListActivity.class).putExtra("Chat_Type", ""));   
			break;
		}

	}

	private void getZhuanTiDetail(String accountid, String followtype, String id, String type) {
		getNetWorkDate(RequestMaker.getInstance().getZhuanTiDetailRequest(accountid, followtype, id, type), new HttpRequestAsyncTask.OnCompleteListener<ZhuanTiDetailForWebResponse>() {

			@Override
			public void onComplete(ZhuanTiDetailForWebResponse result, String errormsg) {
				// The web screen opens only when code is 0 and both infourl and dissertation are
				// present. Other codes do nothing, and only a null result shows the server-error
				// toast.
				if (result != null) {
					if (result.code == 0) {
						if (result.infourl != null && result.dissertation != null) {
							ZhuanTiDetailForWeb webbean = result.dissertation;
							WebActivityForShare.jumpWebActivity(getActivity(), result.infourl, true, null, webbean);
						}
					}
				} else {
					showToast("服务器异常");
				}
			}
		});
	}

	/**
	 * 随机获取病友会聊天室
	 */
	private void GetRoomRand() {
		// GetZhuanTiLunTanList and this method start back to back, and each shows the progress
		// dialog and dismisses it in its own callback.
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().GetRoomRand(), new HttpRequestAsyncTask.OnCompleteListener<SheQuRoomRandListResponse>() {

			@Override
			public void onComplete(SheQuRoomRandListResponse result, String errormsg) {
				dismissProgressDialog();
				if (result != null) {
					// Rooms are appended to the existing list, so each call adds whatever the
					// server returns to what is already shown; an empty or null datalist leaves
					// the list unchanged.
					if (result.datalist != null && result.datalist.size() > 0) {
						roomlist.addAll(result.datalist);
						roomlistadapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	private void getStatus(String accountid, String staffType) {
		String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/staffSimpleInfo";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
			params.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);

			// Sends accountId and staffType taken from the current user info as a form request to
			// the new_service base URL plus the staff info path.
			NetExecutor.getInstance().formRequest(0, url, null, params,
					0, "", null,new NetResponseListener() {
				
				@Override
				public void onNetResponse(BaseNetResponse response) {
					DialogUtils.dismissDialog();
					if (response != null && response.getExtra() != null) {
						String extra = (String) response.getExtra();
						AccountAllInfo accountBean = GsonUtil.getGsonInfo().fromJson(extra, AccountAllInfo.class);
						// On code 0 the returned status becomes authStatus and is saved, so later
						// reads in onResume and onHiddenChanged pick it up. Any other code toasts
						// the server's message.
						if (accountBean.code == 0) {
							int status = accountBean.data.status;
							authStatus = status;
							sharedp.setAuthStatus(authStatus);

						} else {
							ToastUtil.showToast(getActivity(), accountBean.message);
						}
					}

				}
				
				@Override
				public void onNetError(BaseNetResponse response) {
					DialogUtils.dismissDialog();
					// getActivity returns null once the fragment is detached, so in that case the
					// error toast is skipped.
					FragmentActivity activity = getActivity();
					if (activity != null) {
						Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		} catch (Exception e) {
			// Exceptions while building or sending the request are only printed.
			e.printStackTrace();
		}
	}

	private void GetZhuanTiLunTanList() {
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().ZhuanTiLunTanList(new BaseRequest()), new HttpRequestAsyncTask.OnCompleteListener<ZhuanTiResponse>() {

			@Override
			public void onComplete(ZhuanTiResponse result, String errormsg) {
				dismissProgressDialog();
				if (result != null) {
					// Topics are appended in the same way as rooms, and a null or empty beans list
					// leaves the adapter untouched.
					if (result.beans != null && result.beans.size() > 0) {
						zhuantiluntanlist.addAll(result.beans);
						zhuantiluntanadapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the saved status, since getStatus may have stored a newer value, then turns on
		// the web view check and runs it.
		authStatus = sharedp.getAuthStatus();
		isChckWebView = true;
		checkIsShowWebView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Show and hide transactions do not call onResume, so the status is re-read here
			// whenever the fragment becomes visible again.
			authStatus = sharedp.getAuthStatus();
		}
	}

	public void checkIsShowWebView() {
		if (!isChckWebView) {
			return;
		}
		// When the fixed cutoff is later than now, the web page is shown and before_ll is hidden;
		// at or after the cutoff it is the other way round. For example, any current time past the
		// cutoff hides the web view and shows before_ll.
		Date stringToDate = com.brameria.hshhylyh.util.DateUtil.getStringToDate1("2022-12-05 18:24:10", "yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		if (stringToDate.after(date)) {
			webview.setVisibility(View.VISIBLE);
			before_ll.setVisibility(View.GONE);
		} else {
			webview.setVisibility(View.GONE);
			before_ll.setVisibility(View.VISIBLE);
		}

	}

	private void LoadWebview() {
		WebSettings localWebSettings = webview.getSettings();
		// A wide viewport with overview mode fits the page width to the view. The settings below
		// turn on JavaScript, caching, zoom, plugins and UTF-8 text before the URL is loaded.
		localWebSettings.setUseWideViewPort(true);
		localWebSettings.setLoadWithOverviewMode(true);
		// 设置浏览器支持javascript
		localWebSettings.setJavaScriptEnabled(true);
		// 设置浏览器缓存
		localWebSettings.setAppCacheEnabled(true);
		localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置浏览器支持缩放
		localWebSettings.setBuiltInZoomControls(true);
		localWebSettings.setSupportZoom(true);
		// 设置插件可用（不使用插件的网页可不设置）
		localWebSettings.setPluginState(WebSettings.PluginState.ON);
		// 设置字体编码
		localWebSettings.setDefaultTextEncodingName("utf-8");
		// 直接使用WebView打开网址
		webview.loadUrl(webviewUrl);
		// The page load starts before this client and the chrome client are set.
		webview.setWebViewClient(new WebViewClient() {
			// Load errors are ignored, so a failed page shows whatever the WebView renders by
			// default.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// 此方法在加载网址页面之前回调，链接在当前WebView中打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each link is loaded in this same WebView, and returning true keeps the system
				// from handing the URL to another app.
				view.loadUrl(url);     //进行界面加载
				return true;
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
												  HttpAuthHandler handler, String host, String realm) {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

			/**
			 * 加载页面完成之后调用
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// 设置WebChromeClient类
		webview.setWebChromeClient(new WebChromeClient() {
			// 获取加载进度
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress and title callbacks only defer to the default behaviour and are not
				// shown anywhere.
				super.onProgressChanged(view, newProgress);
			}

			// 获取Web页面的title标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

	}

}
