/*
 * Shows the income breakdown for one Daybook entry passed in the intent under "daybook". The
 * header holds the patient name and the income date passed through removeMHS, and the list is
 * filled by getIncomeDetail. That method runs once after the views are set up and again on each
 * pull-to-refresh. The request carries the account id, a nurse id only for staff type 1006, a null
 * doctor id and the daybook id; a successful reply loads the nurse detail rows into
 * MyIncomeNurseAdapter. Staff type 1005 is checked at several points, and each time it opens
 * LoginActivity and finishes.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.MyIncomeDoctorAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.MyIncomeNurseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Daybook;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeDetail;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeDoctorDetail;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeNurseDetail;
import com.brameria.hshhylyh.maina_clinic.response.IncomeDetailResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity {


	private LayoutInflater mInflater;
	private XListView mXlistView;
	
	private View mHeaderView;
	private IncomeDetail mIncomeDetail;
	private MyIncomeDoctorAdapter mAdapter;
	private MyIncomeNurseAdapter mAdapter2;
	private List<IncomeDoctorDetail> doctorDetails;
	private List<IncomeNurseDetail> nurseDetails;
	private TextView textView_huanzhe;
	private TextView textView_riqi;
	private LinearLayout layout_doctor;
	private LinearLayout layout_nurse;
	private Daybook mDaybook;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_income_detail);
		dealBack(this);
		showTitle(this, "收入明细");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Must be present: initView and getIncomeDetail read its fields without a null check.
		mDaybook = (Daybook) getIntent().getSerializableExtra("daybook");
		mInflater = LayoutInflater.from(this);
		doctorDetails = new ArrayList<IncomeDoctorDetail>();
		nurseDetails = new ArrayList<IncomeNurseDetail>();
		// Both adapters are created, but initView attaches only the nurse adapter to the list.
		mAdapter = new MyIncomeDoctorAdapter(IncomeDetailActivity.this);
		mAdapter2 = new MyIncomeNurseAdapter(IncomeDetailActivity.this);
	}

	@Override
	public void initView() {
		// Inflated with no parent and added below as a list header; the text and layout fields are
		// looked up on this header view, not on the activity.
		mHeaderView = mInflater.inflate(R.layout.header_incomedetail, null);
		mXlistView = (XListView) findViewById(R.id.mXlistView);
		textView_huanzhe = (TextView) mHeaderView.findViewById(R.id.textView_huanzhe);
		textView_riqi = (TextView) mHeaderView.findViewById(R.id.textView_riqi);
		layout_doctor = (LinearLayout) mHeaderView.findViewById(R.id.layout_doctor);
		layout_nurse = (LinearLayout) mHeaderView.findViewById(R.id.layout_nurse);
		// Staff type "1005" is sent to LoginActivity with a message and the screen finishes
		// without setting up the list.
		if(softApplication.getAccountInfo().stafftype.equals("1005")){
			Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
			return;
		}else {
			// The doctor section of the header is hidden for every staff type that reaches this
			// branch.
			layout_doctor.setVisibility(View.GONE);
		}
		mXlistView.addHeaderView(mHeaderView);
		textView_huanzhe.setText(StringUtil.transferNullToBlank(mDaybook.patientname));
		textView_riqi.setText(StringUtil.removeMHS(mDaybook.incometime));
		// Only pull-to-refresh is enabled; the detail comes in one response, and onLoadMore does
		// nothing.
		mXlistView.setPullLoadEnable(false);
		mXlistView.setPullRefreshEnable(true);
		//设置数据
		if(softApplication.getAccountInfo().stafftype.equals("1005")){
			Intent LoginActivityIntent1 = new Intent(this, LoginActivity.class);
			startActivity(LoginActivityIntent1);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
		}else{
			// Refresh re-runs getIncomeDetail with the same daybook id.
			mXlistView.setAdapter(mAdapter2);
			mXlistView.setXListViewListener(new XListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					getIncomeDetail();
				}
				
				@Override
				public void onLoadMore() {
					
				}
			});
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		// Skips the request when initView has already called finish for staff type 1005.
		if (!isFinishing()) {
			getIncomeDetail();
		}
	}

	@Override
	public void onClickEvent(View v) {
	
		
	}

		
	private void getIncomeDetail(){
	
		// Returns before any request is sent; only the response handler stops the refresh
		// indicator.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Both ids start null; only nurseid is filled, and only for staff type 1006, so any other
		// type sends both as null.
		String nurseid=null;
		String doctorid=null;
		if(SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")){
			Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
			
		}else{
			if(SoftApplication.softApplication.getAccountInfo().stafftype.equals("1006")){
				nurseid=SoftApplication.softApplication.getUserInfo().nurseid;
			}
	
			Request request=RequestMaker.getInstance().getIncomeDetailRequest(SoftApplication.softApplication.getUserInfo().accountid, nurseid, doctorid, mDaybook.id);
			// getNetWorkDate sends the request and calls onComplete with the parsed
			// IncomeDetailResponse; a null result is reported as a server error.
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<IncomeDetailResponse>() {
				@Override
				public void onComplete(IncomeDetailResponse result, String resultString) {
					dismissProgressDialog();
					// Every reply, whether success or failure, stops the pull indicators and
					// stamps the current time as the last refresh time.
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						// Code 0 is success; any other code shows the server's msg.
						if (result.code == 0) {
							mIncomeDetail = result.mIncomeDetail;
							
							LogUtil.log(String.valueOf(mIncomeDetail));
							
							if (mIncomeDetail != null) {
								if(SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")){
									Intent LoginActivityIntent = new Intent(IncomeDetailActivity.this, LoginActivity.class);
									startActivity(LoginActivityIntent);
									showToast("您的身份是医生，请您登陆医生端，谢谢！");
									finish();
									
								}else{
									nurseDetails = mIncomeDetail.mNurseDetail;
									
									// A null nurse list leaves the adapter showing its previous
									// rows.
									if(nurseDetails != null){
										// The daybook value from the intent goes to the adapter
										// along with the rows.
										mAdapter2.setOneData(mDaybook.daybook);
										mAdapter2.setItemList(nurseDetails);
										mAdapter2.notifyDataSetChanged();
									}
								}
							}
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
	 * Ends both the load-more and refresh animations and shows the current time as the last
	 * refresh time.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mXlistView.stopLoadMore();
		mXlistView.stopRefresh();
		mXlistView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
}
