/*
 * Base for the paged reply lists shown in an XListView. onCreateView calls the subclass hooks in a
 * fixed order: beforeInitView, setAdapter, setStatus, afterInitView. getData sends DHF and YHF to
 * getQA and every other status to getCC. Both requests use the shared 1-based page field, the
 * count of "20" and the staff id. Each response stops the pull indicators and turns load-more on
 * only after a full page. A non-empty result goes to onQAComplete or onCCComplete before the
 * adapter is notified.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.bean.CommentbyStaffBean;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;
import com.brameria.hshhylyh.mainc_community.response.CommentbyStaffResponse;
import com.brameria.hshhylyh.mainc_community.response.getQAListResponse;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.List;

public abstract class HuiFuFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Each constant carries the string that getQA sends as the status parameter of the consult
	 * request.
	 */
	public enum QAType {
		DHF("1197"), YHF("1185"), YPJ("1184");
		private final String value;

		private QAType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * The response handlers compare against a literal 20, so changing this page size also means
	 * changing those checks.
	 */
	private String count = "20";
	private String staffid;
	/**
	 * Starts at 1 and is changed by subclasses on refresh and load-more, before they call getData.
	 */
	public int page = 1;
	private XListView list;
	private BaseAdapter adapter;
	protected SoftApplication softApplication;
	private QAType status;

	public View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		softApplication = (SoftApplication) getActivity().getApplicationContext();
		// The logged-in user's doctorid is the staff id for both list requests, so user info must
		// exist before this view is created.
		staffid = softApplication.getUserInfo().doctorid;
		v = View.inflate(getActivity(), R.layout.layout_huifu, null);
		beforeInitView();
		list = (XListView) v.findViewById(R.id.list);
		adapter = setAdapter();
		list.setAdapter(adapter);
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
		// Load-more starts off; a response enables it only after returning a full page of 20.
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);
		// status is read before afterInitView because afterInitView usually calls getData, which
		// routes on status.
		status = setStatus();
		afterInitView();
		setAdapter(adapter);
		setListView(list);
		
		return v;
	}

	public void canloadMore() {
		list.setPullLoadEnable(true);
	}

	public void cannotloadMore() {
		list.setPullLoadEnable(false);
	}
	public void refreshOK(){
		list.stopRefresh();
	}

	public abstract void beforeInitView();

	public abstract void afterInitView();

	public abstract BaseAdapter setAdapter();

	public abstract QAType setStatus();

	public abstract void onQAComplete(List<QAbean> qas, boolean isfrist);

	public abstract void onCCComplete(List<CommentbyStaffBean> list, boolean isfrist);

	/**
	 * A status of YPJ, or null, falls through to getCC.
	 */
	public void getData(boolean isfrist) {
		if (status == QAType.DHF || status == QAType.YHF) {
			getQA(isfrist);
		}
		else {
			getCC(isfrist);
		}
	}

	public void getQA(final boolean isfrist) {
		// Without a network the refresh and load-more indicators are stopped at once, so a pull
		// gesture does not stay spinning.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {// 判断网络是否可用
			showToast(R.string.network_is_not_available);
			list.stopRefresh();
			list.stopLoadMore();
			return;
		}
		// Only first-page loads show the blocking dialog; load-more relies on the list footer
		// instead.
		if (isfrist) {
			showProgressDialog();
		}
		Request request = RequestMaker.getInstance().getConsultsByStatus(page + "", count, status.getValue(), staffid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<getQAListResponse>() {

			@Override
			public void onComplete(getQAListResponse result, String resultString) {
				// Both indicators are stopped on every response, including null and failed ones.
				dismissProgressDialog();
				if (staffid == "") {
					list.stopRefresh();
					list.stopLoadMore();
				}
				else {
					list.stopRefresh();
					list.stopLoadMore();
				}
				if (result != null) {
					if (result.code == 0) {
						List<QAbean> qalist = result.qalist;
						if (staffid == "") {
							// The empty view appears for a null list, or for an empty first page.
							// An empty later page counts as a short page: it shows the "no more"
							// toast, disables load-more and appends nothing. For example, page 3
							// returning 7 rows gives the toast, disables load-more and appends the
							// 7 rows. Page 1 returning 20 rows enables load-more.
							if (result.qalist == null || (result.qalist.size() <= 0 && isfrist)) {
								showEmputyView(null);
							}
							else {
								if (result.qalist.size() < 20 && !isfrist) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								}
								else if (result.qalist.size() < 20) {
									list.setPullLoadEnable(false);
								}
								else {
									list.setPullLoadEnable(true);
								}
								onQAComplete(qalist, isfrist);
								adapter.notifyDataSetChanged();
							}
						}
						else {
							if (result.qalist == null || (result.qalist.size() <= 0 && isfrist)) {
								showEmputyView(null);
							}
							else {
								if (result.qalist.size() < 20 && !isfrist) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								}
								else if (result.qalist.size() < 20) {
									list.setPullLoadEnable(false);
								}
								else {
									list.setPullLoadEnable(true);
								}
								onQAComplete(qalist, isfrist);
								adapter.notifyDataSetChanged();
							}
						}
					}

				}
				else {
					// A null response shows the server-error toast, while a non-zero code shows
					// nothing.
					showToast("服务器异常,请稍后尝试！");
				}
			}

		});
	}

	/**
	 * Works like getQA but fetches comments by staff id without a status value, and hands the rows
	 * to onCCComplete.
	 */
	public void getCC(final boolean isfrist) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {// 判断网络是否可用
			showToast(R.string.network_is_not_available);
			list.stopRefresh();
			list.stopLoadMore();
			return;
		}
		if (isfrist) {
			showProgressDialog();
		}
		Request request = RequestMaker.getInstance().getConsultCommentbyStaff(page + "", count, staffid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CommentbyStaffResponse>() {

			@Override
			public void onComplete(CommentbyStaffResponse result, String resultString) {
				dismissProgressDialog();
				if (staffid == "") {
					list.stopRefresh();
					list.stopLoadMore();
				}
				else {
					list.stopRefresh();
					list.stopLoadMore();
				}
				if (result != null) {
					if (result.code == 0) {
						List<CommentbyStaffBean> comments = result.datalist;
						if (staffid == "") {
							// Uses the same empty-view and page-size rules as getQA, applied to
							// datalist.
							if (result.datalist == null || (result.datalist.size() <= 0 && isfrist)) {
								showEmputyView(null);
							}
							else {
								if (result.datalist.size() < 20 && !isfrist) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								}
								else if (result.datalist.size() < 20) {
									list.setPullLoadEnable(false);
								}
								else {
									list.setPullLoadEnable(true);
								}
								onCCComplete(comments, isfrist);
								adapter.notifyDataSetChanged();
							}
						}
						else {
							if (result.datalist == null || (result.datalist.size() <= 0 && isfrist)) {
								showEmputyView(null);
							}
							else {
								if (result.datalist.size() < 20 && !isfrist) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								}
								else if (result.datalist.size() < 20) {
									list.setPullLoadEnable(false);
								}
								else {
									list.setPullLoadEnable(true);
								}
								onCCComplete(comments, isfrist);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
				else {
					showToast("服务器异常,请稍后尝试！");
				}
			}

		});
	}

}
