/*
 * Lets the user edit a clinic's name, introduction, expertise and template choice, then submits
 * them to the server. The `ClinicManage` passed in under `"clinicManage"` prefills the fields, and
 * its location fields are sent back unchanged. Four image views act as a single-choice template
 * picker, and `CheckPic` keeps `pictype` in step with their icons. On submit, `RedayPost` checks
 * the three text fields in order and shows the first missing one in a dialog. `postClinicManage`
 * then uploads the request through `UpLoadImageHelper`. On code 0 the edited values are returned
 * as result extras, the activity finishes and the expertise is written into the app-wide
 * `UserInfo`.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.uploadimage.FormFile;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadImageHelper;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.widget.HhylDialog;

import java.io.InputStream;

public class ZhenSuoMessage extends BaseActivity {

	private EditText zhensuo_name;
	private EditText zhensuo_jianjie;
	private EditText shanchang;
	private TextView zhensuo_tijiao;
	private String name;
	private String intro;
	private String clinicexpertise;
	private ImageView img_pictype_one;
	private ImageView img_pictype_two;
	private ImageView img_pictype_three;
	private ImageView img_pictype_four;
	/**
	 * Template id sent to the server as a string; `"0"` is the value used when no valid template
	 * from 1 to 4 is chosen.
	 */
	private String pictype = "0";
	private int type;
	private ClinicManage mClinicManage;
	private HhylDialog hhylDialog;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.zhensuo_xiangqing);
		dealBack(ZhenSuoMessage.this);
		showTitle(ZhenSuoMessage.this, "完善诊所信息");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The starting intent must carry a `ClinicManage` under `"clinicManage"`;
		// `dealLogicAfterInitView` and `postClinicManage` read its fields.
		mClinicManage = (ClinicManage) getIntent().getExtras().getSerializable("clinicManage");
	}

	@Override
	public void initView() {
		zhensuo_name = (EditText) findViewById(R.id.zhensuo_name);
		zhensuo_jianjie = (EditText) findViewById(R.id.zhensuo_jianjie);
		shanchang = (EditText) findViewById(R.id.shanchang);
		zhensuo_tijiao = (TextView) findViewById(R.id.zhensuo_tijiao);

		img_pictype_one = (ImageView) findViewById(R.id.img_pictype_one);
		img_pictype_two = (ImageView) findViewById(R.id.img_pictype_two);
		img_pictype_three = (ImageView) findViewById(R.id.img_pictype_three);
		img_pictype_four = (ImageView) findViewById(R.id.img_pictype_four);
		
		zhensuo_tijiao.setOnClickListener(this);
		img_pictype_one.setOnClickListener(this);
		img_pictype_two.setOnClickListener(this);
		img_pictype_three.setOnClickListener(this);
		img_pictype_four.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Needs both the views from `initView` and `mClinicManage`, so it must run after both are
		// set. A null `pictype` here goes to `CheckPic`'s null branch.
		CheckPic(mClinicManage.pictype);
		zhensuo_name.setText(mClinicManage.name);
		shanchang.setText(mClinicManage.clinicexpertise);
		zhensuo_jianjie.setText(mClinicManage.intro);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.img_pictype_one:
			CheckPic("1");
			break;
		case R.id.img_pictype_two:
			CheckPic("2");
			break;
		case R.id.img_pictype_three:
			CheckPic("3");
			break;
		case R.id.img_pictype_four:
			CheckPic("4");
			break;
		case R.id.zhensuo_tijiao:
			RedayPost();
			break;

		default:
			break;
		}

	}

	/**
	 * Maps a template id to the picker icons and to `pictype`. For example, `"3"` sets `pictype`
	 * to `"3"` and shows the check on the third image only. `"7"` falls to `default`, which clears
	 * all four icons and stores `"0"`. A null argument also stores `"0"` but shows the check on
	 * the first image.
	 */
	private void CheckPic(String string) {
		if (string != null) {
			pictype = string;
			type = Integer.parseInt(string);
			switch (type) {
			case 1:
				img_pictype_one.setImageResource(R.drawable.check);
				img_pictype_two.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_three.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_four.setImageResource(R.drawable.icon_star_emputy);
				break;
			case 2:
				img_pictype_one.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_two.setImageResource(R.drawable.check);
				img_pictype_three.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_four.setImageResource(R.drawable.icon_star_emputy);
				break;
			case 3:
				img_pictype_one.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_two.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_three.setImageResource(R.drawable.check);
				img_pictype_four.setImageResource(R.drawable.icon_star_emputy);
				break;
			case 4:
				img_pictype_one.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_two.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_three.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_four.setImageResource(R.drawable.check);
				break;

			default:
				img_pictype_one.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_two.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_three.setImageResource(R.drawable.icon_star_emputy);
				img_pictype_four.setImageResource(R.drawable.icon_star_emputy);
				pictype = "0";
				break;
			}

		} else {
			pictype = "0";
			img_pictype_one.setImageResource(R.drawable.check);
			img_pictype_two.setImageResource(R.drawable.icon_star_emputy);
			img_pictype_three.setImageResource(R.drawable.icon_star_emputy);
			img_pictype_four.setImageResource(R.drawable.icon_star_emputy);
		}
	}

	/**
	 * Each text is trimmed before it is checked, so a name of only spaces counts as empty. The
	 * trimmed values stay in fields so the upload callback can return them.
	 */
	private void RedayPost() {
		name = zhensuo_name.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(name)) {
			showDialog("请填写诊所名称");
		} else {
			intro = zhensuo_jianjie.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(intro)) {
				showDialog("请填写简介");
			} else {
				clinicexpertise = shanchang.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(clinicexpertise)) {
					showDialog("请填写擅长");
				} else if (pictype.equals(null)) {
					showDialog("请选择模板");
				} else {
					postClinicManage();
				}
			}
		}
	}

	private void postClinicManage() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Only `name`, `intro`, `pictype` and `clinicexpertise` come from this screen; `area`,
			// `province`, `city`, `district` and `address` are passed through from
			// `mClinicManage`.
			Request request = RequestMaker.getInstance().getIntercalateVclinicRequest(softApplication.getUserInfo().accountid, SoftApplication.softApplication.getUserInfo().nurseid, name, mClinicManage.area, mClinicManage.province,
					this.mClinicManage.city, mClinicManage.district, mClinicManage.address, intro, pictype, clinicexpertise);
			InputStream inputStream = null;
			// The form part is named `"backgroundpic"`, and its file name is the current time in
			// `yyyyMMddHHmmss` form plus `".jpg"`.
			FormFile formFile = new FormFile("backgroundpic", inputStream, DateUtil.getCurrentDateTimeyyyyMMddHHmmss() + ".jpg");
			UpLoadImageHelper.getInstance(getApplicationContext()).upLoadingImage(request, formFile, new UpLoadImageHelper.OnUploadImageCompleteListener() {

				@Override
				public void onUploadImageSuccess(UpLoadingImageResponse response) {
					dismissProgressDialog();
					if (response != null) {
						if (response.code == 0) {
							// The caller reads these extra keys (`"intro"`, `"name"`,
							// `"expertise"`, `"paye"`), so renaming one breaks the screen that
							// started this one.
							Intent data=new Intent();
							data.putExtra("intro", intro);
				        	data.putExtra("name", name);
				        	data.putExtra("expertise", clinicexpertise);
				        	data.putExtra("paye", pictype);
				        	setResult(RESULT_OK, data);
				        	
							showToast("修改成功");
							finish();
							
							// Writes the new expertise back into the shared `UserInfo` through
							// `setUserInfo`, so later reads of `getUserInfo` see it.
							UserInfo userInfo=softApplication.getUserInfo();
							userInfo.expertise=clinicexpertise;
							softApplication.setUserInfo(userInfo);
							
						} else {
							// A nonzero code shows the server's `msg` and leaves the activity open
							// for another try.
							showDialog(response.msg);
						}
					} else {
						showDialog(getResources().getString(R.string.server_error));
					}
				}

				@Override
				public void onUploadImageFailed() {
					dismissProgressDialog();
					showToast("修改失败");
				}
			});
		}
	}

	/**
	 * Builds the dialog on first use and reuses it afterwards. The text is set on every call, so a
	 * second validation message replaces the first in the dialog that is already showing.
	 */
	private void showDialog(String sTitle) {
		if (hhylDialog == null) {
			hhylDialog = new HhylDialog(this, new HhylDialog.HhylDialogclickLitener() {
				@Override
				public void onOkButtonClick(View v) {

				}

				@Override
				public void onChanceButtonClick(View v) {

				}
			});
		}
		if (!hhylDialog.isShowing()) {
			hhylDialog.show();
			// Only the confirm button stays visible, and both button listeners are empty.
			hhylDialog.hideChanceButton();
		}
		hhylDialog.setdialogText(sTitle, "好的", "");
	}
}
