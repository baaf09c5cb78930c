/*
 * Lists the handled appointment orders for the current staff member and account, and opens the
 * detail screen for a tapped order. initView sets up the list and adapter, registers both with
 * BaseActivity, and requests page 1 with isfrish true. Refresh and load-more call requestData with
 * false. The callback stops both pull indicators. It shows the empty view only when that first
 * request returns nothing. Otherwise it clears lt on page 1 and appends the returned orders.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.zlfw.adapter.ZhenLiaoOneAdapterTwo;

import java.util.ArrayList;
import java.util.List;

public class Finish_ZhenLiao_FuWuActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView xlistview;
	private ZhenLiaoOneAdapterTwo zhenliao;
	/**
	 * The single list shared with the adapter through setItemList. It is cleared and refilled in
	 * place, so the adapter always sees the same list.
	 */
	private List<YuYueBean> lt;
	private int page = 1;
	public boolean isfrish = false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.finish_zhenliao);
		dealBack(this);
		showTitle(this, "已处理服务");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		xlistview = (XListView) findViewById(R.id.mXlistView);
		zhenliao = new ZhenLiaoOneAdapterTwo(this);
		lt = new ArrayList<YuYueBean>();
		zhenliao.setItemList(lt);
		xlistview.setPullLoadEnable(true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		xlistview.setAdapter(zhenliao);
		// Hands the adapter and list view to BaseActivity, whose isShowEmputyView is called when
		// the first load is empty.
		setAdapter(zhenliao);
		setListView(xlistview);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int position, long arg3) {
				Bundle bundle = new Bundle();
				// The item comes from the list view's own adapter at the raw position. When that
				// returns null, nothing opens.
				YuYueBean model = (YuYueBean) adapterView.getAdapter().getItem(
						position);
				if (model != null) {
					// The order id travels as "bookid", together with its status, customer id and
					// fixed flags that YuYuedetailActivity reads.
					bundle.putSerializable("bookid", model.preorderid);
					bundle.putString("status",model.status);
					bundle.putString("customerid",model.customerid);
					bundle.putBoolean("isKeHu", true);
					bundle.putInt("key", 2);
					Intent intent = new Intent(Finish_ZhenLiao_FuWuActivity.this,
							YuYuedetailActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			}
		});
		// Only this first request passes true, so only the opening load can switch to the empty
		// view.
		requestData(true);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void onRefresh() {
		// Refresh re-enables pulling and restarts at page 1; the callback then clears lt before
		// adding the results.
		xlistview.setPullRefreshEnable(true);
		page = 1;
		requestData(false);

	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request and stays advanced whatever the response is.
		page += 1;
		requestData(false);
	}

	private void stopOnloadMoreOrOnRefresh() {
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
		xlistview.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	private void requestData(final boolean isfrish) {
		// No network check is made here; a failed call comes back as a null result and shows a
		// server-error toast.
		Request request = RequestMaker.getInstance().getMineApponitRequest(
				null, Utils.getStaffid(),
				SoftApplication.softApplication.getUserInfo().accountid,
				String.valueOf(page), String.valueOf(20));
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<YuYueResponse>() {
			@Override
			public void onComplete(YuYueResponse result, String resultString) {
				dismissProgressDialog();
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						// Here && binds tighter than ||, so this reads as the first request
						// returning null or an empty list. Example: on the opening load with 0
						// orders, the empty view shows and load-more is turned off. A refresh with
						// 0 orders takes the other branch instead and clears lt.
						if (isfrish && result.result == null || isfrish
								&& result.result.size() == 0) {
							isShowEmputyView(null);
							xlistview.setPullLoadEnable(false);
							xlistview.setPullRefreshEnable(true);
						} else {
							List<YuYueBean> list = result.result != null ? result.result
									: new ArrayList<YuYueBean>();
							// Fewer than 20 orders marks the last page, so load-more is switched
							// off; exactly 20 leaves it on.
							if (list.size() < 20) {
								xlistview.setPullLoadEnable(false);
							} else {
								xlistview.setPullLoadEnable(true);
							}
							// Page 1 replaces the loaded orders, later pages are appended, and the
							// adapter is told to redraw.
							if (page == 1) {
								lt.clear();
							}
							lt.addAll(list);
							zhenliao.setItemList(lt);
							zhenliao.notifyDataSetChanged();
						}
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
