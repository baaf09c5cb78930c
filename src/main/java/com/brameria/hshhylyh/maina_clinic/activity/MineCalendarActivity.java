/*
 * Shows a month calendar of the user's schedules and duty arrangements, with the chosen day's
 * schedules listed below it. The grid's CalendarView is rebuilt from jumpMonth whenever the month
 * changes, and it is fed the month-wide lists that getScheduleList fetches. A grid click builds
 * selectDate and fetches that day's entries through getCurrentScheduleRequest into mAdapter.
 * selectDate is shared state: it is sent to the add screen, and the day is reloaded with it after
 * the add or detail screen returns RESULT_OK.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.adapter.CalendarView;
import com.brameria.hshhylyh.maina_clinic.adapter.RichenDetailAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MineArrange;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.maina_clinic.response.CurrentRiChengResponse;
import com.brameria.hshhylyh.maina_clinic.response.MineCalendarResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的日程
 */
public class MineCalendarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView topText = null;// 年月
	private CalendarView calV = null;
	private GridView gridView = null;// 基本上是7列行数不固定
	/**
	 * Offset in months from today's month. getPreviousMonth and getNextMonth step it by one, and
	 * CalendarView receives it on every rebuild.
	 */
	private int jumpMonth = 0;

	private int jumpYear = 0;
	private int year_c = 0;// 当前年
	private int month_c = 0;// 当前月
	private int day_c = 0;// 当前日
	private String currentDate = "";// 当前的格式化的日期
	private Dialog mPromptDialog;
	private ImageView mRightIv;

	/**
	 * Schedules of the selected day, as last returned by getCurrentScheduleRequest. onItemClick
	 * indexes into it, and a month change clears it.
	 */
	public List<MineSchedule> currentmMineSchedules;
	private RichenDetailAdapter mAdapter;
	/**
	 * Month-wide arrangements and schedules from getScheduleList. Both are null until that request
	 * succeeds, and every rebuilt CalendarView receives their current values.
	 */
	public ArrayList<MineArrange> mineArranges;
	public ArrayList<MineSchedule> mMineSchedules;
	private String yue;
	private String ri;
	private Button next;
	private Button previous;
	private XListView xListView;
	/**
	 * Selected day as yyyy-MM-dd with month and day padded to two digits, e.g. month 3 and day 7
	 * give "-03-07". It defaults to today.
	 */
	private String selectDate;

	public MineCalendarActivity() {
		Date date = new Date();
		// Formats today without padding ("yyyy-M-d") so each part parses as a plain int; month and
		// day are padded below to build selectDate.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
		currentDate = sdf.format(date);// 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		if (month_c < 10) {
			yue = "0" + month_c;
		} else {
			yue = String.valueOf(month_c);
		}
		if (day_c < 10) {
			ri = "0" + day_c;
		} else {
			ri = String.valueOf(day_c);
		}
		selectDate = year_c + "-" + yue + "-" + ri;
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_minecalendar);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Built before the views exist, with both offsets 0 so today's month shows. The schedule
		// lists are still null here and reach calV later through setRiChenList and setPaiBanList.
		calV = new CalendarView(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, mineArranges,
				mMineSchedules);
		dealBack(this);
		setMyTitle(this, true, true, true, true, 0, "", "日程管理", "", R.drawable.add_richeng);

	}

	// 上个月
	private void getPreviousMonth() {
		jumpMonth--;
		// Empties the day list so the previously selected day's entries are not left showing under
		// another month.
		if (currentmMineSchedules != null) {
			currentmMineSchedules.clear();
			mAdapter.notifyDataSetChanged();
		}
		// A fresh adapter is built with the new offset, and passing the stored lists keeps the
		// schedule data after navigation.
		calV = new CalendarView(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, mineArranges,
				mMineSchedules);
		gridView.setAdapter(calV);
		addTextToTopTextView(topText);
	}

	private int getNewInt(String str) {
		return Integer.parseInt(str);

	}

	// 下个月
	private void getNextMonth() {
		jumpMonth++;
		if (currentmMineSchedules != null) {
			currentmMineSchedules.clear();
			mAdapter.notifyDataSetChanged();
		}
		calV = new CalendarView(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, mineArranges,
				mMineSchedules);
		gridView.setAdapter(calV);
		addTextToTopTextView(topText);
	}

	private void addTextToTopTextView(TextView view) {
		String datestr = new StringBuilder().append(calV.getShowYear()).append(" ").append(calV.getShowMonth())
				.toString();
		view.setText(datestr);
		view.setTextColor(resources.getColor(R.color.holo_orange_light));
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_right).setVisibility(View.VISIBLE);
		xListView = (XListView) findViewById(R.id.xListView);
		// Both pull gestures are off, and item clicks go to this activity's onItemClick.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(this);
		mAdapter = new RichenDetailAdapter(this);
		xListView.setAdapter(mAdapter);

		mRightIv = (ImageView) findViewById(R.id.iv_right);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setBackgroundResource(R.color.white);
		gridView.setPadding(1, 1, 1, 1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				// The cell text is split on "." and only the part before it is used as the day
				// number.
				String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0];
				String titleYear = calV.getShowYear();
				String titleMonth = calV.getShowMonth();
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();

				// Cells from startPosition to endPosition belong to the shown month. A click on a
				// cell before or after that range moves to the previous or next month instead.
				if (position >= startPosition && position <= endPosition) {
					// calSelected keeps the current clock time with the clicked date, so the check
					// compares against this moment. If the result is earlier, the add icon is
					// hidden and disabled.
					Calendar calSelected = Calendar.getInstance();
					calSelected.set(getNewInt(titleYear), getNewInt(titleMonth) - 1, getNewInt(scheduleDay));
					Calendar calCurrent = Calendar.getInstance();
					if (calSelected.before(calCurrent)) {
						mRightIv.setVisibility(View.GONE);
						mRightIv.setEnabled(false);
					} else {
						mRightIv.setVisibility(View.VISIBLE);
						mRightIv.setEnabled(true);
					}
					// Pads month and day to two digits, e.g. month "3" becomes "03", so selectDate
					// matches yyyy-MM-dd.
					if (Integer.parseInt(titleMonth) < 10) {
						yue = "0" + titleMonth;
					} else {
						yue = titleMonth;
					}
					if (Integer.parseInt(scheduleDay) < 10) {
						ri = "0" + scheduleDay;
					} else {
						ri = scheduleDay;
					}
					selectDate = titleYear + "-" + yue + "-" + ri;
					getCurrentScheduleRequest(selectDate);

					Calendar calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(titleYear), Integer.parseInt(titleMonth) - 1,
							Integer.parseInt(scheduleDay));
					calV.setCurrentFlag((position + 1));
					calV.notifyDataSetChanged();
				} else if (position < startPosition) {
					getPreviousMonth();
				} else if (position > endPosition) {
					getNextMonth();
				} else {
					Toast.makeText(MineCalendarActivity.this, "No", Toast.LENGTH_LONG).show();
				}
			}
		});
		gridView.setAdapter(calV);
		previous = (Button) findViewById(R.id.previous);
		next = (Button) findViewById(R.id.next);
		topText = (TextView) findViewById(R.id.toptext);
		addTextToTopTextView(topText);

		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPreviousMonth();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNextMonth();
			}
		});
		setListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		// Registers this activity as the add icon's click handler, then loads the month-wide lists
		// once.
		mRightIv.setOnClickListener(this);
		getScheduleList();
	}

	private void getScheduleList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getScheduleListRequest(
					SoftApplication.softApplication.getUserInfo().accountid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MineCalendarResponse>() {

				@Override
				public void onComplete(MineCalendarResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						// Code 0 means success. The lists are stored in fields as well as handed
						// to calV, so CalendarViews rebuilt on month changes keep them.
						if (result.code == 0) {
							mineArranges = result.mineArranges;
							mMineSchedules = result.mineSchedules;
							calV.setRiChenList(mMineSchedules);
							calV.setPaiBanList(mineArranges);
							calV.notifyDataSetChanged();
						} else {
							showToast(result.msg);
						}
					} else {
						showToast(R.string.minecalendar_get_minecalendar_error);
					}

				}

			});
		}
	}

	private void setListener() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_right:
			Bundle bundle = new Bundle();
			// Passes the selected day to the add screen; request code 1 marks the return from it.
			bundle.putString("selectDate", selectDate);
			Intent toAddCalendarIntent = new Intent(MineCalendarActivity.this, AddCalendarActivity.class);
			toAddCalendarIntent.putExtras(bundle);
			startActivityForResult(toAddCalendarIntent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 returns from the add screen and code 2 from the detail screen. In both cases the
		// month lists and the selected day's list are reloaded.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				getScheduleList();
				getCurrentScheduleRequest(selectDate);
			}
			if (requestCode == 2) {
				getScheduleList();
				getCurrentScheduleRequest(selectDate);
			}
		}
	}

	private void getCurrentScheduleRequest(String agendatime) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			// Asks for one day's schedules with the staff id, the account id and agendatime in
			// yyyy-MM-dd form.
			Request request = RequestMaker.getInstance().getCurrentScheduleRequest(Utils.getStaffid(),
					softApplication.getUserInfo().accountid, agendatime);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CurrentRiChengResponse>() {

				@Override
				public void onComplete(CurrentRiChengResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.code == 0) {
							// The field and the adapter get the same response list, so onItemClick
							// resolves a click against the entries the list shows.
							currentmMineSchedules = result.riChengList;
							mAdapter.setItemList(result.riChengList);
							mAdapter.notifyDataSetChanged();
						} else {
							showToast(result.msg);
						}
					} else {
						showToast(R.string.wuricheng);
					}
				}
			});
		}
	}

	public void doConfirm(View v) {
	}

	public void doCancel(View v) {
		mPromptDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of the schedule list, so position 1 maps to index 0. The
		// detail screen is opened with request code 2.
		MineSchedule mineSchedule = currentmMineSchedules.get(position - 1);
		Intent intent = new Intent(this,RiChenDetialActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("mineSchedule", mineSchedule);
		intent.putExtras(extras);
		startActivityForResult(intent, 2);
	}

}
