/*
 * Shows the detail of one booking, either a nurse service record or a clinic reception, and sends
 * the confirm action that fits that kind of booking. dealLogicBeforeInitView reads the intent
 * extras to choose the mode in `which`, then starts the detail request. Its callback stores the
 * response and posts message 0 to the handler, which fills the header views. A click on tv_order
 * goes through doConfirm to one of three requests. After a confirm succeeds, the screen either
 * returns RESULT_OK at once or opens SuccessActivity, and onActivityResult then returns RESULT_OK
 * and closes.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetail;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetailResult;
import com.brameria.hshhylyh.mainb_labour.bean.AdmissionsDetailResultData;
import com.brameria.hshhylyh.mainb_labour.bean.NurseRecord;
import com.brameria.hshhylyh.mainb_labour.response.AdmissionsDetailResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.NetImageUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity {

	@ViewInject(R.id.dianhua)
	private TextView dianhua;
	@ViewInject(R.id.iv_1)
	private ImageView iv1;
	@ViewInject(R.id.iv_2)
	private ImageView iv2;
	@ViewInject(R.id.iv_3)
	private ImageView iv3;
	@ViewInject(R.id.tv_order)
	private TextView tv_order;
	private Reception reception;
	/**
	 * Starts as an empty object so initView can read its resultData before any response arrives. A
	 * successful detail response replaces it.
	 */
	private AdmissionsDetail mAdmissionsDetail;
	@ViewInject(R.id.tv_kehuhao)
	private TextView tv_kehuhao;

	@ViewInject(R.id.tv_order_date)
	private TextView tv_order_date;
	@ViewInject(R.id.tv_name_sex)
	private TextView tv_name_sex;
	@ViewInject(R.id.tv_doctor)
	private TextView tv_doctor;
	@ViewInject(R.id.tv_DoctorOrNurse)
	private TextView tv_DoctorOrNurse;
	//2 for Nurse
	//1 for UndoReception
	//3 for Recheck
	private int which;


	private NurseRecord mNurseRecord;
	@ViewInject(R.id.tv_count)
	private TextView tv_count;
	//其余信息，诊治信息
	@ViewInject(R.id.tv_clinic)
	private TextView tv_clinic;
	@ViewInject(R.id.tv_department)
	private TextView tv_department;
	@ViewInject(R.id.tv_insurer)
	private TextView tv_insurer;
	@ViewInject(R.id.tv_insurerCard)
	private TextView tv_insurerCard;
	@ViewInject(R.id.tv_medicalNum)
	private TextView tv_medicalNum;
	//年龄/出生日期
	@ViewInject(R.id.tv_age_birthday)
	private TextView tv_age_birthday;
	//对应 mAdmissionsDetail.resultData
	private AdmissionsDetailResultData resultData;
	//对应 mAdmissionsDetail.results
	private ArrayList<AdmissionsDetailResult> results;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_order_detail_2);
		ViewUtils.inject(this);
		dealBack(this);
		showTitle(this,R.string.orderdetail_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Gives initView a non-null object whose resultData is null, so the header fields get
		// blanked.
		mAdmissionsDetail=new AdmissionsDetail();
		mNurseRecord =(NurseRecord) getIntent().getSerializableExtra("nurseRecord");
		reception = (Reception) getIntent().getSerializableExtra("reception");
		String type =getIntent().getStringExtra("type");
		// The nurse record takes precedence when both extras are present. A reception whose type
		// is neither JIEZHEN nor FUZHEN leaves `which` at 0, so the request and doConfirm take
		// their reception branches.
		if(null !=mNurseRecord){
			which =2;
		}else if(null !=reception){
			if("JIEZHEN".equals(type)){
				which =1;
				setMyTitle(this, true, true, true, false, 0, "病历", "预约详情", "病历", 0);
			}
			if("FUZHEN".equals(type)){
				which =3;
			}
		}
		// The request is asynchronous, so initView runs before its result is known.
		getAdmissionsDetail();
	}

	@Override
	public void initView() {
		// Blanks the fields while only the placeholder is present. The handler fills them when the
		// response arrives.
		if(mAdmissionsDetail.resultData ==null){
			setDefDetails();
		}
	}


	/**
	 * 加载网络图片
	 * @param v
	 * @param urlStr
	 */
	public void showImg(final ImageView v , String urlStr){
		// Sends NetImageUtils's two callbacks here: a message becomes a short toast, and a loaded
		// bitmap goes into the given view.
		NetImageUtils utils = new NetImageUtils(){

			@Override
			public void handleToast(String toastMsg) {
				Toast.makeText(OrderDetailActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void handleImage(Bitmap bm) {
				v.setImageBitmap(bm);
			}
			
		};
		utils.getImageFromNet(urlStr);
	}

	/**
	 * Clears only the five header fields. The label tv_DoctorOrNurse and the other info views are
	 * left as they are.
	 */
	private void setDefDetails() {
		tv_kehuhao.setText("");
		tv_order_date.setText("");
		tv_name_sex.setText("");
		dianhua.setText("");
		tv_doctor.setText("");
	}
	private void setOrderDetails(AdmissionsDetailResultData resultData) {
		tv_kehuhao.setText(StringUtil.isNullOrEmpty(resultData.customerid)?"":resultData.customerid);
		// The date range is written only when both times exist. After the dash it shows only the
		// part of endtime that spliteString picks around a space.
		if(null !=resultData.begintime && null !=resultData.endtime){
			String end_shifen = com.brameria.hshhylyh.util.StringUtil.spliteString(resultData.endtime, " ", "index","back");
			tv_order_date.setText(new StringBuilder(resultData.begintime).append("-").append(end_shifen).toString());
		}
		// Set without a null check, because the handler calls this only when customername is
		// non-null.
		tv_name_sex.setText(resultData.customername);
		dianhua.setText(StringUtil.isNullOrEmpty(resultData.customermobile)?"":resultData.customermobile);
		// Mode 2 (nurse) labels the staff as a nurse, and every other mode labels them as a
		// doctor.
		if(2 ==which){
			tv_DoctorOrNurse.setText("预约护士");
		}else{
			tv_DoctorOrNurse.setText("预约医生");
		}
		tv_doctor.setText(StringUtil.isNullOrEmpty(resultData.staffname)?"":resultData.staffname);
	}
	@Override
	public void dealLogicAfterInitView() {
		// Only tv_count is registered here.
		tv_count.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_order:
			doConfirm(view);
			break;
		//查看病历
		case R.id.tv_count:
			// resultData is only assigned once the detail response has been handled, so a click
			// before that, or with no data, does nothing.
			if (resultData == null) {
				break;
			}
			// Uses the accountid from the loaded detail to open that patient's records.
			Intent toMedicalRecorIntent = new Intent(OrderDetailActivity.this, MedicalRecordActivity.class);
			toMedicalRecorIntent.putExtra("patient_accountid", resultData.accountid);
			startActivity(toMedicalRecorIntent);
			break;
		default:
			break;
		}
	}
	/**
	 * Message 0 copies resultData and results from the latest response into the fields the click
	 * handler reads. It shows blanks when there is no data or no customer name.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				resultData =mAdmissionsDetail.resultData;
				results =mAdmissionsDetail.results;
				if(resultData == null || resultData.customername ==null){
					setDefDetails();
				}else{
					setOrderDetails(resultData);
				}
				break;
			}
		}

	};
	private void getAdmissionsDetail() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request =null;
			// Nurse mode asks for the detail by the record's bookedid, with an empty id if it is
			// missing. Other modes use the reception's preorderid.
			if(which ==2){
				request = RequestMaker.getInstance().getAdmissionListRequest(StringUtil.isNullOrEmpty(mNurseRecord.bookedid)?"":mNurseRecord.bookedid);
			}else{
				request = RequestMaker.getInstance().getAdmissionListRequest(reception.preorderid);
			}
			// The callback dismisses this dialog first, whatever the outcome.
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AdmissionsDetailResponse>() {

				@Override
				public void onComplete(AdmissionsDetailResponse result,String resultString) {
					dismissProgressDialog();
					if (null != result) {
						if (result.code == 0) {
							// The response is stored before the message is posted, so the handler
							// reads the new detail.
							mAdmissionsDetail =result.mAdmissionsDetail;
							handler.sendEmptyMessage(0);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}
	/**
	 * 点击接诊、开始服务或复诊
	 * @param view
	 */
	public void doConfirm(View view){
		// Mode 1 accepts the reception, mode 2 starts the nursing service, and any other value,
		// including 0, sends a recheck.
		if(which ==1){
			admissionsWaiting(reception);
		}else if(which ==2){
			startNursing();
		}else{
			recheck(reception);
		}
	}
	public void recheck(Reception reception) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Sends the reception's preorderid and time window together with the signed-in user's
			// doctorid and accountid.
			Request request = RequestMaker.getInstance().getRecheckRequest(reception.preorderid,SoftApplication.softApplication.getUserInfo().doctorid,SoftApplication.softApplication.getUserInfo().accountid,reception.begintime,reception.endtime);
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result,String resultString) {
					dismissProgressDialog();
					if (null != result) {
						if (result.code == 0) {
							Intent toSuccessIntent = new Intent(OrderDetailActivity.this,SuccessActivity.class);
							// SuccessActivity gets which 0 for a recheck. The request code is also
							// 0, but onActivityResult ignores it.
							toSuccessIntent.putExtra("which", 0);
							startActivityForResult(toSuccessIntent, 0);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}
	/**
	 * 开始服务
	 */
	private void startNursing() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Sends the signed-in nurse's id, the record's serviceid and the latitude and
			// longitude stored in shared preferences.
			Request request = RequestMaker.getInstance().getStartNursingRequest(SoftApplication.softApplication.getUserInfo().nurseid , mNurseRecord.serviceid ,SharedPrefHelper.getInstance().getLatitude() , SharedPrefHelper.getInstance().getLongitude());
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result,String resultString) {
					dismissProgressDialog();
					if (null != result) {
						if (result.code == 0) {
							// Starting a service skips the success screen and reports RESULT_OK
							// straight to the caller.
							setResult(RESULT_OK);
							OrderDetailActivity.this.finish();
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}
	/**
	 * 接诊
	 * @param reception
	 */
	private void admissionsWaiting(Reception reception) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getAdmissionsWaitingRequest(SoftApplication.softApplication.getUserInfo().doctorid,reception.preorderid);
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result,String resultString) {
					dismissProgressDialog();
					if (null != result) {
						if (result.code == 0) {
							Intent toSuccessIntent = new Intent(OrderDetailActivity.this,SuccessActivity.class);
							// SuccessActivity gets which 1 for an accepted reception.
							toSuccessIntent.putExtra("which", 1);
							startActivityForResult(toSuccessIntent, 1);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the request code, result code or data, this screen reports RESULT_OK and
		// closes. Returning from SuccessActivity therefore also takes the user back to the caller.
		setResult(RESULT_OK);
		finish();
	}
}
