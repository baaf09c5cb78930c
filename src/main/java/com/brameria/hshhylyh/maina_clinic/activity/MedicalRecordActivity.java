/*
 * Shows one medical record as a header (patient, clinic, department, doctor, date) followed by
 * sections built from a network response. If the intent carries a "bean" record, the header is
 * filled from it and its content is requested. Otherwise the patient's record list is fetched by
 * "patient_accountid", its first entry becomes the record, and then the header and content are
 * loaded the same way. getMedicalRecord reads bean, and showRecord reads both bean and
 * kehuMessage, so these must be set before either runs.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncomeNew;
import com.brameria.hshhylyh.maina_clinic.response.BingLingMessageResponse;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBingTwo;
import com.brameria.hshhylyh.mainc_community.response.ChengYuanLieBiaoBingLi;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

public class MedicalRecordActivity extends BaseActivity {
	/**
	 * Header views, each filled once by showRecord.
	 */
	private TextView sex, yiyuan, keshi, yisheng_xingming, begintime, name,
			age, idtwo;
	private ArrayList<AnnualIncomeNew> mMedicalRecords;
	/**
	 * The record being shown; it supplies treatmentid and documentid for the content request and
	 * most header fields. It is null until it comes from the intent or from getNewestRecord.
	 */
	private ChengYuanListBing bean;
	/**
	 * Patient data for the header (sex code, name, age), taken from the intent or from the list
	 * response's customer.
	 */
	private ChengYuanListBingTwo kehuMessage;
	/**
	 * Container that section titles and rows are appended to, in arrival order.
	 */
	private LinearLayout content_view;
	private int mPage = 1;
	private String treatmentid;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_medicalrecord);
		dealBack(this);
		showTitle(this, "病历");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Both extras are read as Serializable. A missing "bean" leaves bean null, which switches
		// the activity to the lookup path in dealLogicAfterInitView.
		bean = (ChengYuanListBing) getIntent().getExtras().getSerializable(
				"bean");
		kehuMessage = (ChengYuanListBingTwo) getIntent().getExtras()
				.getSerializable("kehuMessage");
		mMedicalRecords = new ArrayList<AnnualIncomeNew>();
	}

	@Override
	public void initView() {
		content_view = (LinearLayout) findViewById(R.id.content_view);
		sex = (TextView) findViewById(R.id.sex);
		idtwo = (TextView) findViewById(R.id.idtwo);
		name = (TextView) findViewById(R.id.name);
		age = (TextView) findViewById(R.id.age);
		begintime = (TextView) findViewById(R.id.begintime);
		yiyuan = (TextView) findViewById(R.id.yiyuan);
		keshi = (TextView) findViewById(R.id.keshi);
		yisheng_xingming = (TextView) findViewById(R.id.yisheng_xingming);
		// The header is filled here only when the record came with the intent; on the lookup path
		// showRecord runs after the list response arrives.
		if (bean != null) {
			showRecord();
		}
	}

	/** The record's header: the patient and where and by whom the record was written. */
	private void showRecord() {
		// Only sexcode 1001 shows "男"; every other value, including an unset one, shows "女".
		if (kehuMessage.sexcode == 1001) {
			sex.setText("男");
		} else {
			sex.setText("女");
		}
		idtwo.setText(bean.treatmentid);
		name.setText(kehuMessage.name);
		age.setText(kehuMessage.age);
		keshi.setText(bean.deptname);
		yisheng_xingming.setText(bean.doctorname);
		yiyuan.setText(bean.clinicname);
		begintime.setText(bean.createtime);
	}

	@Override
	public void dealLogicAfterInitView() {
		// A known record loads its content directly; otherwise the patient's record list is
		// fetched first and the content request is chained from its callback.
		if (bean != null) {
			getMedicalRecord(mPage);
		} else {
			getNewestRecord(getIntent().getStringExtra("patient_accountid"));
		}
	}

	/**
	 * Callers that know only the patient ("patient_accountid") are shown the patient's newest record,
	 * from the same record list BingLiLieBiao shows.
	 */
	private void getNewestRecord(String customerid) {
		// When offline, this shows a toast and returns before any dialog, so bean stays null and
		// no content is ever requested.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getChengYuanBingLiRequest(customerid),
				new HttpRequestAsyncTask.OnCompleteListener<ChengYuanLieBiaoBingLi>() {
					@Override
					public void onComplete(ChengYuanLieBiaoBingLi result, String resultString) {
						dismissProgressDialog();
						// Failures are checked in order: a null result, then a nonzero code with
						// the server's message, then a missing customer or an empty record list.
						// Only full success replaces the header sources.
						if (result == null) {
							showToast(R.string.server_error);
						} else if (result.code != 0) {
							showToast(result.msg);
						} else if (result.customer == null || result.data == null || result.data.isEmpty()) {
							showToast("暂无病历");
						} else {
							kehuMessage = result.customer;
							// The first entry of data is used as the record. bean must be assigned
							// before getMedicalRecord, which reads its treatmentid and documentid.
							bean = result.data.get(0);
							showRecord();
							getMedicalRecord(mPage);
						}
					}
				});
	}

	@Override
	public void onClickEvent(View view) {

	}

	/**
	 * Requests the record's content by bean.treatmentid and bean.documentid, so bean must be
	 * non-null. On success it appends an advice section and an outpatient-record section, each
	 * only when its list is non-empty.
	 */
	private void getMedicalRecord(int page) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getMedicalRecordNew(
					bean.treatmentid, bean.documentid);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<BingLingMessageResponse>() {
						@Override
						public void onComplete(
								BingLingMessageResponse result,
								String resultString) {
							// The dialog is dismissed before any branch, so it closes on every
							// response, including a null one.
							dismissProgressDialog();
							if (result != null) {
								if (result.code == 0) {
									// 医生医嘱
									if (result.advices != null
											&& result.advices.size() > 0) {
										// The advice section gets a second column headed "总量", and
										// each row shows its amount. content_view is never cleared
										// here, so each successful call appends another set of
										// sections.
										addTitleView("医生医嘱", "总量");
										for (AnnualIncomeNew bens : result.advices) {
											addcontentView(bens.content,bens.amount);
										}
									}
									// 门诊病历
									if (result.ermsmessage != null
											&& result.ermsmessage.size() > 0) {
										addTitleView("门诊病历", null);
										for (AnnualIncomeNew bens : result.ermsmessage) {
											// Outpatient-record rows pass no amount, so the
											// layout's own amount text is left as it is.
											addcontentView(bens.content,null);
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
	 * Inflates a section title with no parent and appends it. The amount column label is set only
	 * when nums passes StringUtil.isNotNull; otherwise the layout's default text stays.
	 */
	private void addTitleView(String s, String nums) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_bingli_title, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		TextView num = (TextView) view.findViewById(R.id.num);
		if (StringUtil.isNotNull(nums)) {
			num.setText(nums);
		}
		title.setText(s);
		content_view.addView(view);
	}

	/**
	 * Inflates one row and appends it below the last added view. The amount is set only when nums
	 * passes StringUtil.isNotNull.
	 */
	private void addcontentView(String s, String nums) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_bingli_content, null);
		TextView content = (TextView) view.findViewById(R.id.tv_contents);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		if (StringUtil.isNotNull(nums)) {
			tv_num.setText(nums);
		}
		content.setText(s);
		content_view.addView(view);
	}

}
