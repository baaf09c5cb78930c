package com.brameria.hshhylyh.maina_clinic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.adapter.MinePatientAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.PatientResponse;
import com.brameria.hshhylyh.receiver.BoxinReceiver;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.zlfw.activity.BingLiLieBiao;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

/**
 * Lists the user's patients in pages of 20 with pull-to-refresh and load-more. Tapping a row opens
 * BingLiLieBiao for that patient's customer id.
 */
public class WDKHTWOfragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

	private ArrayList<Patient> mPatientList;
	private MinePatientAdapter mPatientAdapter;
	private XListView mPatientLv;
	private ImageView mRightIv;
	private TextView tv_count1;
	protected SoftApplication softApplication;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for the network check. The request itself reads user info from the static
		// SoftApplication.softApplication.
		softApplication = (SoftApplication) getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.activity_minepatienttwo, null);
		// The adapter must exist before dealLogicAfterInitView binds it to the list that initView
		// looks up.
		dealLogicBeforeInitView();
		initView(view);
		dealLogicAfterInitView();
		return view;
	}
	/**
	 * Starts at 1. onRefresh resets it and onLoadMore increments it.
	 */
	private int page = 1;
	
	@Override
	public void onRefresh() {
		page = 1;
		getMineClient(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		getMineClient(page);

	}
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			break;
		}
	}

	private void dealLogicBeforeInitView() {
		
		mPatientList = new ArrayList<Patient>();
		mPatientAdapter = new MinePatientAdapter(getActivity(), mPatientList);

	}

	private void initView(View view) {
		mPatientLv = (XListView) view.findViewById(R.id.lv_minepatient);
		tv_count1 = (TextView) view.findViewById(R.id.tv_count1);
	}

	private void dealLogicAfterInitView() {
		mPatientLv.setAdapter(mPatientAdapter);
		mPatientLv.setXListViewListener(this);
		mPatientLv.setPullLoadEnable(true);
		mPatientLv.setPullRefreshEnable(true);
		mPatientLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent toYuYueIntent = new Intent(getActivity(),BingLiLieBiao.class);
				YuYueBean mybean = new YuYueBean();
				// The row is read through the parent's adapter rather than mPatientList. If the
				// list wraps its adapter with header rows, the click position then still lines up
				// with the right patient.
				mybean.customerid = ((Patient) parent.getAdapter().getItem(position)).customerid;
				toYuYueIntent.putExtra("bean", mybean);
				startActivity(toYuYueIntent);
			}
			
		});
		// Each new message re-reads the stored unread count. A count of 0 hides the badge.
		BoxinReceiver.setListener(new BoxinReceiver.OnReceiveNewMessageListener() {

			@Override
			public void onReceiveNewMessage() {
				showUnReadCount();
			}
		});
		// The first load always asks for page 1, so the list is replaced, not appended to.
		getMineClient(1);
	}
	private void showUnReadCount() {
		int count = SharedPrefHelper.getInstance().getUnReadMessageCount();
		if (count == 0) {
			tv_count1.setVisibility(View.GONE);
		} else {
			tv_count1.setVisibility(View.VISIBLE);
			tv_count1.setText(String.valueOf(count));
		}
	}

	private void getMineClient(final int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			// The page size "20" must match the full-page check below.
			Request request = RequestMaker.getInstance().getGetCustomerRequest(SoftApplication.softApplication.getUserInfo().accountid, Utils.getStaffid(), page + "", "20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PatientResponse>() {

				@Override
				public void onComplete(PatientResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {

							// A page shorter than 20, or a missing list, ends load-more.
							if (result.patients != null && result.patients.size() >= 20) {
								mPatientLv.setPullLoadEnable(true);
							} else {
								mPatientLv.setPullLoadEnable(false);
							}
							for(Patient info : result.patients)
								Log.e("wk",info.toString());
							// Page 1 swaps in the response's list, and later pages append. Either
							// way the adapter gets the current list through setData.
							if (page == 1) {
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

	private void stopOnloadMoreOrOnRefresh() {
		mPatientLv.stopLoadMore();
		mPatientLv.stopRefresh();
		mPatientLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
}
