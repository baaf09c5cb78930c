/*
 * Collects a new hospital's name, area and grade, then submits them to create the hospital record.
 * Area and grade come from two picker screens started with the same request code 101.
 * onActivityResult tells the pickers apart by result code, stores the chosen codes in
 * hospitalAreaCode and hospitalCode, and starts area-code lookups. On submit, checkOk checks the
 * three visible texts and addHospital sends the stored codes. On success it saves a province code
 * and returns the new hospital's name and id to the caller with result 1011.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.bean.FirstLevelDeptByClinicBean;
import com.brameria.hshhylyh.login.bean.LoginMilldeListBean;
import com.brameria.hshhylyh.login.response.AddDeptResponse;
import com.brameria.hshhylyh.login.response.CityCodeResponse;

/**
 * 添加医院
 * 
 */
public class AddHospitalActivity extends BaseActivity {

	private EditText et_input_name;
	private TextView tv_choose_area, tv_choose_grade, tv_submit;
	private RelativeLayout rl_hospital_name, rl_hospital_area, rl_hospital_grade;
	/**
	 * Grade bean returned by the grade picker; its id is copied into hospitalCode.
	 */
	private LoginMilldeListBean loginMilldeListBean;// 获取医院等级
	private FirstLevelDeptByClinicBean choosFirstAreaBean,
			choosSecondAreaBean;
	/**
	 * Set from the second-level area bean's areacode only when both area levels come back; this
	 * code, not the displayed area text, is what the add request carries.
	 */
	private String hospitalAreaCode;// 城市代码logiId
	/**
	 * Holds the grade id from the grade picker and is sent as the levelId of the add request.
	 */
	private String hospitalCode;// 医院logiId

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_hospital);

	}

	@Override
	public void initView() {
		showTitle(this, "添加医院");
		dealBack(this);

		rl_hospital_name = (RelativeLayout) findViewById(R.id.rl_hospital_name);// 医院名称
		rl_hospital_area = (RelativeLayout) findViewById(R.id.rl_hospital_area);// 医院地区
		rl_hospital_grade = (RelativeLayout) findViewById(R.id.rl_hospital_grade);// 医院级别
		et_input_name = (EditText) findViewById(R.id.et_input_name);
		tv_choose_area = (TextView) findViewById(R.id.tv_choose_area);
		tv_choose_grade = (TextView) findViewById(R.id.tv_choose_grade);
		tv_submit = (TextView) findViewById(R.id.tv_submit);// 提交
		rl_hospital_grade.setOnClickListener(this);// 医院等级选择
		rl_hospital_area.setOnClickListener(this);// 医院地区选择
		tv_submit.setOnClickListener(this);// 提交

	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_hospital_area:
			Intent intent1 = new Intent(this, HospitalAreaListActivity.class);
			// The area picker gets flag as the string "0" while the grade picker below gets the
			// int 1, so each receiving screen must read the extra with the matching type or it
			// gets null or a default.
			intent1.putExtra("flag", "0");
			startActivityForResult(intent1, 101);
			break;
		case R.id.rl_hospital_grade:
			Intent intent = new Intent(this, LoginMilldeListActivity.class);
			intent.putExtra("title", "医院等级");
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 101);
			break;
		case R.id.tv_submit:
			// Validation looks only at the on-screen texts; the values actually sent are the code
			// fields filled in onActivityResult.
			checkOk(et_input_name.getText().toString().trim(),
					tv_choose_area.getText().toString().trim(), tv_choose_grade
							.getText().toString().trim());
			break;
		}
	}

	/**
	 * 验证
	 * 
	 * @param hospitalName
	 * @param hospitalArea
	 * @param hospitalGrade
	 */
	private void checkOk(String hospitalName, String hospitalArea,
			String hospitalGrade) {
		if (StringUtil.isNullOrEmpty(hospitalName)) {
			showToast("请输入医院名称");
			return;
		}
		if (StringUtil.isNullOrEmpty(hospitalArea)) {
			showToast("请选择医院地区");
			return;
		}
		if (StringUtil.isNullOrEmpty(hospitalGrade)) {
			showToast("请选择医院级别");
			return;
		}
		// Passes the stored codes rather than the area and grade texts checked above.
		addHospital(hospitalName, hospitalAreaCode, hospitalCode);
	}

	// 添加医院
	private void addHospital(final String clinicName, final String areaCode,
			final String levelId) {
		Request request = RequestMaker.getInstance()
				.addHospitalRequest(clinicName, areaCode, levelId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AddDeptResponse>() {

			@Override
			public void onComplete(AddDeptResponse result,
					String errMsg) {
				if (result != null) {
					if (result.code == 0) {
						// Overwrites any province code stored earlier by getCityCode1 with the one
						// the server returns for the new clinic.
						SharedPrefHelper.getInstance().setProvinceCode(
								"" + result.clinic.areacode2);
						Intent intent = new Intent();
						intent.putExtra("hospitalName", result.clinic.name);// 医院名称
						intent.putExtra("clinicid", result.clinic.clinicid);// 医院id
						// The caller reads hospitalName and clinicid under result 1011; leaving by
						// back gives the default cancelled result with no data.
						setResult(1011, intent);
						finish();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("服务器异常");
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers use request code 101, so only the result code decides which one answered:
		// 1012 carries a grade bean, 1011 the two area beans. Any other code, such as a cancelled
		// picker, changes nothing.
		if (requestCode == 101) {
			switch (resultCode) {
			case 1012:
				loginMilldeListBean = (LoginMilldeListBean) data
						.getSerializableExtra("loginMilldeListBean");
				if (loginMilldeListBean != null) {
					tv_choose_grade.setText(loginMilldeListBean.name);
					hospitalCode = loginMilldeListBean.id;

				}
				break;
			case 1011:
				choosFirstAreaBean = (FirstLevelDeptByClinicBean) data
				.getSerializableExtra("choosFirstAreaBean");
		        choosSecondAreaBean = (FirstLevelDeptByClinicBean) data
				.getSerializableExtra("choosSecondAreaBean");
		   
				// Both levels are required; if either bean is missing, the area text and
				// hospitalAreaCode keep their previous values.
				if (choosFirstAreaBean != null && choosSecondAreaBean != null) {
					tv_choose_area.setText(choosFirstAreaBean.areaname + " "
							+ choosSecondAreaBean.areaname);
					// A lookup is sent only for a non-empty name: level 1 for the first-level
					// area, level 2 for the second.
					if(choosFirstAreaBean.areaname != null && choosFirstAreaBean.areaname.length() != 0){
				     getCityCode1(choosFirstAreaBean.areaname,1);
					}
					if(choosSecondAreaBean.areaname != null && choosSecondAreaBean.areaname.length() != 0){
				    getCityCode(choosSecondAreaBean.areaname,2);
					}
					hospitalAreaCode = choosSecondAreaBean.areacode;
				}
				
				break;
			default:
				break;
			}
		}

	}
	
	//获取省份市ID
	private void getCityCode1(String cityName ,int level){
		// Asks the server for the code of the named area at the given level and, on code 0, saves
		// it as the province code; a null reply or another code leaves the stored value unchanged
		// and shows nothing.
		Request request = RequestMaker.getInstance().getCityCode(cityName,level);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CityCodeResponse>() {
			@Override
			public void onComplete(CityCodeResponse result,
					String errMsg) {
				if (result != null) {
					if(result.code == 0){
					SharedPrefHelper.getInstance().setProvinceCode(""+result.areacode);
					}
				}
			}
		});
	  }
	
	//获取城市ID
		private void getCityCode(String cityName ,int level){
			Request request = RequestMaker.getInstance().getCityCode(cityName,level);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CityCodeResponse>() {
				@Override
				public void onComplete(CityCodeResponse result,
						String errMsg) {
					if (result != null) {
						if(result.code == 0){
							
						}
					}
				}
			});
		  }

}
