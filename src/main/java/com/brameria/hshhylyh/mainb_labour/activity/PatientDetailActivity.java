/*
 * Shows one patient's details from the Patient object passed in the intent under "PatienterInfo".
 * initView fills every view straight from that object in a single pass. The chat button first
 * converts the patient into a Cust with patient2Cust, then opens chat and closes this screen. The
 * title's left button closes the screen, and its right button opens MedicalRecordActivity with the
 * patient's accountid. A database helper and a writable database are opened before the views are
 * set up.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.db.AppDataBaseHelper;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.utils.ImageUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

/**
 * 客户详情页面
 * 
 */
public class PatientDetailActivity extends BaseActivity{

	private Patient patienter = null;		//详情对象
	//聊天
	private Cust cust;

	private ImageView patientdetail_photo;

	/** 初始化数据库 */
	protected AppDataBaseHelper appDataBaseHelper;
	/** 数据库 */
	protected SQLiteDatabase db;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_patientdetail);
		dealBack(this);
		showTitle(this,R.string.patientdetail_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		appDataBaseHelper = AppDataBaseHelper.getInstance(this);
		db = appDataBaseHelper.getWritableDatabase();

		// initView reads this object without a null check, so the launching screen must supply the
		// extra.
		patienter = (Patient) getIntent().getSerializableExtra("PatienterInfo");
	}

	@Override
	public void initView() {
		findViewById(R.id.patientdetail_chat_bt).setOnClickListener(this);

		setMyTitle(this, true, true, true, false, 0, "", "客户详情", "病历", 0);
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.ll_right).setOnClickListener(this);

		patientdetail_photo = (ImageView) findViewById(R.id.patientdetail_photo);
		TextView patientdetail_nickname = (TextView) findViewById(R.id.patientdetail_nickname);
		TextView patientdetail_sex_and_age = (TextView) findViewById(R.id.patientdetail_sex_and_age);
		TextView patientdetail_birthday = (TextView) findViewById(R.id.patientdetail_bingshi);
		TextView patientdetail_jiuzhen_time = (TextView) findViewById(R.id.patientdetail_jiuzhen_time);
		TextView patientdetail_hospital = (TextView) findViewById(R.id.patientdetail_hospital);
		TextView patientdetail_class = (TextView) findViewById(R.id.patientdetail_class);
		TextView patientdetail_doctor = (TextView) findViewById(R.id.patientdetail_doctor);
		TextView patientdetail_patientinfo = (TextView) findViewById(R.id.patientdetail_patientinfo);
		TextView patientdetail_record = (TextView) findViewById(R.id.patientdetail_record);

		String userhead ;                	//头像路径
		// These first checks compare only with the empty string. A null iconpath, customername or
		// customerbirthday passes through unchanged, unlike the later fields checked with
		// isNullOrEmpty.
		if("".equals(patienter.iconpath)){
			userhead = "";
		}else{
			userhead = patienter.iconpath;
		}

		String name ;				//名字
		if("".equals(patienter.customername)){
			name = "";
		}else{
			name = patienter.customername;
		}
		
		String userage ;               	//年龄
		// The age is worked out from the birthday string by DateUtil, and an empty result is shown
		// as empty.
		String age =DateUtil.getAgeByBirthday(patienter.customerbirthday);
		if ("".equals(age)) {
			userage = "";
		}else{
			userage = age;
		}
		
		String birthday ;                  //生日
		if("".equals(patienter.customerbirthday)){
			birthday = "";
		}else{
			birthday = patienter.customerbirthday;
		}

		String jiuzhenTime;
		if(StringUtil.isNullOrEmpty(patienter.begintime)){
			jiuzhenTime = "";
		}else{
			jiuzhenTime = patienter.begintime;
		}

		String deptname;
		if(StringUtil.isNullOrEmpty(patienter.deptname)){
			deptname = "";
		}else{
			deptname = patienter.deptname;
		}

		// Never filled, so the doctor line shows only its label.
		String doctorName="";

		
		String consultdesc;				//症状描述
		if(StringUtil.isNullOrEmpty(patienter.treatdesc)){
			consultdesc = "";
		}else{
			consultdesc = patienter.treatdesc;
		}
		
		//加载图像
		if(ImageUtil.parseBitmap(userhead) != null){
			patientdetail_photo.setImageBitmap(ImageUtil.parseBitmap(userhead));
		}else{
			patientdetail_photo.setImageResource(R.drawable.default_avatar);
		}
		
		// 设置各属性
		patientdetail_nickname.setText(name);
		patientdetail_sex_and_age.setText("      年龄："+userage);
		patientdetail_birthday.setText("出生日期："+birthday);
		patientdetail_jiuzhen_time.setText("就诊时间："+jiuzhenTime);
		// The hospital line is fixed text and does not come from the patient.
		patientdetail_hospital.setText("就诊医院：示例诊疗中心");
		patientdetail_class.setVisibility(View.VISIBLE);
		patientdetail_doctor.setVisibility(View.VISIBLE);
		patientdetail_class.setText("科室："+deptname);
		patientdetail_doctor.setText("医生："+doctorName);
		patientdetail_patientinfo.setText("症状：\n  "+consultdesc); //用户的患病情况
		// The record view is hidden, while the department and doctor lines are forced visible.
		patientdetail_record.setVisibility(View.GONE);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.patientdetail_chat_bt:		//聊天
			// patient2Cust must run before cust is read. It always sets usermobile to "", so chat
			// opens with an empty mobile, the patient's name and a true flag.
			patient2Cust(patienter);
			TurnToActivityUtils.turnToLiaoTianActivty(PatientDetailActivity.this,cust.usermobile, cust.name ,true,"");
			this.finish();
			break;
		// The left title button only closes the screen.
		case R.id.ll_left:
			this.finish();
			break;
		case R.id.ll_right://查看病历
			Intent toMedicalRecorIntent = new Intent(PatientDetailActivity.this, MedicalRecordActivity.class);
			toMedicalRecorIntent.putExtra("patient_accountid", patienter.accountid);
			startActivity(toMedicalRecorIntent);
			break;
		}
	}
	/**
	 * Builds a new Cust on each call. Each mapped field becomes "" when its source is null or
	 * empty, and fields with no source are set to "". userage is assigned only when a birthday
	 * exists, and is otherwise left as the new Cust holds it.
	 */
	protected void patient2Cust(Patient patient){
		cust = new Cust();
		cust.accountid = StringUtil.isNullOrEmpty(patient.accountid)?"":patient.accountid;
		cust.customerid = StringUtil.isNullOrEmpty(patient.customerid)?"":patient.customerid;
		cust.birthday = StringUtil.isNullOrEmpty(patient.customerbirthday)?"":patient.customerbirthday;
		cust.marriage = "";
		cust.name = StringUtil.isNullOrEmpty(patient.customername)?"":patient.customername;
		cust.nationality = "";
		cust.phone = "";
		cust.relationtype = "";
		cust.sexcode = StringUtil.isNullOrEmpty(patient.customersexcode)?"":patient.customersexcode;
		cust.status = "";
		cust.createtime = "";
		cust.userhead = StringUtil.isNullOrEmpty(patient.iconpath)?"":patient.iconpath;
		cust.usermobile = "";
		cust.username = StringUtil.isNullOrEmpty(patient.customername) ? "" : patient.customername;
		if(!StringUtil.isNullOrEmpty((patient.customerbirthday))){
			String age = DateUtil.getAgeByBirthday(patient.customerbirthday);
			cust.userage = StringUtil.isNullOrEmpty(age)?"":age;
		}

		cust.sexvalue ="";
		cust.id = StringUtil.isNullOrEmpty(patient.id) ? "":patient.id;
		cust.consultdesc = StringUtil.isNullOrEmpty(patient.treatdesc)? "":patient.treatdesc;
	}
}
