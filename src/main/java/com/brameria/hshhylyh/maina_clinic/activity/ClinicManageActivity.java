/*
 * Shows one clinic's page: a header with the clinic name, intro and background image above a list
 * of medical team members. Loading is two chained requests: getClinicManage fetches the clinic
 * record, and on success its id is passed to getMedicalTeam, which fills the header through
 * updateUI and hands the team list to the adapter. One progress dialog spans both requests. The
 * identity used for both requests comes from intent extras (accountid, nurseid, doctorid) when
 * present, otherwise from the logged-in user, and only that second case offers the personalization
 * screen, whose returned name, intro and background are applied here and passed back through
 * setResult. The header is inflated in setContentLayout, sized in initView and attached in
 * dealLogicAfterInitView, so those callbacks must keep that order.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.main.activity.WDZSfragment;
import com.brameria.hshhylyh.maina_clinic.adapter.ClinicManageAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;
import com.brameria.hshhylyh.maina_clinic.response.ClinicManageResponse;
import com.brameria.hshhylyh.maina_clinic.response.MedicalTeamResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.CommonTopBar;

import java.util.ArrayList;

public class ClinicManageActivity extends BaseActivity implements CommonTopBar.OnClickRightTxtListener,
		AdapterView.OnItemClickListener {
	public static int BACK_REFRESH = 6;
	// 头布局
	private View mHeaderView;
	private ListView mClinicManageLv;
	/**
	 * Backing list for the team rows; each successful team response replaces the reference, and
	 * onItemClick indexes into it.
	 */
	private ArrayList<MedicalTeam> mMedicalTeams;
	private ClinicManageAdapter mClinicManageAdapter;
	/**
	 * Starts as an empty ClinicManage and is replaced by the fetched record; its id keys the team
	 * request and the team page, and personalization edits are written back into it.
	 */
	private ClinicManage mClinicManage;
	private ImageView mBackgroundIv;
	private TextView mIntroTv;
	private CommonTopBar common_top_bar;
	private ImageView mRightIv;
	private String nurseid;
	private String doctorid;
	/**
	 * These three stay null when the activity starts without extras, and a null accountid selects
	 * the logged-in-user path in both requests.
	 */
	private String accountid;
	private RelativeLayout mBackgroundRl;
	private LinearLayout mRightLl;
	private TextView tv_clinaname;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_clinic_manage);
		/* 设置返回 */
		dealBack(this);
		// Must run here because initView reads the header's child views right after.
		addHeaderView();
	}

	/** 添加头布局 **/
	private void addHeaderView() {
		// Inflated with no parent; it is attached later with ListView.addHeaderView, so it scrolls
		// as list position 0.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_clinic_manage, null);
		tv_clinaname = (TextView) mHeaderView.findViewById(R.id.tv_clinaname);
		mIntroTv = (TextView) mHeaderView.findViewById(R.id.tv_intro);
		mBackgroundRl = (RelativeLayout) mHeaderView.findViewById(R.id.rl_background);
		mBackgroundIv = (ImageView) mHeaderView.findViewById(R.id.iv_background);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mClinicManageAdapter = new ClinicManageAdapter(this, mMedicalTeams);
		mClinicManage = new ClinicManage();
		mMedicalTeams = new ArrayList<MedicalTeam>();
	}

	@Override
	public void initView() {
		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		// With extras the page belongs to the account in those extras, and the right-text label
		// and listener are not set; without extras the right text opens personalization.
		if (getIntent().getExtras() != null) {
			nurseid = getIntent().getExtras().getString("nurseid");
			doctorid = getIntent().getExtras().getString("doctorid");
			accountid = getIntent().getExtras().getString("accountid");
			common_top_bar.setRightToGone(false, false);
		} else {
			common_top_bar.setRightToGone(false, true);
			common_top_bar.setHeaderRightText("个性化设置");
			common_top_bar.setOnClickRightTxtListener(this);
		}
		mRightIv = (ImageView) findViewById(R.id.iv_right);
		mClinicManageLv = (ListView) findViewById(R.id.lv_clinic_manage);
		// The activity itself is the click listener; the team row is handled in clickedWhich.
		mHeaderView.findViewById(R.id.rl_medical_team).setOnClickListener(this);
		mRightIv.setOnClickListener(this);
		ViewGroup.LayoutParams params = mBackgroundIv.getLayoutParams();
		params.width = getScreenWidth();
		// Height is three fifths of the screen width, divided first, so 1080 gives 216 * 3 = 648
		// and 1079 gives 215 * 3 = 645.
		params.height = getScreenWidth() / 5 * 3;
		mBackgroundIv.setLayoutParams(params);

		ViewGroup.LayoutParams layoutParams = mBackgroundRl.getLayoutParams();
		layoutParams.width = getScreenWidth();
		layoutParams.height = getScreenWidth() / 5 * 3;
		mBackgroundRl.setLayoutParams(layoutParams);
	}

	@Override
	public void dealLogicAfterInitView() {
		mRightIv.setImageResource(R.drawable.main_bg);
		// The header is added before setAdapter, which older platform versions require for
		// ListView headers.
		mClinicManageLv.addHeaderView(mHeaderView);
		mClinicManageLv.setAdapter(mClinicManageAdapter);
		mClinicManageLv.setOnItemClickListener(this);
		getClinicManage();
	}

	public void getClinicManage() {
		// Offline, only a toast appears; no dialog opens and nothing loads.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String staffid = null;
			Request request = null;
			/* 如果自己的accountid为空的时候 */
			if (accountid == null) {
				// Staff type "1005" is sent to the login screen and this activity closes; for
				// "1006" the nurse id becomes staffid; any other type leaves staffid null.
				if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {// 医生
					Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
					startActivity(LoginActivityIntent);
					showToast("您的身份是医生，请您登陆医生端，谢谢！");
					finish();
					return;
				} else if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1006")) {// 护士
					staffid = SoftApplication.softApplication.getUserInfo().nurseid;

				}
				request = RequestMaker.getInstance().getgetPrdProductVclinicRequest(SoftApplication
						.softApplication.getUserInfo().accountid, staffid);
			} else {
				// On this path nurseid must be present (non-null) in the extras; a non-empty
				// nurseid wins, otherwise doctorid is used.
				if (!nurseid.equals("")) {
					staffid = nurseid;
				} else {
					staffid = doctorid;
				}
				request = RequestMaker.getInstance().getgetPrdProductVclinicRequest(accountid, staffid);
			}
			// Closed by the team callback once the second request finishes, or below if this first
			// request fails.
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ClinicManageResponse>() {

				@Override
				public void onComplete(ClinicManageResponse result, String resultString) {
					if (result != null) {
						if (result.code == 0) {
							mClinicManage = result.clinicManage;

							// Always asks for page 1 with an empty keyword, so the list holds at
							// most the first 20 members.
							getMedicalTeam(1, "", mClinicManage.id);
						} else {
							dismissProgressDialog();
							showToast(result.msg);
						}
					} else {
						dismissProgressDialog();
						showToast(R.string.server_error);
					}

				}

			});
		}
	}

	/**
	 * Runs only after the team request succeeds, so the header stays blank until both requests
	 * have returned code 0.
	 */
	private void updateUI() {
		if (mClinicManage.intro != null) {
			mIntroTv.setText("简介：" + mClinicManage.intro);
		} else {
			mIntroTv.setText("");
		}

		common_top_bar.setTitle(StringUtil.transferNullToBlank(mClinicManage.name));
		tv_clinaname.setText(StringUtil.transferNullToBlank(mClinicManage.name));
		mIntroTv.setText("简介：" + StringUtil.transferNullToBlank(mClinicManage.intro));
		RoundBitmapUtil.getInstance().displayImageByNo(mClinicManage.backgroundpic, mBackgroundIv);
	}

	@Override
	public void onClickEvent(View v) {
		clickedWhich(v.getId());
	}

	/**
	 * Forwards the clinic id plus the same identity extras, so the team screen can resolve staff
	 * the same way.
	 */
	private void clickedWhich(int resId) {
		switch (resId) {
		case R.id.rl_medical_team:
			Bundle bundle1 = new Bundle();
			bundle1.putString("medical_team", mClinicManage.id);
			bundle1.putString("accountid", accountid);
			bundle1.putString("nurseid", nurseid);
			bundle1.putString("doctorid", doctorid);
			CommonUtil.skip(this, MedicalTeamActivity.class, bundle1);
			break;
		default:
			break;
		}
	}

	/********************* 网络请求 *****************************/

	private void getMedicalTeam(int p, String keyword, String vclinicid) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String staffid = null;
			Request request = null;
			/* 如果自己的accountid为空的时候 */
			if (accountid == null) {
				if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {// 医生
					Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
					startActivity(LoginActivityIntent);
					showToast("您的身份是医生，请您登陆医生端，谢谢！");
					finish();
				} else if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1006")) {// 护士
					staffid = SoftApplication.softApplication.getUserInfo().nurseid;
				}
				request = RequestMaker.getInstance().getMedicalTeamRequest(vclinicid, staffid, keyword, p + "", "20");
			} else {
				if (!nurseid.equals("")) {
					staffid = nurseid;
				} else {
					staffid = doctorid;
				}
				request = RequestMaker.getInstance().getMedicalTeamRequest(vclinicid, staffid, keyword, p + "", "20");
			}
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MedicalTeamResponse>() {

				@Override
				public void onComplete(MedicalTeamResponse result, String resultString) {
					// Closes the dialog opened in getClinicManage whatever the outcome; a null
					// result gets no toast here.
					dismissProgressDialog();
					if (result != null) {
						if (result.code == 0) {
							// The adapter then receives this same list, so row positions in
							// onItemClick match the adapter's data.
							mMedicalTeams = result.medicalTeams;

							/** UI数据请求 **/
							updateUI();
							/** 列表数据填充 **/
							mClinicManageAdapter.setData(mMedicalTeams);
						} else {
							showToast(result.msg);
						}
					}

				}

			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 个性化设置界面届面结果 **/
		if (requestCode == PersonalityClinicActivity.PERSON_SETTING && data != null) {
			String backgroundpic = data.getExtras().getString("backgroundpic");
			String nameString = data.getExtras().getString("nameString");
			// The background changes only when one is returned, but name and intro are overwritten
			// even when missing; the name update also reaches mClinicManage, so reopening
			// personalization shows it.
			if (backgroundpic != null) {
				RoundBitmapUtil.getInstance().displayImageByNo(backgroundpic, mBackgroundIv);
			}
			/** 更改诊所名称 **/
			mClinicManage.name = nameString;
			common_top_bar.setTitle(nameString);
			tv_clinaname.setText(StringUtil.transferNullToBlank(nameString));
			/** 更改诊所简介 **/
			String introString = data.getExtras().getString("introString");
			mClinicManage.intro = introString;
			mIntroTv.setText("简介：" + introString);

			// The result sent back to the caller carries the background and intro but not the
			// name.
			Intent intent = new Intent(this, WDZSfragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("backgroundpic", backgroundpic);// 背景图片
			bundle.putString("introString", introString);// 简介
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}

	}

	@Override
	public void onClickRightTxt() {
		Intent toPersonalityClinicIntent = new Intent(this, PersonalityClinicActivity.class);
		// Sent as an intent extra, so ClinicManage has to be Serializable or Parcelable.
		toPersonalityClinicIntent.putExtra("clinic_manage", mClinicManage);
		startActivityForResult(toPersonalityClinicIntent, PersonalityClinicActivity.PERSON_SETTING);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header view, so rows shift by one: position 3 reads
		// mMedicalTeams.get(2).
		if (position > 0) {
			MedicalTeam bean = mMedicalTeams.get(position - 1);
			Bundle extras = new Bundle();
			extras.putSerializable("AAA", bean);
			CommonUtil.skip(this, ZhenSuoMemberDetailActivity.class, extras);
		}
	}
}
