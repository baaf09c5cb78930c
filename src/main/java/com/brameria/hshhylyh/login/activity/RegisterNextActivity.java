/*
 * Second step of registration. It takes the mobile number from the launching intent and collects
 * name, ID number, hospital, a department picked from a fixed popup list, and profession. It
 * validates these in a fixed order, then posts them in one registration request. On success it
 * stores the new account in preferences and on the application, then opens IDAuthActivity for a
 * result. It finishes with RESULT_OK only when that screen returns result code 11.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.Dept;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.login.response.RegisterResponse;
import com.brameria.hshhylyh.util.RegularUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.PopWindowSelect;
import com.brameria.hshhylyh.widget.PopWindowVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写用户信息
 * 
 */

public class RegisterNextActivity extends BaseActivity {
	/**
	 * Display-only field. Only the popup selection sets its text, and departmentId is set
	 * alongside it.
	 */
	private TextView department;
	private EditText et_name, id_card, belone_hos, professional;
	private Button tv_register;
	private List<Dept> mDeptList = new ArrayList<Dept>();
	/**
	 * Apart from mobile, these are filled as side effects of the get* validators, and only when
	 * the matching input passes. A failed validation leaves any earlier value in place.
	 */
	private String mobile, name, idCard, beloneHos, sDrofessional, departmentId;
	/**
	 * Sent as-is as one of the registration request arguments.
	 */
	private boolean isdoc = false;
	/**
	 * Request code for the IDAuthActivity launch; onActivityResult matches it before acting.
	 */
	private static int AUTH = 0x01;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_register_next);
		// If the extra is absent, mobile stays null. isCanUpload does not check it, so null would
		// go into the request.
		if (getIntent().hasExtra("mobile")) {
			mobile = getIntent().getStringExtra("mobile");
		}
		initThisView();
	}

	private void initThisView() {
		showTitle(this, R.string.register_next_title2);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		id_card = (EditText) findViewById(R.id.id_card);
		belone_hos = (EditText) findViewById(R.id.belone_hos);
		department = (TextView) findViewById(R.id.department);
		professional = (EditText) findViewById(R.id.professional);
		tv_register = (Button) findViewById(R.id.tv_register);

		// Both views use this activity as their listener; onClickEvent then routes by view id.
		tv_register.setOnClickListener(this);
		department.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_register:
			upLoadInfo();
			break;
		case R.id.department:
			showPopWindow(v);
			break;
		}
	}

	private void showPopWindow(View v) {
		// The department list is rebuilt from getKSList on every open. Each selection overwrites
		// both the shown name and departmentId, so only the last pick counts.
		PopWindowSelect select = new PopWindowSelect(this, getKSList(),
				new PopWindowSelect.OnSelectListener() {
					@Override
					public void onSelect(String id, String name) {
						department.setText(name);
						departmentId = id;
					}
				}, "选择科室", false);
		select.showPopupWindow(v);
	}

	private void upLoadInfo() {
		// Nothing is sent unless every field passes; the failing validator has already shown its
		// own toast.
		if (isCanUpload()) {
			Request request = RequestMaker.getInstance()
					.postRstDoctorRequest(name, idCard, mobile, beloneHos,
							isdoc, departmentId);
			// The dialog is shown before the request and dismissed first in the callback, so it
			// closes on success, on a server error and on a null response alike.
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RegisterResponse>() {
				public void onComplete(RegisterResponse response, String msg) {
					dismissProgressDialog();
					if (null != response) {
						// Code 0 is treated as success; any other code shows the server's msg text
						// instead of a fixed string.
						if (response.code == 0) {
							showToast(R.string.register_toast_register_success);
							// The account id is kept in two places: in preferences, and in a fresh
							// UserInfo set on the application. The UserInfo also takes staffid as
							// its nurseid.
							sharedp.setAccountId(response.accountid);
							UserInfo userInfo = new UserInfo();
							userInfo.accountid = response.accountid;
							userInfo.nurseid = response.staffid;
							SoftApplication.softApplication
									.setUserInfo(userInfo);
							Intent intent = new Intent(
									RegisterNextActivity.this,
									IDAuthActivity.class);
							intent.putExtra("status", "1036");
							// The result is handled in onActivityResult under the AUTH request
							// code.
							RegisterNextActivity.this.startActivityForResult(
									intent, AUTH);
						} else {
							showToast(response.msg);
						}
					} else {
						showToast(R.string.register_toast_register_error);
					}
				}
			});

		}
	}

	/** 判断用户填写的信息是否完整 **/
	private boolean isCanUpload() {
		// && short-circuits, so checks stop at the first failure and only that field's toast
		// appears. For example, an empty name plus a bad ID number shows only the name toast, and
		// the ID field is not read.
		return getName() && getIdCard() && getBeloneHos()
				&& getDepartment() && getProfessional();
	}

	/** 获取用户填写的姓名 **/
	private boolean getName() {
		boolean isFilled = StringUtil.isNotNull(et_name.getText().toString());
		if (isFilled) {
			name = et_name.getText().toString();
		} else {
			showToast(R.string.register_next_namenull);
		}
		return isFilled;
	}

	/** 获取用户填写的身份证号码 **/
	private boolean getIdCard() {
		// An ID counts as valid if it matches either the IsIDCard or the IsHZ check.
		boolean ischeck = RegularUtil.IsIDCard(id_card.getText().toString());
		boolean ishz = RegularUtil.IsHZ(id_card.getText().toString());
		boolean isIdCardEmpty = StringUtil.isNullOrEmpty(id_card.getText().toString());
		// Emptiness is tested first, so a blank field gets the "missing" toast rather than the
		// "invalid" one.
		if (isIdCardEmpty) {
			showToast(R.string.register_next_idcardnull);
			return false;
		} else if (!ischeck && !ishz) {
			showToast(R.string.register_next_idcardnot);
			return false;
		} else {
			if (!ischeck && ! ishz)
				return false;
			else {
				idCard = id_card.getText().toString();// 向服务器提交的证件号码
				return true;
			}
		}

	}

	/** 获取用户填写的所属医院选项 **/
	private boolean getBeloneHos() {
		boolean isFilled = StringUtil
				.isNotNull(belone_hos.getText().toString());
		if (isFilled) {
			beloneHos = belone_hos.getText().toString();
		} else {
			showToast(R.string.register_next_departmentnull);
		}
		return isFilled;
	}

	/** 获取用户填写的所属科室 **/
	private boolean getDepartment() {
		// This checks departmentId, not the TextView text, so only a popup selection can satisfy
		// it.
		boolean isFilled = StringUtil.isNotNull(departmentId);
		if (!isFilled) {
			showToast(R.string.register_next_departmentnull);
		}
		return isFilled;

	}

	/** 获取用户填写的专业信息 **/
	private boolean getProfessional() {
		boolean isFilled = StringUtil.isNotNull(professional.getText()
				.toString());
		if (isFilled) {
			sDrofessional = professional.getText().toString();
		} else {
			showToast(R.string.register_next_professionalnull);
		}
		return isFilled;

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 11 from the auth screen closes this step with RESULT_OK. Any other
		// result leaves the user on this screen with the fields still filled.
		if (requestCode == AUTH && resultCode == 11) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Each entry takes an id, a second id, a display name and a false flag. The second id is 0 for
	 * entries 1, 14 and 32, and every other entry carries one of those three ids. For example,
	 * entry 15 carries 14, grouping it under entry 14. Ids are unique even though some names
	 * repeat, such as the three entries named 麻醉科.
	 */
	private List<PopWindowVo> getKSList() {
		List<PopWindowVo> list = new ArrayList<PopWindowVo>();
		list.add(new PopWindowVo(1, 0, "内科", false));
		list.add(new PopWindowVo(2, 1, "心血管内科", false));
		list.add(new PopWindowVo(3, 1, "呼吸内科", false));
		list.add(new PopWindowVo(4, 1, "消化内科", false));
		list.add(new PopWindowVo(5, 1, "肾内科", false));
		list.add(new PopWindowVo(6, 1, "血液内科", false));
		list.add(new PopWindowVo(7, 1, "风湿免疫科", false));
		list.add(new PopWindowVo(8, 1, "感染内科", false));
		list.add(new PopWindowVo(9, 1, "神经内科", false));
		list.add(new PopWindowVo(10, 1, "普通内科", false));
		list.add(new PopWindowVo(11, 1, "肿瘤内科", false));
		list.add(new PopWindowVo(12, 1, "内科ICU", false));
		list.add(new PopWindowVo(13, 1, "内分泌科", false));
		list.add(new PopWindowVo(14, 0, "普通外科", false));
		list.add(new PopWindowVo(15, 14, "脊柱外科", false));
		list.add(new PopWindowVo(16, 14, "关节外科", false));
		list.add(new PopWindowVo(17, 14, "创伤科", false));
		list.add(new PopWindowVo(18, 14, "显微外科", false));
		list.add(new PopWindowVo(19, 14, "运动医学科", false));
		list.add(new PopWindowVo(20, 14, "骨肿瘤科", false));
		list.add(new PopWindowVo(21, 14, "胸外科", false));
		list.add(new PopWindowVo(22, 14, "肝胆外科", false));
		list.add(new PopWindowVo(23, 14, "胃肠外科", false));
		list.add(new PopWindowVo(24, 14, "心外科", false));
		list.add(new PopWindowVo(25, 14, "血管外科", false));
		list.add(new PopWindowVo(26, 14, "神经外科", false));
		list.add(new PopWindowVo(27, 14, "泌尿外科", false));
		list.add(new PopWindowVo(28, 14, "乳腺外科", false));
		list.add(new PopWindowVo(29, 14, "麻醉科", false));
		list.add(new PopWindowVo(30, 14, "整形美容外科", false));
		list.add(new PopWindowVo(31, 14, "麻醉科", false));
		list.add(new PopWindowVo(32, 0, "单独分类科室", false));
		list.add(new PopWindowVo(33, 32, "儿科", false));
		list.add(new PopWindowVo(34, 32, "心理医学科", false));
		list.add(new PopWindowVo(35, 32, "皮肤科", false));
		list.add(new PopWindowVo(36, 32, "老年科", false));
		list.add(new PopWindowVo(37, 32, "变态(过敏)反应科", false));
		list.add(new PopWindowVo(38, 32, "急诊科", false));
		list.add(new PopWindowVo(39, 32, "中医科", false));
		list.add(new PopWindowVo(40, 32, "妇产科", false));
		list.add(new PopWindowVo(41, 32, "眼科", false));
		list.add(new PopWindowVo(42, 32, "耳鼻喉科", false));
		list.add(new PopWindowVo(43, 32, "口腔科", false));
		list.add(new PopWindowVo(44, 32, "麻醉科", false));
		list.add(new PopWindowVo(45, 32, "超声医学科", false));
		list.add(new PopWindowVo(46, 32, "病理科", false));
		list.add(new PopWindowVo(47, 32, "检验科", false));
		list.add(new PopWindowVo(48, 32, "放射科", false));
		list.add(new PopWindowVo(49, 32, "放射治疗科", false));
		list.add(new PopWindowVo(50, 32, "核医学科", false));
		list.add(new PopWindowVo(51, 32, "营养科", false));
		list.add(new PopWindowVo(52, 32, "药剂科", false));
		list.add(new PopWindowVo(53, 32, "康复医学科", false));
		list.add(new PopWindowVo(54, 32, "精神科", false));
		return list;
	}
}
