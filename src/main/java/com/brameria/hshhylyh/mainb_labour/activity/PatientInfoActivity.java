/*
 * Shows a pull-to-refresh list of patients fetched from the server 20 at a time, and opens a
 * patient's disease detail when a row is tapped. The lifecycle hooks create the list and adapter,
 * bind the list view, and then request page 1. onRefresh and onLoadMore change mPage and call
 * getPatientList, whose callback replaces or extends mPatientInfoList and hands it to the adapter.
 * mPage is the only paging state, and it is rolled back when a load-more cannot reach the network.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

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
import com.brameria.hshhylyh.maina_clinic.activity.DiseaseDetailActivity;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.maina_clinic.response.PatientResponse;
import com.brameria.hshhylyh.mainb_labour.adapter.PatientInfoAdapter;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;

import java.util.ArrayList;

/**
 * 患者信息界面
 */
public class PatientInfoActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mPatientInfoXLv;
	private ArrayList<Patient> mPatientInfoList;
	private PatientInfoAdapter mPatientInfoAdapter;

	/**
	 * Page number sent with the next request; 1 means a fresh load that replaces the whole list.
	 */
	private int mPage = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_patientinfo);
		dealBack(this);
		showTitle(this, R.string.patientinfo_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// 患者信息list
		mPatientInfoList = new ArrayList<Patient>();
		// 患者信息adapter
		mPatientInfoAdapter = new PatientInfoAdapter(this, mPatientInfoList);
	}

	@Override
	public void initView() {
		mPatientInfoXLv = (XListView) findViewById(R.id.xLv_patientinfo);
	}

	@Override
	public void dealLogicAfterInitView() {
		mPatientInfoXLv.setXListViewListener(this);
		// Load-more stays off until a response brings back a full page of 20 rows.
		mPatientInfoXLv.setPullLoadEnable(false);
		mPatientInfoXLv.setPullRefreshEnable(true);

		mPatientInfoXLv.setDividerHeight(1);
		mPatientInfoXLv.setAdapter(mPatientInfoAdapter);

		mPatientInfoXLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.log("position=" + position);
				// The view's rows are numbered one ahead of the list, so tapped position 1 reads
				// patient index 0.
				Patient patient = mPatientInfoList.get(position - 1);
				Intent toDiseaseDetailIntent = new Intent(PatientInfoActivity.this, DiseaseDetailActivity.class);
				toDiseaseDetailIntent.putExtra("patient", patient);
				startActivity(toDiseaseDetailIntent);
			}
		});

		getPatientList(mPage);
	}

	@Override
	public void onClickEvent(View view) {

	}

	// 数据加载完成后暂停加载更多或刷新
	private void stopOnloadMoreOrOnRefresh() {
		mPatientInfoXLv.stopLoadMore();
		mPatientInfoXLv.stopRefresh();
		mPatientInfoXLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getPatientList(mPage);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is made; getPatientList undoes this if the
		// network is down.
		mPage++;
		getPatientList(mPage);
	}

	private void getPatientList(final int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			// onLoadMore has already advanced mPage, so stepping back one lets the next pull ask
			// for the same page again; for example, if page 3 fails offline, mPage returns to 2.
			if (page > 1) {
				mPage--;
			}
		} else {
			showProgressDialog();
			// The page number and the fixed page size of 20 are sent as strings.
			Request request = RequestMaker.getInstance().getGetCustomerRequest(SoftApplication.softApplication.getUserInfo().accountid, Utils.getStaffid(), page + "", 20 + "");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PatientResponse>() {
				@Override
				public void onComplete(PatientResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							showToast(R.string.minepatient_getclient_success);
							// A full page of 20 means another page may follow; 7 rows, or a null
							// list, turns load-more off.
							if (result.patients != null && result.patients.size() >= 20) {
								mPatientInfoXLv.setPullLoadEnable(true);
							} else {
								mPatientInfoXLv.setPullLoadEnable(false);
							}
							if (page == 1) {
								// Page 1 swaps in the response's list, or an empty one, and drops
								// the earlier rows; later pages append to the kept list.
								mPatientInfoList = result.patients != null ? result.patients : new ArrayList<Patient>();
							} else if (result.patients != null) {
								mPatientInfoList.addAll(result.patients);
							}
							LogUtil.log("mPatientList=" + mPatientInfoList.toString());
							mPatientInfoAdapter.setData(mPatientInfoList);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast(R.string.minepatient_getclient_error);
					}
				}
			});
		}
	}

}
