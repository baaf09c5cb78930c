/*
 * Lets the user set a consultation time window and the weekdays it applies to, then saves it to
 * the server or deletes it. Four wheel views pick the begin and end hour (7 to 23) and minute (0
 * to 59), and their listeners keep zero-padded strings and wheel indices in fields. Weekdays are
 * picked in DoPhoneChoseWeekDayActivity, which is started with the current wheel indices. This
 * screen reads the picked days, indices and where/id values from its launching intent in onResume,
 * and loads the saved days from the server when none were picked. Save picks an add or a change
 * request by the first character of the where value.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.myshequ.bean.WeekListBean;
import com.brameria.hshhylyh.myshequ.response.DoCallResponse;
import com.brameria.hshhylyh.myshequ.response.ShowSelectTimeResponse;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.wheel.ArrayWhellForCallPhoneAdapter;
import com.brameria.hshhylyh.widget.wheel.OnVIPWheelChangedListener;
import com.brameria.hshhylyh.widget.wheel.VIPWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置时间
 *
 * */
public class DoPhoneTimeChoseActivity extends BaseActivity {
	private LinearLayout ll_left_doPhone_time;
	private VIPWheelView whell_beginHour, whell_beginMinute, whell_endHour, whell_endMinute;
	/** 选择周几的布局 */
	private RelativeLayout rl_doPhone;
	/** 显示所选的周几 */
	private TextView tv_doPhone_callTime;
	/**
	 * 保存 / 删除
	 */
	private TextView dialog_doPhoneTime_save, dialog_doPhoneTime_delete;
	private Context mContext = DoPhoneTimeChoseActivity.this;
	/**
	 * Display text of the days picked on the weekday screen, read from the "choseWeek" extra with
	 * a leading separator that onResume strips.
	 */
	private String choseWeek;
	/**
	 * Comma-separated day ids sent with save, taken from the "sendChoseDayString" extra or built
	 * from the server list; save is refused while it is null or empty.
	 */
	private String sendChoseDayString = "";
	/**
	 * Display text built from the server's week list in loadTimeData.
	 */
	private String choseWeek1 = "";
	private String sendChoseDayString1 = "";
	private String accountid;

	/**
	 * "0" when every day is chosen, "1" for any other set of days; sent with save.
	 */
	private String specificationtype;
	/**
	 * Zero-padded two-digit parts set by the wheel listeners; save joins them into begintime and
	 * endtime, so these defaults give 07:00 until a wheel reports a change.
	 */
	private String startHour = "07";
	private String startMinute = "00";
	private String endHour = "07";
	private String endMinute = "00";
	/**
	 * Times sent to the server as hour:minute.
	 */
	private String begintime, endtime;
	/**
	 * Mode string from the "where1" extra, falling back to where; a first character "2" selects
	 * the change request, and a second character "2" opens PhoneConsultationActivity after a
	 * successful save.
	 */
	private String wheString;
	private static final String TAG = "DoPhoneTimeChose";
	/**
	 * Both come from the launching intent; id names the saved time for the change and delete
	 * requests.
	 */
	private String id, where;
	/**
	 * 数据源
	 */
	private List<WeekListBean> weekList = new ArrayList<WeekListBean>();
	/**
	 * Fallback for id, read from the "idString" extra.
	 */
	private String idString;
	/**
	 * Wheel indices; an hour index is the hour minus 7, so 0 to 16 covers 7 to 23, and a minute
	 * index equals the minute.
	 */
	private int postion_startHour = 0, position_startMinute = 0, position_endHour = 0, position_endMinute = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dophone_calltime);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		ll_left_doPhone_time = (LinearLayout) findViewById(R.id.ll_left_doPhone_time);
		whell_beginHour = (VIPWheelView) findViewById(R.id.wheel_beginTime_hour);
		whell_beginMinute = (VIPWheelView) findViewById(R.id.wheel_beginTime_minute);
		whell_endHour = (VIPWheelView) findViewById(R.id.wheel_endTime_hour);
		whell_endMinute = (VIPWheelView) findViewById(R.id.wheel_endTime_minute);

		// 点击选择周几的View
		rl_doPhone = (RelativeLayout) findViewById(R.id.rl_doPhone);
		// 所选的周几
		tv_doPhone_callTime = (TextView) findViewById(R.id.tv_doPhone_callTime);
		dialog_doPhoneTime_save = (TextView) findViewById(R.id.dialog_doPhoneTime_save);
		dialog_doPhoneTime_delete = (TextView) findViewById(R.id.dialog_doPhoneTime_delete);
		dialog_doPhoneTime_delete.setOnClickListener(this);
		rl_doPhone.setOnClickListener(this);
		ll_left_doPhone_time.setOnClickListener(this);
		dialog_doPhoneTime_save.setOnClickListener(this);
	}

	/**
	 * clickFlagSave is 1 while save may be sent and 2 once a request has started; only onResume
	 * resets it, so one save goes out per visit.
	 */
	private int clickFlagSave = 1, clickFlagDelete = 1;

	/**
	 * initData runs here and again in every onResume; the account id is used only by the add
	 * request.
	 */
	@Override
	public void dealLogicAfterInitView() {
		initData(this);
		accountid = SoftApplication.softApplication.getUserInfo().accountid;
	}

	/**
	 * Parses the begin and end time extras into wheel indices before super.onCreate runs, and only
	 * when a where extra is present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		where = intent.getStringExtra("where");
		id = intent.getStringExtra("id");
		if (where != null && where.length() != 0) {
			String endTime = intent.getStringExtra("endtime");
			String begintime = intent.getStringExtra("begintime");
			if (begintime != null && begintime.length() != 0) {
				// A four-character time has a one-digit hour, e.g. "8:30" gives hour index 8 - 7 =
				// 1 and minute 30; a longer one such as "09:15" gives index 2 and minute 15.
				if (begintime.length() == 4) {
					postion_startHour = Integer.parseInt(begintime.substring(0, 1)) - 7;
					position_startMinute = Integer.parseInt(begintime.substring(2, 4));
				} else {
					postion_startHour = Integer.parseInt(begintime.substring(0, 2)) - 7;
					position_startMinute = Integer.parseInt(begintime.substring(3, 5));
				}
			}
			if (endTime != null && endTime.length() != 0) {
				if (endTime.length() == 4) {
					position_endHour = Integer.parseInt(endTime.substring(0, 1)) - 7;
					position_endMinute = Integer.parseInt(endTime.substring(2, 4));
				} else {
					position_endHour = Integer.parseInt(endTime.substring(0, 2)) - 7;
					position_endMinute = Integer.parseInt(endTime.substring(3, 5));
				}
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// choseWeek is only assigned in onResume, which runs after onStart, so the picked days are
		// read from the intent here; the saved days load from the server only when none were picked.
		String pickedWeek = getIntent().getStringExtra("choseWeek");
		if (pickedWeek == null || pickedWeek.length() == 0) {
			loadTimeData(id);
		}
		super.onStart();
	}

	/**
	 * <p>
	 * 获取时间列表
	 * </p>
	 * 
	 * @param id
	 */
	private void loadTimeData(String id) {
		getNetWorkDate(RequestMaker.getInstance().getShowSelectTime(id),
				new HttpRequestAsyncTask.OnCompleteListener<ShowSelectTimeResponse>() {
					@Override
					public void onComplete(ShowSelectTimeResponse result, String errormsg) {
						// Lists are rebuilt only on code "0" with a non-null week list; a null
						// result or any other code leaves the screen unchanged.
						if (null != result && result.code.equals("0") && result.weekList != null) {
							choseWeek1 = "";
							weekList = result.weekList;
							// Each day with status 1 adds ",weekStr" to the display text and ",id"
							// to the id list, so both start with a separator.
							for (int i = 0; i < weekList.size(); i++) {
								if (weekList.get(i).status == 1) {
									choseWeek1 = choseWeek1 + "," + weekList.get(i).weekStr;
									sendChoseDayString = sendChoseDayString + "," + weekList.get(i).id;
								}
							}
							if (choseWeek1.length() > 0) {
								System.out.println("sendChoseDayString1---------" + sendChoseDayString);
								// If sendChoseDayString was null here, Java concatenation puts
								// "null" in front, so all seven days give "null,0,1,2,3,4,5,6";
								// dropping the first character leaves "ull,0,...,6", which the
								// save methods strip back to "0,1,2,3,4,5,6".
								if (sendChoseDayString.equals("null,0,1,2,3,4,5,6")) {
									sendChoseDayString = sendChoseDayString
											.substring(1, sendChoseDayString.length());
									specificationtype = "0";
									tv_doPhone_callTime.setText("每天");
								} else {
									// Dropping the first character removes the leading comma, e.g.
									// ",a,b" becomes "a,b"; an id list begun as "null,1,3" becomes
									// "ull,1,3" and is stripped on save.
									choseWeek1 = choseWeek1.substring(1, choseWeek1.length());
									sendChoseDayString = sendChoseDayString.substring(1, sendChoseDayString.length());
									specificationtype = "1";
									tv_doPhone_callTime.setText(choseWeek1);
								}
							}
						}
					}
				});
	}

	@Override
	protected void onResume() {
		// Returning to the screen allows save and delete again.
		clickFlagDelete = 1;
		clickFlagSave = 1;
		Intent intent = getIntent();
		choseWeek = intent.getStringExtra("choseWeek");
		sendChoseDayString = intent.getStringExtra("sendChoseDayString");
		wheString = intent.getStringExtra("where1");
		idString = intent.getStringExtra("idString");
		// Indices from the weekday screen replace the ones parsed in onCreate; only the start hour
		// is checked, so the other three extras must come with it or parseInt fails.
		if (intent.getStringExtra("position_startHour") != null
				&& intent.getStringExtra("position_startHour").length() != 0) {
			postion_startHour = Integer.parseInt(intent.getStringExtra("position_startHour"));
			position_startMinute = Integer.parseInt(intent.getStringExtra("position_startMinute"));
			position_endHour = Integer.parseInt(intent.getStringExtra("position_endHour"));
			position_endMinute = Integer.parseInt(intent.getStringExtra("position_endMinute"));
		}
		initData(this);

		// Both day extras are expected together, because the id list is trimmed without a null
		// check whenever display text is present.
		if (choseWeek != null && choseWeek.length() != 0) {
			tv_doPhone_callTime.setText("");
			choseWeek = choseWeek.substring(1, choseWeek.length());
			sendChoseDayString = sendChoseDayString.substring(1, sendChoseDayString.length());
			// All seven ids mean every day and are sent as the single id "0" with type "0"; ids 0
			// to 4 get the weekday label but keep type "1" and the full list.
			if (sendChoseDayString.equals("0,1,2,3,4,5,6")) {
				tv_doPhone_callTime.setText("每天");
				specificationtype = "0";
				sendChoseDayString = "0";
			} else if (sendChoseDayString.equals("0,1,2,3,4")) {
				specificationtype = "1";
				tv_doPhone_callTime.setText("周一至周五");
			} else {
				specificationtype = "1";
				System.out.println("choseWeek--============" + choseWeek);
				tv_doPhone_callTime.setText(choseWeek);
			}
		}
		super.onResume();
	}

	/**
	 * <p>
	 * 添加咨询时间
	 * </p>
	 */
	private void loadData() {
		showProgressDialog();
		clickFlagSave = 2;
		// Removes the "ull," left when loadTimeData built the id list on a null string, e.g.
		// "ull,2,4" becomes "2,4".
		if (sendChoseDayString.length() > 4 && sendChoseDayString.substring(0, 4).equals("ull,")) {
			sendChoseDayString = sendChoseDayString.replace("ull,", "");
		}
		// Adds a new time for the logged-in account; a non-zero code shows the server message, and
		// a null result only closes the progress dialog.
		getNetWorkDate(RequestMaker.getInstance().getAddConsultationTime(accountid, specificationtype,
				sendChoseDayString, begintime, endtime), new HttpRequestAsyncTask.OnCompleteListener<DoCallResponse>() {
			@Override
			public void onComplete(DoCallResponse result, String errormsg) {
				dismissProgressDialog();
				if (null != result) {
					if (result.code.equals("0")) {
						// The screen leaves for PhoneConsultationActivity only when the second
						// character of the where value is "2"; otherwise it stays and
						// clickFlagSave stays 2.
						if (wheString.substring(1, 2).equals("2")) {
							Intent intent = new Intent().setClass(mContext, PhoneConsultationActivity.class);
							startActivity(intent);
						}
					} else {
						showToastLong(result.msg);
					}
				}

			}

		});
	}

	private void loadData2() {
		showProgressDialog();
		clickFlagSave = 2;
		// Falls back to idString when no id came with the intent.
		if (StringUtil.isNullOrEmpty(id)) {
			id = idString;
		}
		System.out.println("sendChoseDayString--------------=1" + sendChoseDayString);
		if (sendChoseDayString.length() > 4 && sendChoseDayString.substring(0, 4).equals("ull,")) {
			sendChoseDayString = sendChoseDayString.replace("ull,", "");
		}

		// Changes the time stored under id; a non-zero code shows a fixed failure toast rather
		// than the server message.
		getNetWorkDate(RequestMaker.getInstance().getChangeConsultationTime(id, specificationtype, sendChoseDayString,
				begintime, endtime), new HttpRequestAsyncTask.OnCompleteListener<DoCallResponse>() {
			@Override
			public void onComplete(DoCallResponse result, String errormsg) {
				dismissProgressDialog();
				if (null != result) {
					if (result.code.equals("0")) {
						if (wheString.substring(1, 2).equals("2")) {
							Intent intent = new Intent().setClass(mContext, PhoneConsultationActivity.class);
							startActivity(intent);
						}
					} else {
						showToastLong("保存失败");
					}
				}

			}

		});
	}

	private void initData(final BaseActivity context) {

		// Index 16 is 23:00, the last hour; its minute wheel is reset to 0 and consumes every
		// touch, so no later minute can be picked.
		if (postion_startHour == 16) {
			whell_beginMinute.setCurrentItem(0);
			whell_beginMinute.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		if (position_endHour == 16) {
			whell_endMinute.setCurrentItem(0);
			whell_endMinute.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}

		// One hour label array serves both hour wheels, and one minute array serves both minute
		// wheels.
		String[] beginHour = new String[17];
		String[] beginMinute = new String[60];
		for (int i = 0; i < 17; i++) {
			beginHour[i] = i + 7 + "时";
		}
		for (int i = 0; i < 60; i++) {
			beginMinute[i] = i + "分";
		}
		// 开始小时
		ViewGroup.LayoutParams layoutParams = whell_beginHour.getLayoutParams();
		// Each wheel takes a quarter of the screen width and shows five rows.
		layoutParams.width = context.getScreenWidth() / 4;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		whell_beginHour.setLayoutParams(layoutParams);
		whell_beginHour.setVisibleItems(5);
		// 开始分钟
		ViewGroup.LayoutParams layoutParams1 = whell_beginMinute.getLayoutParams();
		layoutParams1.width = context.getScreenWidth() / 4;
		layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		whell_beginMinute.setLayoutParams(layoutParams1);
		whell_beginMinute.setVisibleItems(5);
		// 结束时间
		ViewGroup.LayoutParams layoutParams2 = whell_endHour.getLayoutParams();
		layoutParams2.width = context.getScreenWidth() / 4;
		layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		whell_endHour.setLayoutParams(layoutParams2);
		whell_endHour.setVisibleItems(5);

		ViewGroup.LayoutParams layoutParams3 = whell_endMinute.getLayoutParams();
		layoutParams3.width = context.getScreenWidth() / 4;
		layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		whell_endMinute.setLayoutParams(layoutParams3);
		whell_endMinute.setVisibleItems(5);

		whell_beginHour.addChangingListener(new OnVIPWheelChangedListener() {
			@Override
			public void onChanged(VIPWheelView wheel, int oldValue, int newValue) {
				// Indices 0 to 2 are hours 7 to 9 and get a leading zero, e.g. index 2 gives "09"
				// and index 3 gives "10".
				if (newValue < 3) {
					startHour = "0" + (newValue + 7);
				} else {
					startHour = (newValue + 7) + "";
				}
				if (newValue == 16) {
					whell_beginMinute.setCurrentItem(0);
					whell_beginMinute.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});
				} else {
					// For any hour below 23 the listener returns false, so touches reach the
					// minute wheel again.
					whell_beginMinute.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return false;
						}
					});
				}
				postion_startHour = newValue;
			}
		});

		whell_beginMinute.addChangingListener(new OnVIPWheelChangedListener() {
			@Override
			public void onChanged(VIPWheelView wheel, int oldValue, int newValue) {
				// Minutes below 10 are padded, e.g. 5 gives "05", so the digits line up for the
				// save check.
				if (newValue < 10) {
					startMinute = "0" + newValue;
				} else {
					startMinute = newValue + "";
				}
				position_startMinute = newValue;
			}
		});
		whell_endHour.addChangingListener(new OnVIPWheelChangedListener() {
			@Override
			public void onChanged(VIPWheelView wheel, int oldValue, int newValue) {
				if (newValue < 3) {
					endHour = "0" + (newValue + 7);
				} else {
					endHour = (newValue + 7) + "";
				}
				if (newValue == 16) {
					whell_endMinute.setCurrentItem(0);
					whell_endMinute.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});
				} else {
					whell_endMinute.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return false;
						}
					});
				}
				position_endHour = newValue;
			}
		});
		whell_endMinute.addChangingListener(new OnVIPWheelChangedListener() {
			@Override
			public void onChanged(VIPWheelView wheel, int oldValue, int newValue) {
				if (newValue < 10) {
					endMinute = "0" + newValue;
				} else {
					endMinute = newValue + "";
				}
				position_endMinute = newValue;
			}
		});
		whell_beginHour.setAdapter(new ArrayWhellForCallPhoneAdapter<String>(beginHour));
		whell_beginMinute.setAdapter(new ArrayWhellForCallPhoneAdapter<String>(beginMinute));
		whell_endHour.setAdapter(new ArrayWhellForCallPhoneAdapter<String>(beginHour));
		whell_endMinute.setAdapter(new ArrayWhellForCallPhoneAdapter<String>(beginMinute));

		// Computed from the wheels before the saved indices are restored, and without padding; the
		// save button overwrites both from the padded strings before any request.
		begintime = whell_beginHour.getCurrentItem() + 7 + ":" + whell_beginMinute.getCurrentItem();
		endtime = whell_endHour.getCurrentItem() + 7 + ":" + whell_endMinute.getCurrentItem();
		// Restores the indices parsed in onCreate or read in onResume.
		whell_beginHour.setCurrentItem(postion_startHour);
		whell_beginMinute.setCurrentItem(position_startMinute);
		whell_endHour.setCurrentItem(position_endHour);
		whell_endMinute.setCurrentItem(position_endMinute);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 保存时间按钮
		case R.id.dialog_doPhoneTime_save:
			begintime = startHour + ":" + startMinute;
			endtime = endHour + ":" + endMinute;
			// The padded parts form HHmm numbers for the order check, e.g. 07:50 gives 750 and
			// 08:05 gives 805; without minute padding 08:5 would give 85 and compare as earlier.
			// Equal times are refused too.
			String s = startHour + startMinute;
			String e = endHour + endMinute;
			if (Integer.parseInt(s) >= Integer.parseInt(e)) {
				showToast("开始时间不能大于等于结束时间");
				return;
			}
			// Days must be chosen first; wheString then falls back to where before its first
			// character picks change ("2") or add.
			if (sendChoseDayString == null || sendChoseDayString.length() == 0) {
				showToast("请前往选择日期");
			} else {
				if (StringUtil.isNullOrEmpty(wheString)) {
					wheString = where;
				}
				if (clickFlagSave == 1) {
					if (wheString.substring(0, 1).equals("2")) {
						loadData2();
					} else {
						loadData();
					}

				}

			}
			break;
		// 删除时间按钮
		case R.id.dialog_doPhoneTime_delete:
			// Delete does nothing when there is no id.
			if (StringUtil.isNullOrEmpty(id)) {
				return;
			} else {
				deleteTimeData(id);
			}
			break;
		// 设置周几
		case R.id.rl_doPhone:
			Intent intent = new Intent().setClass(mContext, DoPhoneChoseWeekDayActivity.class);
			// Fills where and id from the extras read in onResume so the weekday screen gets them
			// along with the current wheel indices as strings.
			if (where == null || where.length() == 0) {
				where = wheString;
			}
			if (id == null || id.length() == 0) {
				id = idString;
			}
			intent.putExtra("position_startHour", postion_startHour + "");
			intent.putExtra("position_startMinute", position_startMinute + "");
			intent.putExtra("position_endHour", position_endHour + "");
			intent.putExtra("position_endMinute", position_endMinute + "");
			intent.putExtra("where", where);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.ll_left_doPhone_time:
			// Goes back, then finishes this screen.
			onBackPressed();
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * <p>
	 * 删除时间列表
	 * </p>
	 * 
	 * @param id
	 */
	protected void deleteTimeData(String id) {
		// Deletes the time under id; on success it shows a toast and leaves the screen, while a
		// null result or non-zero code only closes the progress dialog.
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getDelteTime(id), new HttpRequestAsyncTask.OnCompleteListener<DoCallResponse>() {
			@Override
			public void onComplete(DoCallResponse result, String errormsg) {
				dismissProgressDialog();
				if (null != result && result.code.equals("0")) {
					showToast("删除成功");
					onBackPressed();
					finish();
				}
			}

		});
	}

}
