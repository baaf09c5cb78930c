/*
 * Lists the service comments for a staff and account pair given as intent extras, 20 per page,
 * with pull-to-refresh and load-more. dealLogicAfterInitView builds the list and adapter and
 * requests page 1. onRefresh clears the list and requests page 1 again, and onLoadMore advances
 * the page only when the network is up. The callback replaces the list on page 1 and appends
 * otherwise. It turns load-more off when fewer than 20 comments come back. The pull indicators are
 * stopped when a request starts, not when its response arrives.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.NurseReportAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;
import com.brameria.hshhylyh.maina_clinic.response.ServeCommentResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 评价列表
 */
public class EvaluateListActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/** 分页显示的listview */
	private XListView mEvaluateXLv;
	/** 服务评价的列表响应适配器 */
	private NurseReportAdapter mReportAdapter;
	/** 服务评价的bean集合 */
	private ArrayList<ServeComment> mServeCommentList;
	/** 分页请求的页面 */
	private int mPage = 1;
	/**
	 * Both ids come from the intent extras and are sent with every comment request.
	 */
	private String staffid;
	private String accountid;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_evaluatelist);
		dealBack(this);
		showTitle(this, R.string.evaluatelist_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		staffid = getIntent().getExtras().getString("staffid");
		accountid = getIntent().getExtras().getString("accountid");
	}

	@Override
	public void initView() {
		mEvaluateXLv = (XListView) findViewById(R.id.xLv_evaluate);

	}

	@Override
	public void dealLogicAfterInitView() {
		mServeCommentList = new ArrayList<ServeComment>();
		mReportAdapter = new NurseReportAdapter(this, mServeCommentList);
		mReportAdapter.setType(1);
		mEvaluateXLv.setAdapter(mReportAdapter);
		mEvaluateXLv.setXListViewListener(this);
		mEvaluateXLv.setPullLoadEnable(true);
		mEvaluateXLv.setPullRefreshEnable(true);
		getReportList(mPage);

	}

	@Override
	public void onClickEvent(View v) {

	}

	/** 停止加载更多或刷新 */
	private void stopOnloadMoreOrOnRefresh() {
		mEvaluateXLv.stopLoadMore();
		mEvaluateXLv.stopRefresh();
		mEvaluateXLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// The header indicator closes straight away; the progress dialog shown by getReportList
		// covers the wait instead.
		stopOnloadMoreOrOnRefresh();
		mPage = 1;
		// Clearing and re-binding empties the visible list while page 1 loads.
		mServeCommentList.clear();
		mReportAdapter.setData(mServeCommentList);
		getReportList(mPage);
	}

	@Override
	public void onLoadMore() {
		// The page advances only when the network is up. Offline, mPage stays at, say, 2, and
		// getReportList just shows its toast, so the next attempt asks for the same page.
		if (NetUtil.isNetDeviceAvailable(softApplication)) {
			mPage++;
		}
		getReportList(mPage);
		stopOnloadMoreOrOnRefresh();

	}

	/**
	 * 获取服务的报告列表
	 */
	private void getReportList(int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();

		Request request = RequestMaker.getInstance().getServeCommentRequest(
				accountid, staffid, page + "", "20");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ServeCommentResponse>() {

			@Override
			public void onComplete(ServeCommentResponse result,
					String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						// A page with fewer than 20 comments is treated as the last one, so
						// load-more is switched off.
						if (result.serveComments.size() < 20) {
							mEvaluateXLv.setPullLoadEnable(false);
						} else {
							mEvaluateXLv.setPullLoadEnable(true);
						}
						// The decision uses the field mPage, not the page argument, so it reflects
						// the latest page requested.
						if (mPage == 1) {
							mServeCommentList = result.serveComments;
						} else {
							mServeCommentList.addAll(result.serveComments);
						}
						mReportAdapter.setData(mServeCommentList);
					} else {
						showToast(result.msg);
					}
				} else {
					showToast(R.string.server_error);
				}
			}
		});
	}

}
