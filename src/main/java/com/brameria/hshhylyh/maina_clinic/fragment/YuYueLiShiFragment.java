/*
 * Shows a paged list of appointment records from the network in a pull-to-refresh XListView and
 * opens a detail screen when a row is tapped. onCreateView makes this fragment the list's refresh,
 * load-more and click listener, then fetches the first page. onRefresh and onLoadMore change the
 * shared page counter before calling requestData. The requestData callback either replaces beans
 * (page 1) or appends to it, then hands the list to the adapter. onItemClick reads rows from that
 * same list.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.YuYueAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class YuYueLiShiFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mListView;
	private YuYueAdapter maAdapter;
	/**
	 * One-based page number sent with each request; requestData reads it to build the request, and
	 * its callback reads it again to choose between replacing and appending.
	 */
	private int page = 1;
	/**
	 * Rows gathered across pages; it stays null until the first successful response, which is why
	 * onRefresh checks it before clearing.
	 */
	private List<YuYueBean> beans;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuyue, null);
		mListView = (XListView) view.findViewById(R.id.mXlistView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setOnItemClickListener(this);
		maAdapter = new YuYueAdapter(getActivity());
		mListView.setAdapter(maAdapter);
		requestData();
		return view;
	}

	/**
	 * Requests one page of 20 rows for the current page. Whatever the outcome, the callback first
	 * hides the progress dialog and ends the refresh or load-more animation, so the list never
	 * stays stuck in a loading state.
	 */
	private void requestData() {
		Request request = RequestMaker.getInstance().getMineApponitRequest(
				SoftApplication.softApplication.getCount("86"), Utils
						.getStaffid(), SoftApplication.softApplication.getUserInfo().accountid, page + "", 20 + "");
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<YuYueResponse>() {

			@Override
			public void onComplete(YuYueResponse result, String resultString) {
				dismissProgressDialog();
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						List<YuYueBean> list = result.result != null ? result.result
								: new ArrayList<YuYueBean>();
						// A short page means there is no more data. For example, page 3 returning
						// 12 rows is appended and pull-to-load is turned off, while a full page of
						// 20 keeps it on. A null result list counts as empty, so it also turns
						// loading off.
						if (list.size() < 20) {
							mListView.setPullLoadEnable(false);
							if (page == 1) {
								beans = list;
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							} else {
								beans.addAll(list);
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							}
						} else {
							mListView.setPullLoadEnable(true);
							if (page == 1) {
								beans = list;
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							} else {
								beans.addAll(list);
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// A non-zero code shows the server's msg; a null response shows the
						// generic server error instead.
						showToast(result.msg);
					}
				} else {
					showToast(R.string.server_error);
				}

			}
		});
	}

	/**
	 * 停止刷新
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	public void updataFilterContent(String filterContent) {

	}

	public void onRefresh() {
		// Setting page back to 1 makes the callback replace beans instead of appending to it.
		page = 1;
		mListView.setPullRefreshEnable(true);
		if (beans != null) {
			beans.clear();
		}
		requestData();
		// This runs right after the request is started, before the callback delivers the new first
		// page.
		maAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so that the callback sees page greater than 1 and
		// appends.
		page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Position is shifted by one, so list row 1 maps to beans index 0; row 0 of the list view
		// is not a bean entry.
		bundle.putSerializable("bookid", beans.get(position - 1).preorderid);
		bundle.putString("status", beans.get(position - 1).status);
		bundle.putBoolean("isKeHu", true);
		bundle.putInt("key", 1);
		CommonUtil.skip(getActivity(), YuYuedetailActivity.class, bundle);
		}
}
