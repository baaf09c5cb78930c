/*
 * Lists nearby users, filtered by an optional name, in a load-more-only XListView. On start a
 * progress dialog is shown and a location fix is requested. onGetLocation stores the coordinates
 * and loads page 1. The search button resets to page 1 with the typed name, and load-more asks for
 * the next page. Each response is added to one shared list, which is handed back to the adapter.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.adapter.NearUserAdapter;
import com.brameria.hshhylyh.mainc_community.bean.AttentionBean;
import com.brameria.hshhylyh.mainc_community.response.GetYHNearbyResponse;
import com.brameria.hshhylyh.util.LocationUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/** 附近用户列表 */
public class NearUserListActivity extends BaseActivity implements
		BaseActivity.OnSerachButtonClickListener, XListView.IXListViewListener,
		LocationUtil.onGetLocationListener {
	private XListView xListView1;
	private NearUserAdapter adapter;
	/**
	 * 1-based; page 1 clears the collected results and is the only page that shows the progress
	 * dialog.
	 */
	private int pagenum = 1;

	private String name = "";// 查询的名字
	/**
	 * Stays "0.0" if no location fix succeeds, and requests are still sent with it.
	 */
	private String longitude = "0.0";
	private String latitude = "0.0";
	/**
	 * Collected across pages and passed to the adapter through setList after each response.
	 */
	private List<AttentionBean> atbs = new ArrayList<AttentionBean>();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_serach_xlistview_layout);
		showSerachtitle(this, getResources().getString(R.string.qsrxm));
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		xListView1 = (XListView) findViewById(R.id.xListView1);
		/* 设置下拉刷新及上拉加载更多 */
		adapter = new NearUserAdapter(this, softApplication);

		xListView1.setPullLoadEnable(true);// 允许上拉加载
		// Refresh is off, so the empty onRefresh is never triggered by the list.
		xListView1.setPullRefreshEnable(false);
		xListView1.setAdapter(adapter);
		xListView1.setXListViewListener(this);
		setAdapter(adapter);
		setListView(xListView1);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The first load passes fixed coordinate strings rather than the longitude and latitude
		// fields.
		// The first page is asked for once the location is known (onGetLocation).
		showProgressDialog();
		new LocationUtil(this, this).getLocation();
	}

	@Override
	public void onClickEvent(View view) {

	}

	@Override
	public void onLeftClick(String content, View v) {
		finish();
	}

	@Override
	public void onRightClick(String content, View v) {
		name = content;
		// Resetting to 1 makes the response clear earlier results; load-more stays as the last
		// response left it.
		pagenum = 1;
		getFriendList_nearby(name, null, longitude, latitude,
				SoftApplication.softApplication.getUserInfo().accountid);
		dismissSoftKeyboard(this);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request and not rolled back if it fails or the device is offline.
		pagenum++;
		getFriendList_nearby(name, null, longitude,latitude,
				SoftApplication.softApplication.getUserInfo().accountid);
	}

	/** 获取病友列表数据 */
	private void getFriendList_nearby(String name, String diseaseid,
			String longitude, String latitude, String accountid) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Log.e("devtag", pagenum + "");
			/* 加载进度条 */
			if (1 == pagenum) {
				showProgressDialog();
			}
			String s = null;
			Request request = RequestMaker.getInstance()
					.GetYHNearbyRequest(name, diseaseid, "20",
							pagenum + "", longitude, latitude, s, accountid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetYHNearbyResponse>() {

				@Override
				public void onComplete(GetYHNearbyResponse result,
						String resultString) {
					dismissProgressDialog();
					if (result !=null) {
						if (result.list != null) {
							if (1 == pagenum) {
								atbs.clear();
							}
							// A page shorter than 20 means no more data, so pull-up is turned off.
							if (result.list.size() < 20) {
								xListView1.setPullLoadEnable(false);
							}
							atbs.addAll(result.list);
							adapter.setList(atbs);
							adapter.notifyDataSetChanged();
							showEmputyView(null);
						} else {
							isShowEmputyView("附近没有病友");
						}
					} else {
						showToast("网络错误！");
					}
					// Called after every response, whichever branch ran above.
					isShowEmputyView("没有搜索到病友！");
				}
			});
		}
	}
	
	@Override
	public void onGetLocation(AMapLocation aMapLocation) {
		dismissProgressDialog();
		// Error code 0 means the fix succeeded; the adapter also gets the numeric coordinates.
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
			longitude = aMapLocation.getLongitude()+"";
			latitude = aMapLocation.getLatitude()+"";
			adapter.setLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude());
		} else {
			showToast("获取定位失败");
		}

		// Runs on both success and failure, so the first page loads even without a fix.
		getFriendList_nearby(name, null, longitude, latitude, SoftApplication.softApplication.getUserInfo().accountid);

	}
}
