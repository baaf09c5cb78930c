/*
 * Runs a doctor or nurse registration screen, chosen by the integer extra "whichregister" (1
 * doctor, 2 nurse), which decides which rows are shown and which request is sent. Pop-up pickers
 * and a three-wheel province/city/county picker fill fields; the wheels read their lists from the
 * local database. Sending a verification code starts a 60-second countdown on the send button.
 * Submitting checks the fields in a fixed order, builds the address text and code chain, and posts
 * the registration. Coordinates that the AMap listener saved in shared preferences go into the
 * request. On success it opens IDAuthActivity for a result, and result code 11 returns the mobile
 * and password to the caller.
 */
package com.brameria.hshhylyh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.db.AppDataBaseHelper;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.bean.City;
import com.brameria.hshhylyh.login.bean.County;
import com.brameria.hshhylyh.login.bean.Dept;
import com.brameria.hshhylyh.login.bean.Province;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.login.response.DeptResponse;
import com.brameria.hshhylyh.login.response.RegisterResponse;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
import com.brameria.hshhylyh.widget.DateTextView;
import com.brameria.hshhylyh.widget.MyPopWindows;
import com.brameria.hshhylyh.widget.wheel.ArrayWheelAdapter;
import com.brameria.hshhylyh.widget.wheel.OnWheelChangedListener;
import com.brameria.hshhylyh.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements AMapLocationListener so that the location proxy started in init delivers fixes to
 * onLocationChanged(AMapLocation), which saves them for the registration request.
 */
public class RegisterActivityBak extends BaseActivity implements
		AMapLocationListener {

	private TextView mVfCodeTv, mAddressTv, mDeptTv, mProfTv, mSexTv,
			mDocClassTv, mLanguageTv;

	/**
	 * Seconds left in the verification-code countdown; each timer tick lowers it by one, and once
	 * it drops below zero it is reset to 60 for the next send.
	 */
	private int recLen = 60;
	/**
	 * Created anew on each successful code request; cancelled in onDestroy together with the timer
	 * so no tick touches views after the screen is gone.
	 */
	private TimerTask task;
	private Timer timer;

	/**
	 * Created in init and released in onDestroy; it feeds location fixes to this activity.
	 */
	private LocationManagerProxy mLocationManagerProxy;
	private RelativeLayout mLanguageRl, mDeptidRl;
	private DateTextView mBirthdaDtv;

	private LayoutInflater mInflater;

	private AppDataBaseHelper dbHelper;
	/**
	 * Province, city and county lists back the three address wheels index for index; the city and
	 * county lists are replaced each time the wheel above them changes.
	 */
	private ArrayList<Province> mProvinceList;
	private ArrayList<City> mCityList;
	private ArrayList<County> mCountyList;
	/**
	 * Department picked in selectDept; for doctors, dealSubmit refuses to send while it is null.
	 */
	private Dept mDept;

	private PopupWindow mAddressPw;

	/**
	 * Committed only when the popup's finish button is pressed; dealSubmit treats a null province
	 * as "no workplace chosen" and then reads all three.
	 */
	private Province mCurrentProvince;
	private City mCurrentCity;
	private County mCurrentCounty;

	private ArrayList<Dept> mDeptList;
	/**
	 * Province names in the same order as mProvinceList, so a first-wheel index maps straight to a
	 * Province.
	 */
	private String mCurrentStrings[];
	/**
	 * Sex code sent with the request; it starts at the same value the sex picker assigns for its
	 * second option.
	 */
	private String mSexString = SoftApplication.softApplication.getCount("2");
	// 护士常用电话
	private EditText mNurCell;

	private EditText mNameEt, mHospitalEt, mMobileEt, mVfCodeEt, mEmailEt,
			mPasswordEt, mConfirmPasswordEt, mExpertiseEt;

	/**
	 * mProfString holds the code for the chosen title, not its display text; mobile and password
	 * are kept as fields so onActivityResult can hand them back.
	 */
	private String mProfString, mobileString, passwordString;

	// 接收身份认证后返回得数据
	private static int AUTH = 1;
	// 医生全科/专科班级
	private String keShiClasss = "";
	// 1:是医生；2：是护士
	private int mWhichRegister;

	private String mLanguage;

	/**
	 * Sets the layout, back handling and title, then calls init to start location updates.
	 */
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_register);
		dealBack(this);
		showTitle(this, R.string.register_title);
		init();
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Falls back to 0 when the extra is missing; with 0 neither layout branch in initView runs
		// and dealSubmit sends no request.
		mWhichRegister = getIntent().getIntExtra("whichregister",
				0);
		mInflater = LayoutInflater.from(this);
		dbHelper = AppDataBaseHelper.getInstance(this);
		// The province list is loaded once here, and its name array is reused each time the
		// address popup opens.
		mProvinceList = dbHelper.getProvince();

		mCurrentStrings = getProvinceStr(mProvinceList);
	}

	@Override
	public void initView() {
		mLanguageRl = (RelativeLayout) findViewById(R.id.rl_language);
		mDeptidRl = (RelativeLayout) findViewById(R.id.rl_deptid);
		TextView tv_prof_left = (TextView) findViewById(R.id.tv_prof_left);
		mNurCell = (EditText) findViewById(R.id.et_nurcell);
		mDocClassTv = (TextView) findViewById(R.id.tv_docclass);
		TextView keshi_cell = (TextView) findViewById(R.id.keshi_cell);

		// Doctor layout: shows the department row and the general/specialist picker, hides the
		// nurse phone field and relabels the title and class rows.
		if (mWhichRegister == 1) {
			mLanguageRl.setVisibility(View.GONE);
			mDeptidRl.setVisibility(View.VISIBLE);
			keshi_cell.setText("全科/专科");
			tv_prof_left.setText("医生职称");
			mNurCell.setVisibility(View.GONE);
			mDocClassTv.setVisibility(View.VISIBLE);
			mDocClassTv.setOnClickListener(this);
		} else if (mWhichRegister == 2) {
			mLanguageRl.setVisibility(View.VISIBLE);
			mDeptidRl.setVisibility(View.GONE);
			tv_prof_left.setText("护士职称");
			keshi_cell.setText("常用电话");
			mNurCell.setVisibility(View.VISIBLE);
			mDocClassTv.setVisibility(View.GONE);
		}

		mLanguageTv = (TextView) findViewById(R.id.tv_language);

		mMobileEt = (EditText) findViewById(R.id.et_mobile);
		mVfCodeEt = (EditText) findViewById(R.id.et_verification_code);
		mPasswordEt = (EditText) findViewById(R.id.et_password);
		mConfirmPasswordEt = (EditText) findViewById(R.id.et_confirm_password);
		mVfCodeTv = (TextView) findViewById(R.id.tv_send_verification_code);
		mNameEt = (EditText) findViewById(R.id.et_name);
		mAddressTv = (TextView) findViewById(R.id.tv_address);
		mHospitalEt = (EditText) findViewById(R.id.et_hospital);
		mSexTv = (TextView) findViewById(R.id.tv_sex);
		mDeptTv = (TextView) findViewById(R.id.tv_deptid);
		mBirthdaDtv = (DateTextView) findViewById(R.id.tv_age);
		mProfTv = (TextView) findViewById(R.id.tv_prof);
		mEmailEt = (EditText) findViewById(R.id.et_email);
		mExpertiseEt = (EditText) findViewById(R.id.et_expertise);

		mLanguageRl.setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.rl_sex).setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_prof).setOnClickListener(this);
		findViewById(R.id.rl_deptid).setOnClickListener(this);
		findViewById(R.id.tv_send_verification_code).setOnClickListener(this);

	};

	@Override
	public void dealLogicAfterInitView() {
		mVfCodeTv.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		// Routes clicks to the picker, code-sending and submit actions by view id.
		switch (v.getId()) {
		// 注册
		case R.id.tv_register:
			dealSubmit();
			break;
		case R.id.tv_send_verification_code:
			// 发送验证码
			sendCaptcha();
			break;
		case R.id.rl_sex:
			// 选择性别
			selectedSex();
			break;
		case R.id.rl_address:
			// 选择工作地点
			initAddressPopuptWindowCommunicate(v);
			break;
		case R.id.rl_prof:
			// 选择职称
			selectedProf();
			break;
		case R.id.rl_deptid:
			// 选择科室
			getDept();
			break;
		case R.id.rl_language:
			// 选择语言
			selectLanguage();
			break;
		case R.id.tv_docclass:
			// 选择全科专科
			selectClass();
			break;
		}
	}

	/**
	 * The label shows the display text, while keShiClasss gets the code from
	 * softApplication.getCount; for doctors dealSubmit sends that code and refuses an empty one.
	 */
	private void selectClass() {
		String docClasss[] = { "全科", "专科" };
		new MyPopWindows<String>(this, Arrays.asList(docClasss), "请选择全科/专科",
				new MyPopWindows.popListListener() {
					@Override
					public void popListListener(int postion) {
						if (postion == 0) {
							mDocClassTv.setText("全科");
							keShiClasss = softApplication.getCount("28");
						} else if (postion == 1) {
							mDocClassTv.setText("专科");
							keShiClasss = softApplication.getCount("29");
						}
					}
				});
	}

	// 选择语言
	private void selectLanguage() {
		// Only the label text is stored, and dealSubmit reads that text back, so the display
		// string itself is what the nurse request sends.
		String language[] = { "中文", "英文" };
		new MyPopWindows<String>(this, Arrays.asList(language), "请选择语言",
				new MyPopWindows.popListListener() {
					@Override
					public void popListListener(int postion) {
						if (postion == 0) {
							mLanguageTv.setText("中文");
						} else {
							mLanguageTv.setText("英文");
						}
					}
				});
	}

	// 选择职称
	private void selectedProf() {
		// The display arrays and code arrays are parallel, so one tapped position picks both. For
		// example, a doctor choosing position 2 shows "副主任医师" and stores getCount("64").
		String doctorProf[] = { "住院医师", "主治医师", "副主任医师", "主任医师" };
		String nurserProf[] = { "护士", "护师", "主管护师", "副主任护师", "主任护师" };
		String prof_doctor[] = { softApplication.getCount("62"),
				softApplication.getCount("63"),
				softApplication.getCount("64"), softApplication.getCount("65") };
		String prof_nurse[] = { softApplication.getCount("66"),
				softApplication.getCount("67"),
				softApplication.getCount("68"), softApplication.getCount("69"),
				softApplication.getCount("70") };

		final String profItems[] = (mWhichRegister == 1) ? doctorProf
				: nurserProf;

		final String items[] = (mWhichRegister == 1) ? prof_doctor : prof_nurse;

		new MyPopWindows<String>(this, Arrays.asList(profItems), "请选择职称",
				new MyPopWindows.popListListener() {
					@Override
					public void popListListener(int postion) {
						mProfString = items[postion];

						mProfTv.setText(profItems[postion]);
					}
				});
	}

	// 选择性别
	private void selectedSex() {
		// Stores the code from getCount("1") or getCount("2") for sending and puts the readable
		// label in mSexTv, which dealSubmit checks for emptiness.
		String[] sexItems = { "男", "女" };
		new MyPopWindows<String>(this, Arrays.asList(sexItems), "请选择性别",
				new MyPopWindows.popListListener() {
					@Override
					public void popListListener(int postion) {
						if (postion == 0) {
							mSexString = softApplication.getCount("1");
							mSexTv.setText("男");
						} else {
							mSexString = softApplication.getCount("2");
							mSexTv.setText("女");
						}
					}
				});
	}

	// 选择地址
	private void initAddressPopuptWindowCommunicate(View v) {
		// Builds a bottom popup holding three wheels, each set to a third of the screen width,
		// with listeners that chain province to city to county.
		View view = mInflater.inflate(R.layout.layout_wheel_address, null);
		final TextView finishTextView = (TextView) view
				.findViewById(R.id.tv_finished_address);
		final WheelView wheel_one = (WheelView) view
				.findViewById(R.id.wheel_address_one);
		final WheelView wheel_two = (WheelView) view
				.findViewById(R.id.wheel_address_two);
		final WheelView wheel_three = (WheelView) view
				.findViewById(R.id.wheel_address_three);

		android.view.ViewGroup.LayoutParams layoutParams_three = wheel_three
				.getLayoutParams();
		layoutParams_three.width = getScreenWidth() / 3;
		layoutParams_three.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wheel_three.setLayoutParams(layoutParams_three);
		wheel_three.setVisibleItems(5);

		android.view.ViewGroup.LayoutParams layoutParams = wheel_one
				.getLayoutParams();
		layoutParams.width = getScreenWidth() / 3;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wheel_one.setLayoutParams(layoutParams);

		android.view.ViewGroup.LayoutParams layoutParams_two = wheel_two
				.getLayoutParams();
		layoutParams_two.width = getScreenWidth() / 3;
		layoutParams_two.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wheel_two.setLayoutParams(layoutParams_two);
		wheel_two.setVisibleItems(5);

		// Turns the wheel positions into the current province, city and county. When there are no
		// cities or counties it uses empty objects with null names, so the label logic below falls
		// back to shorter forms.
		finishTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentProvince = wheel_one.getCurrentItem();
				int currentCity = wheel_two.getCurrentItem();
				int currentCunty = wheel_three.getCurrentItem();
				mCurrentProvince = mProvinceList.get(currentProvince);
				// With no cities, the county list is also cleared so counties left over from an
				// earlier province are not picked.
				if (mCityList != null && mCityList.size() != 0) {
					mCurrentCity = mCityList.get(currentCity);
				} else {
					mCurrentCity = new City();
					mCountyList = null;
				}
				if (mCountyList != null && mCountyList.size() != 0) {
					mCurrentCounty = mCountyList.get(currentCunty);
				} else {
					mCurrentCounty = new County();
				}
				// Label rules: with no city name, show the province only; with a city but no
				// county, show province plus city; a province ending in "市" shows province plus
				// county and skips the city; any other province rejects a "市辖区" county with a
				// toast and keeps the popup open.
				if (mCurrentCity.name != null && !mCurrentCity.name.equals("")) {

					if (mCurrentCity.name != null
							&& (mCurrentCounty.name == null || mCurrentCounty.name
									.equals(""))) {
						mAddressTv.setText(mCurrentProvince.name
								+ mCurrentCity.name);
					} else {
						if (mCurrentProvince.name.endsWith("市")) {
							mAddressTv.setText(mCurrentProvince.name
									+ mCurrentCounty.name);
						} else {
							if ("市辖区".equals(mCurrentCounty.name)) {
								showToast("请重新选择其他市辖区");
								return;
							}
							mAddressTv.setText(mCurrentProvince.name
									+ mCurrentCity.name + mCurrentCounty.name);
						}
					}
				} else {
					mAddressTv.setText(mCurrentProvince.name);
				}
				mAddressPw.dismiss();
			}
		});
		// A province change reloads its cities from the database by province code and resets the
		// city wheel to the top; when the province has no cities, the county wheel is emptied too.
		wheel_one.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Province province = mProvinceList.get(newValue);
				String provinceCode = province.code;
				mCityList = dbHelper.getCity(provinceCode);
				String[] city = getCityStr(mCityList);
				ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(
						city);
				wheel_two.setAdapter(wheelAdapter);
				wheel_two.setCurrentItem(0);
				if (mCityList.size() == 0) {
					wheel_three.setAdapter(new ArrayWheelAdapter<String>(
							new String[] {}));
				}
			}
		});
		// A city change reloads its counties by city code and resets the county wheel, so
		// mCountyList always matches the city last scrolled to.
		wheel_two.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				City city = mCityList.get(newValue);
				String cityCode = city.code;
				mCountyList = dbHelper.getCounty(cityCode);
				String[] county = getCountyStr(mCountyList);
				ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(
						county);
				wheel_three.setAdapter(wheelAdapter);
				wheel_three.setCurrentItem(0);
			}
		});

		// The first wheel's adapter is set after both listeners are registered, so the chain is in
		// place before any province change.
		wheel_one.setAdapter(new ArrayWheelAdapter<String>(mCurrentStrings,
				getScreenWidth() / 4));
		wheel_one.setCurrentItem(0);
		wheel_one.setVisibleItems(5);

		// A transparent background with outside touch and focus enabled lets a tap outside the
		// popup close it without a selection.
		mAddressPw = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mAddressPw.setBackgroundDrawable(dw);
		mAddressPw.setOutsideTouchable(true);
		mAddressPw.setFocusable(true);
		mAddressPw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		mAddressPw.update();
	}

	/**
	 * Asks the server for the department list each time the row is tapped. On code 0 it replaces
	 * mDeptList and opens the picker; on another code it shows the server's message; on a null
	 * result it shows a generic error.
	 */
	private void getDept() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getDeptRequest2();
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<DeptResponse>() {

						@Override
						public void onComplete(DeptResponse result,
								String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.code == 0) {
									mDeptList = new ArrayList<Dept>();
									mDeptList = (ArrayList<Dept>) result.depts;

									final String[] deptStr = getDeptStr(mDeptList);
									selectDept(deptStr);

								} else {
									showToast(result.msg);
								}
							} else {
								showToast(R.string.register_toast_getdept_error);
							}
						}
					});
		}

	}

	/**
	 * deptStr was built from mDeptList in the same order, so the tapped position picks both the
	 * label and the Dept object.
	 */
	private void selectDept(final String[] deptStr) {
		new MyPopWindows<String>(this, Arrays.asList(deptStr), "请选择科室",
				new MyPopWindows.popListListener() {
					@Override
					public void popListListener(int postion) {
						mDeptTv.setText(deptStr[postion]);
						mDept = mDeptList.get(postion);
					}
				});
	}

	// 发送验证码
	private void sendCaptcha() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			final String phonenum = mMobileEt.getText().toString().trim();
			if (phonenum.equals("")) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(phonenum)) {
				showToast("手机号格式不正确");
			} else {
				Request request = RequestMaker.getInstance().getCodeRequest(
						phonenum);
				showProgressDialog();
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

							@Override
							public void onComplete(SubBaseResponse result,
									String resultString) {
								dismissProgressDialog();
								if (result != null) {
									if (result.code == 0) {
										showToast(R.string.register_toast_getcaptcha_success);
										// The first tick comes after one second and the rest
										// follow every second. TimerTask runs on the Timer's own
										// thread, so each tick is posted to the UI thread before
										// touching the button.
										timer = new Timer();
										task = new TimerTask() {

											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// Trace: the first tick makes recLen 59 and shows
														// "(59)"; the sixtieth shows "(0)"; the sixty-first
														// makes it -1, which restores the label, re-enables
														// the button, cancels the timer and resets the count
														// to 60.
														recLen--;
														mVfCodeTv.setEnabled(false);
														if (recLen < 0) {
															mVfCodeTv
																	.setText("发送验证码");
															mVfCodeTv
																	.setEnabled(true);
															timer.cancel();
															recLen = 60;
														} else {
															mVfCodeTv.setText("发送验证码"
																	+ "\n("
																	+ recLen
																	+ ")");
														}

													}
												});

											}
										};
										timer.schedule(task, 1000, 1000);
									} else {
										showToast(result.msg);
									}
								} else {
									showToast(R.string.register_toast_getcaptcha_error);
								}
							}
						});
			}
		}
	}

	/**
	 * Checks fields in order, and the first failure shows its toast and stops. Mobile, code,
	 * password (at least 6 characters and matching the confirmation), name, sex, birthday, title
	 * and workplace come first, then the role-specific checks after the address is built.
	 */
	private void dealSubmit() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String vfcodeString;
			mobileString = mMobileEt.getText().toString().trim();
			vfcodeString = mVfCodeEt.getText().toString().trim();
			passwordString = mPasswordEt.getText().toString().trim();
			String confirmPasswordString = mConfirmPasswordEt.getText()
					.toString().trim();
			String birthdayString = mBirthdaDtv.getText().toString().trim();
			String nameString = mNameEt.getText().toString().trim();
			String sexString = mSexTv.getText().toString().trim();
			String emailString = mEmailEt.getText().toString().trim();
			String expertiseString = mExpertiseEt.getText().toString().trim();
			String hospitalString = mHospitalEt.getText().toString().trim();
			String languageString = mLanguageTv.getText().toString().trim();
			String strDocNur;
			if (mobileString.equals("")) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(mobileString)) {
				showToast("手机号格式不正确");
			} else if (vfcodeString.equals("")) {
				showToast("验证码不能为空");
			} else if (passwordString.equals("")) {
				showToast("密码不能为空");
			} else if (passwordString.length() < 6) {
				showToast("密码长度不能小于6位");
			} else if (!passwordString.equals(confirmPasswordString)) {
				showToast("密码和确认密码不一致");
			} else if (nameString.equals("")) {
				showToast("真实姓名不能为空");
			} else if (sexString.equals("")) {
				showToast("性别不能为空");
			} else if (birthdayString.equals("")) {
				showToast("出生年月不能为空");
			} else if (mProfString == null || mProfString.equals("")) {
				showToast("职称不能为空");
			} else if (mCurrentProvince == null) {
				showToast("工作地点不能为空");
			} else {
				// Reaching here means the finish button ran, and it always sets province, city and
				// county together. City names "市辖区" and "县" are left out of both the text and the
				// codes. Names are joined with spaces and codes with commas, for example province
				// P, city C, county K gives "P,C,K".
				String address = null, addressCode = null;
				if (mCurrentCity.name != null && !mCurrentCity.name.equals("")) {
					if (mCurrentCity.name != null
							&& (mCurrentCounty.name == null || mCurrentCounty.name
									.equals(""))) {
						if (mCurrentCity.name.equals("市辖区")
								|| mCurrentCity.name.equals("县")) {
							address = mCurrentProvince.name;
							addressCode = mCurrentProvince.code;
						} else {
							address = mCurrentProvince.name + " "
									+ mCurrentCity.name;
							addressCode = mCurrentProvince.code + ","
									+ mCurrentCity.code;
						}
					} else {
						if (mCurrentCity.name.equals("市辖区")
								|| mCurrentCity.name.equals("县")) {
							address = mCurrentProvince.name + " "
									+ mCurrentCounty.name;
							addressCode = mCurrentProvince.code + ","
									+ mCurrentCounty.code;
						} else {
							address = mCurrentProvince.name + " "
									+ mCurrentCity.name + " "
									+ mCurrentCounty.name;
							addressCode = mCurrentProvince.code + ","
									+ mCurrentCity.code + ","
									+ mCurrentCounty.code;
						}
					}

				} else {
					address = mCurrentProvince.name;
					addressCode = mCurrentProvince.code;
				}

				// Second group of checks: hospital, then department for doctors or language for
				// nurses, then expertise and e-mail presence and format.
				if (hospitalString.equals("")) {
					showToast("所在医院不能为空");
				} else if (mWhichRegister == 1 && mDept == null) {
					showToast("科室不能为空");
				} else if (mWhichRegister == 2 && languageString.equals("")) {
					showToast("语言不能为空");
				} else if (expertiseString.equals("")) {
					showToast("专长不能为空");
				} else if (emailString.equals("")) {
					showToast("邮箱不能为空");
				} else if (!VerifyCheck.isEmailVerify(emailString)) {
					showToast("邮箱格式不正确");
				} else {
					// strDocNur carries the general/specialist code for doctors and the typed
					// common phone for nurses; either must be non-empty.
					if (mWhichRegister == 1) {
						strDocNur = keShiClasss;
						if (StringUtil.isNullOrEmpty(strDocNur)) {
							showToast("全科/专科不能为空");
							return;
						}

					} else {
						strDocNur = mNurCell.getText().toString().trim();
						if (StringUtil.isNullOrEmpty(strDocNur)) {
							showToast("常用电话不能为空");
							return;
						}
					}
					// Stays null for nurses; for doctors the earlier check guarantees mDept is
					// set.
					String deptString = null;
					if (mDept != null) {
						deptString = mDept.deptid;
					}

					if (mWhichRegister == 1) {
						// The doctor request passes getCount("5") and the coordinates last saved
						// by onLocationChanged; if no fix has arrived, it sends whatever the
						// preferences already hold.
						Request request = RequestMaker
								.getInstance()
								.postRstDoctorRequest(
										deptString,
										nameString,
										mSexString,
										strDocNur,
										birthdayString,
										address,
										emailString,
										expertiseString,
										softApplication.getCount("5"),
										mProfString,
										SharedPrefHelper.getInstance()
												.getLongitude(),
										SharedPrefHelper.getInstance()
												.getLatitude(), mobileString,
										passwordString, vfcodeString,
										addressCode, hospitalString);
						showProgressDialog();
						getNetWorkDate(request,
								new HttpRequestAsyncTask.OnCompleteListener<RegisterResponse>() {

									@Override
									public void onComplete(
											RegisterResponse result,
											String resultString) {
										dismissProgressDialog();
										if (result != null) {
											// On success it saves the account id, puts the
											// returned staffid into UserInfo as doctorid, and
											// opens identity authentication with staffType "1"
											// under request code AUTH.
											if (result.code == 0) {
												showToast(R.string.register_toast_register_success);
												sharedp.setAccountId(result.accountid);
												UserInfo userInfo = new UserInfo();
												userInfo.accountid = result.accountid;
												userInfo.doctorid = result.staffid;
												SoftApplication.softApplication
														.setUserInfo(userInfo);

												Intent intent2 = new Intent(
														RegisterActivityBak.this,
														IDAuthActivity.class);
												intent2.putExtra("staffType",
														"1");

												startActivityForResult(
														intent2, AUTH);
											} else {
												showToast(result.msg);
											}
										} else {
											showToast(R.string.register_toast_register_error);
										}
									}
								});
					} else if (mWhichRegister == 2) {

						// The nurse request differs by passing the language label and
						// getCount("6") and by having no department.
						Request request = RequestMaker.getInstance()
								.postRstNurseRequest(
										nameString,
										mSexString,
										strDocNur,
										birthdayString,
										address,
										emailString,
										expertiseString,
										softApplication.getCount("6"),
										mProfString,
										languageString,
										SharedPrefHelper.getInstance()
												.getLongitude(),
										SharedPrefHelper.getInstance()
												.getLatitude(), mobileString,
										passwordString, vfcodeString,
										addressCode, hospitalString);
						showProgressDialog();
						getNetWorkDate(request,
								new HttpRequestAsyncTask.OnCompleteListener<RegisterResponse>() {

									@Override
									public void onComplete(
											RegisterResponse result,
											String resultString) {
										dismissProgressDialog();

										if (result != null) {
											// On success it saves the account id, puts staffid
											// into UserInfo as nurseid, and opens identity
											// authentication with staffType "2".
											if (result.code == 0) {
												showToast(R.string.register_toast_register_success);
												sharedp.setAccountId(result.accountid);
												UserInfo userInfo = new UserInfo();
												userInfo.accountid = result.accountid;
												userInfo.nurseid = result.staffid;
												SoftApplication.softApplication
														.setUserInfo(userInfo);

												Intent intent2 = new Intent(
														RegisterActivityBak.this,
														IDAuthActivity.class);
												intent2.putExtra("staffType",
														"2");

												startActivityForResult(
														intent2, AUTH);
											} else {
												showToast(result.msg);
											}
										} else {
											showToast(R.string.register_toast_register_error);
										}
									}
								});
					}
				}
			}
		}
	}

	/**
	 * Stops the countdown and the location updates so no callback reaches a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}

	/**
	 * Copies names in list order so each wheel or picker index matches a list index; an empty list
	 * gives an empty array. The three helpers below work the same way.
	 */
	private String[] getProvinceStr(ArrayList<Province> provinceList) {
		int size = provinceList.size();
		String names[] = new String[size];
		for (int i = 0; i < size; i++) {
			Province province = provinceList.get(i);
			String name = province.name;
			names[i] = name;
		}
		return names;
	}

	private String[] getCityStr(ArrayList<City> cityList) {
		int size = cityList.size();
		String names[] = new String[size];
		for (int i = 0; i < size; i++) {
			City city = cityList.get(i);
			String name = city.name;
			names[i] = name;
		}
		return names;
	}

	private String[] getCountyStr(ArrayList<County> countyList) {
		int size = countyList.size();
		String names[] = new String[size];
		for (int i = 0; i < size; i++) {
			County county = countyList.get(i);
			String name = county.name;
			names[i] = name;
		}
		return names;
	}

	private String[] getDeptStr(ArrayList<Dept> dept) {
		int size = dept.size();
		String names[] = new String[size];
		for (int i = 0; i < size; i++) {
			Dept deptS = dept.get(i);
			String name = deptS.name;
			names[i] = name;
		}
		return names;
	}

	/**
	 * Turns GPS off and asks for updates through the "lbs" provider, delivered to this activity;
	 * onDestroy removes them.
	 */
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData(
				"lbs", -1, 15, this);

	}

	/**
	 * The plain LocationListener callbacks are left empty; only the AMapLocation callback stores
	 * coordinates.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 means a usable fix; latitude and longitude are stored as strings by
		// string concatenation, and dealSubmit reads them. Any other outcome is only logged.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			// 获取x,y--经纬度
			SharedPrefHelper.getInstance().setLatitude(
					amapLocation.getLatitude() + "");
			SharedPrefHelper.getInstance().setLongitude(
					amapLocation.getLongitude() + "");
			LogUtil.log("精度=" + amapLocation.getLatitude() + ",纬度="
					+ amapLocation.getLongitude());
		} else {
			Log.e("AmapErr", "Location ERR:"
					+ (amapLocation != null ? amapLocation.getAMapException()
							.getErrorCode() : null));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the authentication request returning code 11 passes the registered mobile and
		// password back with RESULT_OK and closes this screen; any other result leaves it open.
		if (requestCode == AUTH && resultCode == 11) {
			Intent intent = new Intent();
			intent.putExtra("mobile", mobileString);
			intent.putExtra("password", passwordString);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
