/*
 * Pages through appointment records of type "1105" for the current staff member and account, 20
 * per page, in a pull-to-refresh XListView. onRefresh resets page to 1 and replaces the rows,
 * while onLoadMore advances page and appends; the page field is shared by these and by
 * onActivityResult, which reloads from page 1. onCreateView makes no request itself, so the first
 * load comes only from a caller that invokes onRefresh. Row buttons in the adapter call back onQR,
 * which posts a status change and, on success, updates that row's text and status in place without
 * reloading.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.zlfw.adapter.ZhenLiaoAdapter;

/**
 * 医护服务待处理
 * 
 */
public class ZLDCLFragment extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,ZhenLiaoAdapter.onQrClick {
	public View v;
	private XListView list;
	protected SoftApplication softApplication;
	private ZhenLiaoAdapter zhenliaoadapter;

	public int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softApplication = (SoftApplication) getActivity().getApplicationContext();
		
		v = View.inflate(getActivity(), R.layout.layout_huifu, null);
		list = (XListView) v.findViewById(R.id.list);
		zhenliaoadapter = new ZhenLiaoAdapter(getActivity());
		list.setAdapter(zhenliaoadapter);

		// 点击事件的监听
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);

		// 初始化上拉刷新
		list.setPullLoadEnable(true);
		// 初始化下拉刷新
		list.setPullRefreshEnable(true);
		
		setAdapter(zhenliaoadapter);
		setListView(list);

		// 设置点击事件的监听
		list.setOnItemClickListener(this);
		
		// Registers this fragment as the adapter's onQrClick so that button taps inside rows reach
		// onQR.
		zhenliaoadapter.setClick(this);
		return v;
	}

	/**
	 * 取消预约
	 * 
	 * @param preorderid
	 * @param accountid
	 * @param actiontype
	 * @param status
	 * @param yuyue_ok
	 * @param pos
	 */
	public void queXiaoYuYue(String preorderid, String accountid,
			String actiontype, String status,final TextView yuyue_ok,final int pos) {
		// Only a result with code 0 changes the UI: the button text becomes "待护理" and the row at
		// pos gets status "3201". A null result or nonzero code leaves everything as it was, with
		// no message, and pos must still index the adapter list when the callback runs.
		Request request = RequestMaker.getInstance().getQuXiaoYuYueRequest(
				preorderid, accountid, actiontype, status);
		// 发送json
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (result.code == 0) {
						yuyue_ok.setText("待护理");
						zhenliaoadapter.getItemList().get(pos).status = "3201";
						yuyue_ok.setTextColor(getResources().getColor(R.color.red));
						yuyue_ok.setBackgroundResource(getResources().getColor(R.color.transparent));
					}
				}
			}
		});
	}


	// 得到某个时间段的预约记录
	public void requestData(final boolean isfirst) {

		// Requests page number page with a fixed size of 20; the page field must already be set by
		// the caller (onRefresh, onLoadMore or onActivityResult).
		Request request = RequestMaker.getInstance().getMineApponitRequest(
				"1105", Utils.getStaffid(), SoftApplication.softApplication.getUserInfo().accountid,String.valueOf(page), String.valueOf(20));// 当前页,固定20条
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<YuYueResponse>() {

			@Override
			public void onComplete(YuYueResponse result, String resultString) {
				// Indicators are stopped first, so they end on every outcome, including errors.
				stopOnloadMoreOrOnRefresh();
				if (result != null && result.code == 0) {

					if (result != null && result.result!=null && result.result.size()>0) {
						if (isfirst) {
							if (zhenliaoadapter.getItemList() != null) {
								zhenliaoadapter.getItemList().clear();
							}
							hideEmputyView();
							zhenliaoadapter.setItemList(result.result);
						} else {
							// Appending assumes an earlier page has already set the adapter's
							// list.
							zhenliaoadapter.getItemList().addAll(result.result);
						}
						zhenliaoadapter.notifyDataSetChanged();
						// 设置是否还有更多的数据，如果少于20条，则不显示加载更多的按钮
						if (result.result.size() < 20) {
							list.setPullLoadEnable(false);
							list.setPullRefreshEnable(true);
						} else {
							// A full page of exactly 20 keeps load-more on, so the next pull can
							// return an empty page, which is handled by the branch below.
							list.setPullLoadEnable(true);
							list.setPullRefreshEnable(true);
						}
					}else{
						// An empty or missing page turns off load-more and shows the empty view,
						// even when it is a later page.
						// A first page that comes back empty clears the rows of the last load.
						if (isfirst && zhenliaoadapter.getItemList() != null) {
							zhenliaoadapter.getItemList().clear();
							zhenliaoadapter.notifyDataSetChanged();
						}
						list.setPullLoadEnable(false);
						list.setPullRefreshEnable(true);
						isShowEmputyView(null);
					}
				} else {
					// A null result and a nonzero code both show the same generic server error.
					showToast(R.string.server_error);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Reading the item through parent.getAdapter() keeps it consistent with position even if
		// the list adds header rows.
		YuYueBean	bean = (YuYueBean)parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bookid", bean.preorderid);
		bundle.putString("status",  bean.status);
		bundle.putString("customerid", bean.customerid);
		bundle.putBoolean("isKeHu", true);
		bundle.putInt("key", 1);
		Intent intent = new Intent(getActivity(), YuYuedetailActivity.class);
		intent.putExtras(bundle);
		// Request code 1; onActivityResult reloads page 1 whatever comes back.
		startActivityForResult(intent, 1);
		
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestData(true);
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the request and is not rolled back if the request fails.
		page++;
		requestData(false);
	}

	/**
	 * 关闭上啦的下拉
	 */
	private void stopOnloadMoreOrOnRefresh() {
		list.stopLoadMore();
		list.stopRefresh();
		// 设置上次刷新时间
		list.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onQR(TextView yuyue_ok,YuYueBean bean,int pos) {
		// Sends the tapped row's preorderid with the logged-in account's id.
		queXiaoYuYue(bean.preorderid, softApplication.getUserInfo().accountid, "1", "32",yuyue_ok, pos);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode, resultCode and data are all ignored; any return reloads from page 1 and
		// replaces the rows.
		page = 1;
		requestData(true);
	}

}
