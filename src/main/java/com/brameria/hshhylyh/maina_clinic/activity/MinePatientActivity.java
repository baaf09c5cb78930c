/*
 * Shows the user's patients in a paged list with pull-to-refresh and pull-to-load-more, and opens
 * a patient's record list when a row is tapped. The base activity's hooks run in order: build the
 * empty list and adapter, find the list view, then wire listeners and request page 1. Refresh and
 * load-more both go through getMineClient with a page number, and each page holds 20 patients. The
 * page field changes only after a successful response, so a failed load-more asks for the same
 * page again next time.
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
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.MinePatientAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.PatientResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.zlfw.activity.BingLiLieBiao;

import java.util.ArrayList;

/**
 * 我的患者
 */
public class MinePatientActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mPatientLv;
	private MinePatientAdapter mPatientAdapter;

	private ArrayList<Patient> mPatientList;
	private int page = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_minepatient);
		
		// The "msg" extra is unboxed straight to int, so callers must always supply it as an
		// Integer. A value of 1 gives a back button and one title; any other value gives the tab
		// title and a drop-down.
		int msg =(Integer) getIntent().getSerializableExtra("msg");
		if (msg ==1) {  //显示返回键
			dealBack(this);
			showTitle(this, R.string.minepatient_title);
		} else {
			showTitle(this, R.string.minepatient_title_tabb);
			dealDropDown(this);
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		mPatientList = new ArrayList<Patient>();
		mPatientAdapter = new MinePatientAdapter(this, mPatientList);
	}

	@Override
	public void initView() {
		mPatientLv = (XListView) findViewById(R.id.lv_minepatient);
	}

	@Override
	public void dealLogicAfterInitView() {
		mPatientLv.setAdapter(mPatientAdapter);
		mPatientLv.setXListViewListener(this);
		mPatientLv.setPullLoadEnable(true);
		mPatientLv.setPullRefreshEnable(true);
		mPatientLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent toYuYueIntent = new Intent(MinePatientActivity.this, BingLiLieBiao.class);
				YuYueBean mybean = new YuYueBean();
				// The clicked position is reduced by one before indexing, so position 1 maps to
				// the first patient at index 0. The bean passed on carries only the customer id.
				mybean.customerid = mPatientList.get(position - 1).customerid;

				toYuYueIntent.putExtra("bean", mybean);
				startActivity(toYuYueIntent);
			}
		});
		getMineClient(1);
	}

	@Override
	public void onClickEvent(View view) {

	}

	/**
	 * 我的患者
	 */
	private void getMineClient(final int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			// The page number and the fixed page size of 20 are both sent as strings.
			Request request = RequestMaker.getInstance().getGetCustomerRequest(
					SoftApplication.softApplication.getUserInfo().accountid, Utils.getStaffid(), page + "", "20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PatientResponse>() {
				@Override
				public void onComplete(PatientResponse result, String resultString) {
					dismissProgressDialog();
					// The pull indicators are reset before the result is checked, so they also
					// stop on a server error or a non-zero code.
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							MinePatientActivity.this.page = page;
							// A full page of 20 or more keeps load-more on. A shorter page, for
							// example 13 rows, or a null list turns it off, because no further
							// page is expected.
							if (result.patients != null && result.patients.size() >= 20) {
								mPatientLv.setPullLoadEnable(true);
							} else {
								mPatientLv.setPullLoadEnable(false);
							}
							if (page == 1) {
								// Page 1 replaces the list reference with the response's list, and
								// the click handler then reads from that list. Later pages are
								// appended to it.
								mPatientList = result.patients;
							} else {
								mPatientList.addAll(result.patients);
							}
							mPatientAdapter.setData(mPatientList);
							LogUtil.log("mPatientList=" + mPatientList.toString());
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

	/**
	 * 停止刷新和加载状态
	 */
	private void stopOnloadMoreOrOnRefresh() {

		mPatientLv.stopLoadMore();
		mPatientLv.stopRefresh();
		mPatientLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System
				.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		page = 1;
		getMineClient(page);
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced once the request succeeds; onRefresh resets it to 1.
		getMineClient(page + 1);
	}
}
