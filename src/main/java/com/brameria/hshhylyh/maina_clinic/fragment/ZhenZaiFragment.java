/*
 * Shows the same kind of paged appointment list in a pull-to-refresh XListView. Its request passes
 * null as the first argument, and it opens the detail screen for a result so the list can reload
 * when that screen returns. Pull-to-refresh and onActivityResult both reset page to 1 and fetch
 * again, while load-more increments page. The request callback replaces beans on page 1, appends
 * on later pages, and gives the list to the adapter.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class ZhenZaiFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mListView;
	private YuYueAdapter maAdapter;
	/**
	 * One-based page number shared by requestData, its callback, onRefresh, onLoadMore and
	 * onActivityResult.
	 */
	private int page = 1;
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
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Sends null as the first argument where YuYueLiShiFragment sends getCount("86"). The page
	 * size of 20 matches the threshold the callback checks to decide whether more pages exist.
	 */
	private void requestData() {
		Request request = RequestMaker.getInstance().getMineApponitRequest(
				null, Utils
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
						// Fewer than 20 rows ends paging. For example, page 2 with 5 rows is
						// appended and pull-to-load is switched off; a full page leaves it on for
						// the next pull.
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
						// A non-zero code shows the server's msg, and a null response shows the
						// generic server error.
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

	/**
	 * Clearing beans and resetting page to 1 makes the callback install the fresh first page in
	 * place of the old rows.
	 */
	public void onRefresh() {
		page = 1;
		mListView.setPullRefreshEnable(true);
		if (beans!=null) {
			beans.clear();
		}
		
		requestData();
		// This runs as soon as the request has been started, before its callback has filled beans
		// again.
		maAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
	 // Incremented first so the callback appends the next page instead of replacing the list.
	 page++;
	 requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// List row 1 maps to beans index 0; the offset of one skips row 0 of the list view.
		bundle.putSerializable("bookid", beans.get(position - 1).preorderid);
		bundle.putString("status", beans.get(position - 1).status);
		bundle.putBoolean("isKeHu", true);
		bundle.putInt("key", 1);
		
		Intent i = new Intent(getActivity(), YuYuedetailActivity.class);
		i.putExtras(bundle);
		// Request code 1 is the value onActivityResult checks before it reloads the list.
		startActivityForResult(i, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 only when the detail screen returns data for request code 1; a
		// result without data leaves the list unchanged. Pull-to-load is not touched here, because
		// the callback sets it from the size of the new page.
		if (requestCode == 1 && data != null) {
			page = 1;
			mListView.setPullRefreshEnable(true);
			beans.clear();
			requestData();
		}
	}
}
