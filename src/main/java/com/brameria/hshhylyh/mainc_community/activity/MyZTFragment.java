/*
 * Shows the signed-in user's community subjects, either the ones they posted (FB) or the ones they
 * replied to (HF), in an XListView with pull-to-refresh and load-more. onCreateView inflates the
 * layout, lets the subclass supply the adapter and the mode, then calls afterInitView, so getData
 * can only run after that. getData sends the request for the current page; the callback stops the
 * list indicators, sets load-more from the page size and passes the rows to onZTComplete before
 * the adapter is notified. Subclasses own the page counter and the adapter's data.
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
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;
import com.brameria.hshhylyh.mainc_community.response.GetsubjectListResponse;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.List;

public abstract class MyZTFragment extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	protected SoftApplication softApplication;
	public View v;
	/**
	 * Page size sent to the server; both callbacks compare against a literal 20, so the two must
	 * change together.
	 */
	private String count = "20";
	/**
	 * Sent as a string in each request; this class only reads it, so the subclass must advance or
	 * reset it before calling getData.
	 */
	public int page = 1;
	private XListView list;
	private BaseAdapter adapter;
	/**
	 * Set in onCreateView; any value other than FB makes getData send the replies request.
	 */
	private MyZTType status;

	public enum MyZTType {
		FB(1), HF(2);
		private final int value;

		private MyZTType(int i) {
			value = i;
		}

		public int getValue() {
			return value;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softApplication = (SoftApplication) getActivity()
				.getApplicationContext();
		// Inflated with no parent; this view is what onCreateView returns.
		v = View.inflate(getActivity(), R.layout.layout_huifu, null);
		// Runs before list and adapter exist, so the subclass must not touch them here.
		beforeInitView();
		list = (XListView) v.findViewById(R.id.list);
		adapter = setAdapter();
		list.setAdapter(adapter);
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
		// Load-more stays off until a response shows a full page.
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);
		setAdapter(adapter);
		setListView(list);
		// Set just before afterInitView, so that hook may already call getData.
		status = setStatus();
		afterInitView();
		return v;
	}

	public abstract MyZTType setStatus();

	public void canloadMore() {
		list.setPullLoadEnable(true);
	}

	public void cannotloadMore() {
		list.setPullLoadEnable(false);
	}

	public void refreshOK() {
		list.stopRefresh();
	}

	public abstract BaseAdapter setAdapter();

	public abstract void afterInitView();

	public abstract void beforeInitView();

	/**
	 * Read by the callbacks when the response arrives, not when the request was sent, so an
	 * overlapping getData call changes what a pending callback sees.
	 */
	private boolean isfirst = true;

	public void getData(boolean isFrist) {
		isfirst = isFrist;
		if (status == MyZTType.FB)
			getMySubjiectsList();
		else
			getReplaySubjiectsList();
	}

	private void getMySubjiectsList() {
		// Offline: no request is sent, but the refresh and load-more spinners are stopped so a
		// pull gesture does not hang.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			list.stopRefresh();
			list.stopLoadMore();
		} else {
			if (isfirst)
				showProgressDialog();
			Request request = RequestMaker.getInstance()
					.GetMysubjectListRequest(
							softApplication.getUserInfo().accountid,
							page + "", count);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<GetsubjectListResponse>() {

						@Override
						public void onComplete(GetsubjectListResponse result,
								String resultString) {
							dismissProgressDialog();
							list.stopRefresh();
							list.stopLoadMore();
							// code 0 is success. Example: first load with 0 rows shows the empty
							// view; a later page with 12 rows toasts and turns load-more off; a
							// first page with 12 rows turns it off silently; 20 rows turns it on.
							if (result != null && result.code == 0) {
								List<SubjectBean> subjects = result.subjectlist;
								if (result.subjectlist.size() <= 0 && isfirst) {
									showEmputyView("暂无数据");
									list.setPullLoadEnable(true);
								} else if (result.subjectlist.size() < 20
										&& !isfirst) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								} else {
									if (result.subjectlist.size() < 20)
										list.setPullLoadEnable(false);
									else
										list.setPullLoadEnable(true);
								}
								// Runs before notifyDataSetChanged so the subclass can update the
								// adapter's data first; it gets the rows even when the page is
								// empty or short.
								onZTComplete(subjects, isfirst);
								adapter.notifyDataSetChanged();
							} else {
								// Null or failed response: only a first load shows the empty view,
								// and pull-down stays on for a retry.
								if (isfirst) {
									showEmputyView("暂无数据");
								}
								list.setPullLoadEnable(false);
								list.setPullRefreshEnable(true);
							}
						}
					});

		}
	}

	/**
	 * Same flow as getMySubjiectsList, but with the reply-list request.
	 */
	private void getReplaySubjiectsList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			list.stopRefresh();
			list.stopLoadMore();
		} else {
			if (isfirst)
				showProgressDialog();
			Request request = RequestMaker.getInstance()
					.GetMyReplaysubjectListRequest(
							softApplication.getUserInfo().accountid,
							page + "", count);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<GetsubjectListResponse>() {

						@Override
						public void onComplete(GetsubjectListResponse result,
								String resultString) {
							dismissProgressDialog();
							list.stopRefresh();
							list.stopLoadMore();
							if (result != null && result.code == 0) {
								List<SubjectBean> subjects = result.subjectlist;
								if (result.subjectlist.size() <= 0 && isfirst) {
									showEmputyView("暂无数据");
									list.setPullLoadEnable(true);
								} else if (result.subjectlist.size() < 20
										&& !isfirst) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								} else {
									if (result.subjectlist.size() < 20)
										list.setPullLoadEnable(false);
									else
										list.setPullLoadEnable(true);
								}
								onZTComplete(subjects, isfirst);
								adapter.notifyDataSetChanged();
							} else {
								if (isfirst) {
									showEmputyView("暂无数据");
								}
								list.setPullLoadEnable(false);
								list.setPullRefreshEnable(true);
							}
						}
					});

		}
	}

	/**
	 * isLrefresh is the isfirst value held when the response arrived.
	 */
	public abstract void onZTComplete(List<SubjectBean> subjects,
			boolean isLrefresh);

}
