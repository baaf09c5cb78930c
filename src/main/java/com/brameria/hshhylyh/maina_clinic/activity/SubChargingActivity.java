/*
 * Lists the clinical teaching entries under the Teach passed in the intent, 20 per page, with
 * pull-to-refresh and load-more. getTeach sends the page number and the parent's id. Its callback
 * either replaces the list (page 1) or appends to it, and turns load-more off after a short page.
 * Tapping a row opens SubChildChargingActivity with the tapped Teach in a Bundle under "teach".
 * mPage is shared by the refresh and load-more handlers and by getTeach's network check.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.SubChargingAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;
import com.brameria.hshhylyh.maina_clinic.response.TeachResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

/**
 * 临床教学目录页面
 * 
 */
public class SubChargingActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView mXListView;
	private ArrayList<Teach> mTeachs;
	private SubChargingAdapter mAdapter;

	private Teach mTeach;

	/**
	 * Page currently requested; load-more advances it before the request is sent.
	 */
	private int mPage = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sub_charging);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The intent must carry a Teach under "teach"; a null catalog gives a blank title.
		mTeach = (Teach) getIntent().getSerializableExtra("teach");
		showTitle(this, StringUtil.transferNullToBlank(mTeach.catalog));
		mTeachs = new ArrayList<Teach>();
		mAdapter = new SubChargingAdapter(SubChargingActivity.this, mTeachs);
	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_sub_charging);
	}

	@Override
	public void dealLogicAfterInitView() {
		mXListView.setAdapter(mAdapter);
		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Bundle bundle = new Bundle();
				// Rows are read at pos - 1, so list position 1 maps to element 0. The same "teach"
				// key is read by the child activity.
				bundle.putSerializable("teach",
						mTeachs.get(pos - 1));
				CommonUtil.skip(SubChargingActivity.this,
						SubChildChargingActivity.class, bundle);
			}
		});
		showProgressDialog();
		getTeach(mPage);
	}

	/**
	 * 获取子目录列表
	 * 
	 * @param page
	 */
	private void getTeach(final int page) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			dismissProgressDialog();
			stopOnloadMoreOrOnRefresh();
			// Undoes the load-more increment when nothing could be sent. For example, mPage 3 with
			// no network falls back to 2, so the next pull asks for page 3 again. Page 1 is left
			// as it is.
			if (page > 1) {
				mPage = page - 1;
			}
			return;
		}
		getNetWorkDate(
				RequestMaker.getInstance().getTeachRequest(page + "", "20",
						mTeach.id),
				new HttpRequestAsyncTask.OnCompleteListener<TeachResponse>() {

					@Override
					public void onComplete(TeachResponse result, String msg) {
						dismissProgressDialog();
						stopOnloadMoreOrOnRefresh();
						if (result != null) {
							int code = result.code;
							switch (code) {
							case 0:
								// Exactly 20 rows keeps load-more available; fewer turns it off.
								if (result.mTeachs != null
										&& result.mTeachs.size() >= 20) {
									mXListView.setPullLoadEnable(true);
								} else {
									mXListView.setPullLoadEnable(false);
								}
								// A null list on page 1 is turned into an empty list, so the
								// adapter always gets a non-null list.
								if (page == 1) {
									mTeachs = result.mTeachs != null ? result.mTeachs : new ArrayList<Teach>();
								} else if (result.mTeachs != null) {
									mTeachs.addAll(result.mTeachs);
								}
								mAdapter.setData(mTeachs);
								break;
							// On a non-zero code only the server's message is shown; the list and
							// mPage stay as they are.
							default:
								showToast(result.msg);
								break;
							}
						} else {
							showToast(R.string.server_error);
						}
					}
				});
	}

	/**
	 * 停止加载或刷新操作
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// Refresh asks for page 1 again, whose response replaces the list instead of appending to
		// it.
		mPage = 1;
		getTeach(mPage);
	}

	@Override
	public void onLoadMore() {
		mPage++;
		getTeach(mPage);
	}

	@Override
	public void onClickEvent(View v) {
	}

}
