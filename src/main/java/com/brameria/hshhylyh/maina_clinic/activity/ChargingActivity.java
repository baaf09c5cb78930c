/*
 * Shows a paged list of Teach items fetched with getTeachRequest, twenty per page, in an XListView
 * with pull-to-refresh and load-more. onRefresh resets mPage to 1 and onLoadMore advances it.
 * getTeach replaces the list for page 1 and appends for later pages, then pushes the list to
 * ChargingAdapter. Tapping an item opens WebActivityForHome with that item's content.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.ChargingAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;
import com.brameria.hshhylyh.maina_clinic.response.TeachResponse;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

public class ChargingActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mXListView;
	private ArrayList<Teach> mTeachs;
	private ChargingAdapter mAdapter;
	private int mPage = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_charging);
		dealBack(this);
		showTitle(this, R.string.charging_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mTeachs = new ArrayList<Teach>();
		mAdapter = new ChargingAdapter(this, mTeachs);
	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_charging);
	}

	@Override
	public void dealLogicAfterInitView() {
		mXListView.setAdapter(mAdapter);
		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		showProgressDialog();
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// XListView puts a header row before the data, so list position 1 maps to mTeachs
				// index 0.
				Teach teach = mTeachs.get(position - 1);
				Intent intent = new Intent(ChargingActivity.this, WebActivityForHome.class);
				intent.putExtra("webInfo", teach.content);
				intent.putExtra("ifNavigation", "0");
				startActivity(intent);
            }
		});
		getTeach(mPage);
	}

	@Override
	public void onClickEvent(View v) {

	}

	private void getTeach(final int page) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			dismissProgressDialog();
			showToast(R.string.network_is_not_available);
			return;
		}
		getNetWorkDate(RequestMaker.getInstance().getTeachRequest(page + "", "20", null),
				new HttpRequestAsyncTask.OnCompleteListener<TeachResponse>() {
					@Override
					public void onComplete(TeachResponse result, String jsonString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.code == 0) {
								// A full page of 20 keeps load-more on; fewer items mean the last
								// page was reached, so a page of 13 items turns it off.
								if (result.mTeachs != null && result.mTeachs.size() >= 20) {
									mXListView.setPullLoadEnable(true);
								} else {
									mXListView.setPullLoadEnable(false);
								}
								if (page == 1) {
									// Page 1 swaps in the response list itself (or a new empty
									// one), so mTeachs may be a different object afterwards;
									// setData below hands the adapter the current list.
									mTeachs = result.mTeachs != null ? result.mTeachs : new ArrayList<Teach>();
								} else if (result.mTeachs != null) {
									mTeachs.addAll(result.mTeachs);
								}
								mAdapter.setData(mTeachs);
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.server_error);
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getTeach(mPage);
	}

	@Override
	public void onLoadMore() {
		// mPage is advanced before the request, so the first load-more after a refresh asks for
		// page 2.
		mPage++;
		getTeach(mPage);
	}
}
