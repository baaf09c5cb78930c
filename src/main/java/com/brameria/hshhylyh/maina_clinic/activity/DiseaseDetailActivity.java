/*
 * Shows a customer's profile for a Patient passed in the intent, and offers a chat with that
 * customer and a link to their nursing records. setContentLayout injects the annotated views,
 * reads the patient, wires the clickable views and checks the account's staff type; when it is
 * "1005" it starts LoginActivity and finishes. dealLogicBeforeInitView loads the avatar, and
 * dealLogicAfterInitView fetches the customer details into the text views. Clicks reach
 * onClickEvent: the chat view builds a Cust and opens the chat screen, and the right-hand view
 * goes through selectedWhich to NurseRecordActivity. The same staff-type check runs again before
 * each of those navigations.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.bean.ClientInfo;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.maina_clinic.response.ClientInfoResponse;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DiseaseDetailActivity extends BaseActivity {

	private ImageView iv_right;

	private LinearLayout layout_four;

	private LinearLayout layout_five;
	@ViewInject(R.id.netWorkImageView_kehu_img)
	private ImageView netWorkImageView_kehu_img;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_eg_name)
	private TextView tv_eg_name;
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	@ViewInject(R.id.tv_birthday)
	private TextView tv_birthday;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_email)
	private TextView tv_email;

	private TextView tv_chat_with_binghuan;

	private TextView tv_count;

	private LinearLayout ll_right;
	/**
	 * Patient from the "patient" extra. The avatar load, the detail request and both click paths
	 * read it, so it must be present.
	 */
	private Patient mPatient;

	/**
	 * Set only when the detail request succeeds; before that it stays null.
	 */
	private ClientInfo clientInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_disease_detail);
		// Injection must follow setContentView, because the annotated ids are looked up in the
		// inflated layout.
		ViewUtils.inject(this);
		dealBack(this);
		showTitle(this, R.string.disease_detail_title);
		
		
		mPatient = (Patient) getIntent().getSerializableExtra("patient");
		tv_chat_with_binghuan = (TextView) findViewById(R.id.tv_chat_with_binghuan);
		tv_chat_with_binghuan.setOnClickListener(this);
		tv_count = (TextView) findViewById(R.id.tv_count);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		// Only the icon is hidden; its container ll_right still receives clicks and leads to the
		// nurse records.
		iv_right.setVisibility(View.GONE);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(this);
		// For stafftype "1005" the screen hands over to LoginActivity, shows a notice and closes
		// itself, so the profile is not loaded for that account type.
		if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
			Intent LoginActivityIntent = new Intent(DiseaseDetailActivity.this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
			tv_count.setVisibility(View.VISIBLE);
		} else {
			// For every other account, tv_count becomes a fixed text label at size 14, which marks
			// the nurse-record entry point.
			tv_count.setTextSize(14);
			tv_count.setText("护理记录");
		}

	}

	@Override
	public void dealLogicBeforeInitView() {
		// Loads the image at the patient's iconpath into the avatar view. This needs no network
		// result, so it runs before the detail request.
		RoundBitmapUtil
				.getInstance()
				.displayImageByNo(mPatient.iconpath, netWorkImageView_kehu_img);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		getKeHuDetail();
	}

	/**
	 * 客户详情
	 */
	private void getKeHuDetail() {
		// With no network the method shows a toast and returns without retrying, so the profile
		// fields stay empty.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		Request request = RequestMaker.getInstance()
				.getGetUserCustomerRequest(mPatient.customerid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ClientInfoResponse>() {
			@Override
			public void onComplete(ClientInfoResponse result, String resultString) {
				dismissProgressDialog();

				if (result != null) {
					if (result.code == 0) {
						// Each field is filled from clientInfo. Birthday goes through
						// StringUtil.removeMHS, and the other fields go through
						// transferNullToBlank.
						clientInfo = result.clientInfo;
						tv_name.setText(StringUtil
								.transferNullToBlank(clientInfo.name));
						tv_eg_name.setText(StringUtil
								.transferNullToBlank(clientInfo.enname));
						tv_sex.setText(StringUtil
								.transferNullToBlank(clientInfo.codevalue));
						tv_birthday
								.setText(StringUtil
										.removeMHS(clientInfo.birthday));
						tv_phone.setText(StringUtil
								.transferNullToBlank(clientInfo.phone));
						tv_email.setText(StringUtil
								.transferNullToBlank(clientInfo.email));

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
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_right:
			selectedWhich(v.getId());
			break;
		case R.id.tv_chat_with_binghuan:

			// Only name, userage and usermobile are filled. userage is assigned three times, and
			// the last assignment wins, so it ends up holding customerbirthday.
			Cust patienter = new Cust();
			patienter.name = mPatient.customername;
			patienter.userage = mPatient.customerbirthday;
			patienter.userage = mPatient.begintime;
			patienter.name = mPatient.customername;
			patienter.userage = mPatient.customerbirthday;
			
			
			
			// The same staff-type gate as in setContentLayout runs before any chat is opened.
			if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
				Intent LoginActivityIntent = new Intent(DiseaseDetailActivity.this, LoginActivity.class);
				startActivity(LoginActivityIntent);
				showToast("您的身份是护士，请您登陆护士端，谢谢！");
				finish();
				return;
			}
			// The customer's mobile number and name are passed to TurnToActivityUtils to open the
			// chat.
			patienter.usermobile = mPatient.customermobile;
			// 聊天当前用户的基本信息
			TurnToActivityUtils.turnToLiaoTianActivty(this, patienter.usermobile, patienter.name,
					true, "");
			break;
		}
	}

	/**
	 * 根据选择的选项进行响应操作
	 * 
	 * @param id
	 *            当前被选择的选项的Id值
	 */
	private void selectedWhich(int id) {
		switch (id) {
		case R.id.ll_right:
			// A missing or empty customer id stops the action with a toast before the staff-type
			// check, because the next screen needs that id.
			if (mPatient.customerid == null || mPatient.customerid.equals("")) {
				showToast("客户用户编号不存在");
				return;
			}

			if (softApplication.getAccountInfo().stafftype.equals("1005")) {
				Intent LoginActivityIntent = new Intent(DiseaseDetailActivity.this, LoginActivity.class);
				startActivity(LoginActivityIntent);
				showToast("您的身份是护士，请您登陆护士端，谢谢！");
				finish();
				return;
			}

			Intent toNurseRecordIntent = new Intent(this,
					NurseRecordActivity.class);
			// The customer id is passed under the key "nurse_accountid", which NurseRecordActivity
			// reads.
			toNurseRecordIntent.putExtra("nurse_accountid", mPatient.customerid);
			startActivity(toNurseRecordIntent);
			break;
		}
	}
}
