/*
 * Base fragment for a pull-to-refresh list of subjects, filtered by a ZTType whose code is sent
 * with each request. onCreateView inflates the layout and calls the subclass hooks in a fixed
 * order: beforeInitView, then setAdapter for the list adapter, then setStatus for the filter, then
 * afterInitView. Subclasses start loading with getData and set the public page and sort fields
 * themselves. Each page reaches them through onZTComplete before the adapter is notified. getData
 * depends on list and status, so it must not run before onCreateView.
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

public abstract class ZTFragment extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	public View v;
	private XListView list;
	private BaseAdapter adapter;
	protected SoftApplication softApplication;
	/**
	 * Page size sent with each request; the callback's fixed threshold of 20 matches it.
	 */
	private String count = "20";
	public int page = 1;
	public String sort = "2";
	/**
	 * Marks the current request as a first load; it controls the progress dialog, the empty view
	 * and the no-more toast.
	 */
	private boolean isfirst = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softApplication = (SoftApplication) getActivity()
				.getApplicationContext();
		v = View.inflate(getActivity(), R.layout.layout_huifu, null);
		beforeInitView();
		list = (XListView) v.findViewById(R.id.list);
		adapter = setAdapter();
		list.setAdapter(adapter);
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(true);
		setAdapter(adapter);
		setListView(list);
		// status must be set before any getData call, because the request reads status.getValue().
		status = setStatus();
		afterInitView();
		return v;
	}

	/**
	 * 允许加载更多
	 */
	public void canloadMore() {
		list.setPullLoadEnable(true);
	}

	/**
	 * 不允许加载更多
	 */
	public void cannotloadMore() {
		list.setPullLoadEnable(false);
	}

	/**
	 * 完成刷新
	 */
	public void refreshOK() {
		list.stopRefresh();
	}

	public abstract void beforeInitView();

	public abstract void afterInitView();

	/**
	 * 设置Adapter
	 */
	public abstract BaseAdapter setAdapter();

	public abstract ZTType setStatus();

	/**
	 * 完成加载
	 */
	public abstract void onZTComplete(List<SubjectBean> subjects,
			boolean isFirst);

	public void getData(boolean isFrist) {
		isfirst = isFrist;
		getHotSubjiectsList();
	}

	private ZTType status;

	public enum ZTType {
		/**
		 * Each constant carries the string code sent as the filter parameter.
		 */
		LX("1190"), MY("1191"), JK("1192"), YS("1193");

		private final String value;

		ZTType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	};

	/**
	 * 获取话题列表
	 */
	private void getHotSubjiectsList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			// Stops both pull animations so that a refresh or load-more attempted without a
			// network does not keep spinning.
			list.stopRefresh();
			list.stopLoadMore();
		} else {
			if (isfirst) {
				showProgressDialog();
			}
			Request request = RequestMaker.getInstance().GetsubjectListRequest(
					sort, status.getValue(), page + "", count);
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
								// A first load with 20 or more items enables load-more. A later
								// load with, say, 7 items shows a toast and disables it, and an
								// empty first load shows the empty view.
								if (result.subjectlist.size() <= 0 && isfirst) {
									showEmputyView("暂无数据");
									list.setPullLoadEnable(false);
								} else if (result.subjectlist.size() < 20
										&& !isfirst) {
									showToast("没有更多数据");
									list.setPullLoadEnable(false);
								} else if (result.subjectlist.size() < 20) {
									list.setPullLoadEnable(false);
								} else {
									list.setPullLoadEnable(true);
								}

								// The subclass uses isfirst to decide whether to replace or append
								// subjects; notifyDataSetChanged then redraws the shared adapter.
								onZTComplete(subjects, isfirst);
								adapter.notifyDataSetChanged();
							} else {
								// On a failed response, refresh stays enabled so the user can
								// retry, while load-more is turned off.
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

}
