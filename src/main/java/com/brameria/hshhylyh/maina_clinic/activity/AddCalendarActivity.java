/*
 * Screen for creating an agenda entry, or editing and deleting one when a MineSchedule arrives
 * under the "mineSchedules" extra. Clicks go through onClickEvent to clickedWhich, which opens a
 * TimePickerFragment for either time field, a type chooser, the delete request, or addCalendar.
 * addCalendar validates the form in a fixed order, stopping at the first failure with a toast,
 * then sends an add or update request. Any successful request ends the activity with RESULT_OK and
 * a "which" extra: 3 for added, 2 for edited, 1 for deleted.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.TimePickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AddCalendarActivity extends BaseActivity {
	private TextView mRightTv, mDeleteTv;
	private TextView mBegintimeTv, mEndtimeTv, mThemeTv;
	private EditText mClinicEt;
	private MineSchedule mMineSchedule;
	private String selectDate;
	private EditText et_theme;
	/**
	 * Labels shown in the type chooser; the picked index also selects which
	 * softApplication.getCount key fills catalog.
	 */
	private String[] strings = { "会议", "课程", "预约" };
	/**
	 * Sent unchanged with add and update requests, so saving without picking a type sends the
	 * empty string.
	 */
	private String catalog = "";


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_calendar);
		dealBack(this);
		setMyTitle(this, true, true, true, false, 0, "", "新增日程", "添加", 0);
		// This date is what initView writes into both time fields and what each TimePickerFragment
		// is started with.
		selectDate = this.getIntent().getExtras().getString("selectDate");
	}

	@Override
	public void dealLogicBeforeInitView() {
		mMineSchedule = (MineSchedule) getIntent().getSerializableExtra("mineSchedules");
	}

	@Override
	public void initView() {
		mRightTv = (TextView) findViewById(R.id.tv_count);
		mRightTv.setVisibility(View.VISIBLE);
		mBegintimeTv = (TextView) findViewById(R.id.tv_begintime);
		mEndtimeTv = (TextView) findViewById(R.id.tv_endtime);
		mBegintimeTv.setText(selectDate);
		mEndtimeTv.setText(selectDate);
		mClinicEt = (EditText) findViewById(R.id.et_clinic);
		et_theme = (EditText) findViewById(R.id.et_theme);
		mThemeTv = (TextView) findViewById(R.id.tv_theme);
		mDeleteTv = (TextView) findViewById(R.id.tv_delete);
	}

	@Override
	public void dealLogicAfterInitView() {
		mRightTv.setOnClickListener(this);
		mBegintimeTv.setOnClickListener(this);
		mEndtimeTv.setOnClickListener(this);
		mThemeTv.setOnClickListener(this);
		mDeleteTv.setOnClickListener(this);
		// Edit mode overwrites the prefilled date with the stored times and is the only case where
		// the delete button becomes visible.
		if (mMineSchedule != null) {
			showTitle(this, StringUtil.getIdString(R.string.xiugairicheng));
			mBegintimeTv.setText(mMineSchedule.begintime);
			mEndtimeTv.setText(mMineSchedule.endtime);
			mClinicEt.setText(mMineSchedule.position);
			mThemeTv.setText(mMineSchedule.theme);
			et_theme.setText(mMineSchedule.theme);

			mDeleteTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		clickedWhich(v.getId());
	}

	private void clickedWhich(final int id) {
		switch (id) {
		case R.id.tv_begintime:
			selectTime(mBegintimeTv, selectDate);
			break;
		case R.id.tv_endtime:
			selectTime(mEndtimeTv, selectDate);
			break;
		case R.id.tv_theme:
			selectTheme();
			break;
		case R.id.tv_delete:
			delAgenda();
			break;
		case R.id.tv_count:
			addCalendar();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void selectTime(TextView textView, String selectDate) {
		TimePickerFragment timePicker = new TimePickerFragment(textView, selectDate);
		timePicker.show(getFragmentManager(), "timePicker");
	}

	private void selectTheme() {
		AlertDialog.Builder themeDialog = new AlertDialog.Builder(AddCalendarActivity.this);
		themeDialog.setTitle(StringUtil.getIdString(R.string.qingxuanzerichengleixing));
		themeDialog.setItems(strings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// mThemeTv holds only the chosen type label; the subject text entered by the user
				// lives in et_theme.
				mThemeTv.setText(strings[which]);
				switch (which) {
				case 0:
					catalog = softApplication.getCount("39");
					break;
				case 1:
					catalog = softApplication.getCount("40");
					break;
				case 2:
					catalog = softApplication.getCount("135");
					break;
				default:
					break;
				}
			}
		});
		themeDialog.create();
		themeDialog.show();
	}

	private void addCalendar() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String begintime = mBegintimeTv.getText().toString().trim();
		if (begintime.equals("")) {
			showToast(R.string.notnull_starttime);
			return;
		}
		String endtime = mEndtimeTv.getText().toString().trim();
		if (endtime.equals("")) {
			showToast(R.string.notnull_endtime);
			return;
		}
		long startTime = DateUtil.getMillisecondsFromString(begintime);
		long endttime = DateUtil.getMillisecondsFromString(endtime);
		// Both strings are converted to milliseconds so the order is checked before the
		// field-format checks further down.
		if (endttime < startTime) {
			showToast(R.string.endtime_dayu_starttime);
			return;
		}
		String clinic = mClinicEt.getText().toString().trim();
		if (clinic.equals("")) {
			showToast(R.string.suozaizhensuobunengweikong);
			return;
		}
		String theme = et_theme.getText().toString().trim();
		// Neither of these two branches needs a return, since the else-if chain skips the request
		// once either matches.
		if (mThemeTv.getText().toString().trim().equals("")) {
			showToast(R.string.richeng_notnull);
		} else if (theme.equals("")) {
			showToast(R.string.zhuti_notnull);
		} else if (!begintime.split(" ")[0].equals(endtime.split(" ")[0])) {
			showToast(R.string.startdate_same_endtime);
			return;
		} else {

			// Parsing and re-formatting must reproduce the input exactly; lenient parsing would
			// turn "10:75" into "11:15", which fails the equality check.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			try {
				String time = sdf.format(sdf.parse(begintime));
				if (!begintime.equals(time)) {
					showToast(R.string.correctstarttime);
					return;
				}
				String time2 = sdf.format(sdf.parse(endtime));
				if (!endtime.equals(time2)) {
					showToast(R.string.correctendtime);
					return;
				}
			} catch (ParseException e) {
				showToast(R.string.correctdate);
				e.printStackTrace();
				return;
			}

			try {
				// Seconds are appended to match the full timestamp form; a result of zero or more
				// is refused, while a ParseException is only logged and the request still goes
				// out.
				long timestamp = com.brameria.hshhylyh.util.DateUtil.getTimestamp(begintime + ":00", endtime + ":00");
				if (timestamp >= 0) {
					showToast(R.string.endtime_dayu_starttime2);
					return;
				}
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			Request request;
			// A new entry carries the account id and times with ":00" seconds; an update carries
			// the schedule id and the times as typed.
			if (mMineSchedule == null) {
				request = RequestMaker.getInstance().getAddAgendaRequest(
						SoftApplication.softApplication.getUserInfo().accountid, theme, catalog, begintime + ":00",
						endtime + ":00", clinic);
			} else {
				request = RequestMaker.getInstance().getUplAgendaRequest(mMineSchedule.id + "", theme, catalog,
						begintime, endtime, clinic);
			}
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					// A null result means the request itself failed, so a local message is shown;
					// a non-zero code shows the server's msg instead.
					if (result != null) {
						if (result.code == 0) {
							Intent intent = new Intent();
							if (mMineSchedule == null) {
								showToast(R.string.addcalendar_add_success);
								intent.putExtra("which", 3);
							} else {
								showToast(R.string.changesuccessed);
								intent.putExtra("which", 2);
							}
							setResult(RESULT_OK, intent);
							finish();
						} else {
							showToast(result.msg);
						}
					} else {
						if (mMineSchedule == null) {
							showToast(R.string.addcalendar_add_error);
						} else {
							showToast(R.string.changefailure);
						}
					}
				}

			});
		}
	}

	private void delAgenda() {
		// Relies on mMineSchedule being set, which holds because the delete button is only shown
		// in edit mode.
		Request request = RequestMaker.getInstance().getDelAgendaRequest(mMineSchedule.id + "");
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						showToast(R.string.deletesuccessed);
						Intent intent = new Intent();
						intent.putExtra("which", 1);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast(R.string.deletefailure);
				}
			}
		});
	}
}
