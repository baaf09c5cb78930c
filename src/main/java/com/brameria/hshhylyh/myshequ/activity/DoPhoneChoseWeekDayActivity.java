/*
 * Lets the user choose weekdays for an item identified by the launching intent's "id" extra, then
 * hands the choice to DoPhoneTimeChoseActivity. The id, a "where" tag and start and end hour and
 * minute strings are read from the intent before the views exist. Each resume fetches the week
 * list for that id and shows it in the list view. On save, the checked days are joined into two
 * strings, the original extras are passed along, open DoPhoneTimeChoseActivity instances are
 * finished, and this screen closes.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.myshequ.adapter.DoPhoneChoseWeekDayAdapter;
import com.brameria.hshhylyh.myshequ.bean.DoPhoneChoseWeekBean;
import com.brameria.hshhylyh.myshequ.bean.WeekListBean;
import com.brameria.hshhylyh.myshequ.response.ShowSelectTimeResponse;

import java.util.ArrayList;
import java.util.List;

public class DoPhoneChoseWeekDayActivity extends BaseActivity {
	private static final String TAG = "ChoseWeekDayActivity";

	private LinearLayout ll_left_doPhone_choseWeek;
	private NoScrollListView listView_choseWeekDay;
	private Context mContext = this;
	private TextView tv_choseWeekDay_save;
	private DoPhoneChoseWeekDayAdapter adapter;
	private String choseWeek = "";
	private String sendChoseDayString = "";
	/**
	 * The save handler reads weekList, not this list.
	 */
	private List<DoPhoneChoseWeekBean> totalList = new ArrayList<DoPhoneChoseWeekBean>();
	private DoPhoneChoseWeekBean doPhoneChoseWeekBean;
	private String flag;
	/**
	 * Starts empty and is replaced by the server's list, so a save before any load succeeds sends
	 * two empty strings.
	 */
	private List<WeekListBean> weekList = new ArrayList<WeekListBean>();
	private String idString;
	private String where;
	private String position_startHour, position_startMinute;
	private String position_endHour, position_endMinute;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dophone_choseweekday);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Any extra the caller did not set is read as null.
		Intent intent = getIntent();
		where = intent.getStringExtra("where");
		idString = intent.getStringExtra("id");
		position_startHour = intent.getStringExtra("position_startHour");
		position_startMinute = intent.getStringExtra("position_startMinute");

		position_endHour = intent.getStringExtra("position_endHour");
		position_endMinute = intent.getStringExtra("position_endMinute");
	}

	@Override
	public void initView() {
		ll_left_doPhone_choseWeek = (LinearLayout) findViewById(R.id.ll_left_doPhone_choseWeek);

		listView_choseWeekDay = (NoScrollListView) findViewById(R.id.listView_choseWeekDay);
		tv_choseWeekDay_save = (TextView) findViewById(R.id.tv_choseWeekDay_save);

		tv_choseWeekDay_save.setOnClickListener(this);

		ll_left_doPhone_choseWeek.setOnClickListener(this);

	}

	/**
	 * Runs asynchronously, so weekList and the adapter change only when the callback fires.
	 */
	private void loadTimeData(String id) {
		getNetWorkDate(RequestMaker.getInstance().getShowSelectTime(id),
				new HttpRequestAsyncTask.OnCompleteListener<ShowSelectTimeResponse>() {

					@Override
					public void onComplete(ShowSelectTimeResponse result,
							String resultString) {
						// If the response is missing, has a code other than "0", or has no list,
						// the previous list and adapter stay as they are.
						if (result != null && result.code.equals("0")
								&& result.weekList != null) {
							weekList = result.weekList;
							// status 1 marks a day that is already selected
							for (int i = 0; i < weekList.size(); i++) {
								if (weekList.get(i).status == 1) {
									weekList.get(i).setIsCheck(2);
								} else {
									weekList.get(i).setIsCheck(1);
								}
							}
							// A new adapter is built over the same bean objects the save handler
							// later reads, so isCheck values changed on those objects are what get
							// saved.
							adapter = new DoPhoneChoseWeekDayAdapter(weekList,
									mContext);
							adapter.notifyDataSetChanged();
							listView_choseWeekDay.setAdapter(adapter);

						}

					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Repeated key events from holding the key are ignored, so only the first press closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		// The list is reloaded and both result strings are cleared on every resume, so the save
		// loop always appends to empty strings.
		loadTimeData(idString);
		choseWeek = "";
		sendChoseDayString = "";
		super.onResume();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left_doPhone_choseWeek:
			onBackPressed();
			finish();
			break;
		case R.id.tv_choseWeekDay_save:

			// Only beans with isCheck 2 are collected, each prefixed by a comma; for example,
			// checked ids 3 and 5 give ",3,5".
			for (int i = 0; i < weekList.size(); i++) {

				if (weekList.get(i).isCheck == 2) {
					choseWeek = choseWeek + "," + weekList.get(i).weekStr;
					sendChoseDayString = sendChoseDayString + ","
							+ weekList.get(i).id;
				}
			}

			Intent intent = new Intent().setClass(mContext,
					DoPhoneTimeChoseActivity.class);
			intent.putExtra("choseWeek", choseWeek);
			intent.putExtra("sendChoseDayString", sendChoseDayString);
			intent.putExtra("where1", where);
			intent.putExtra("idString", idString);

			// Concatenating with "" turns each value into text, so an extra that was absent is
			// passed on as the text "null".
			intent.putExtra("position_startHour", "" + position_startHour);
			intent.putExtra("position_startMinute", "" + position_startMinute);
			intent.putExtra("position_endHour", "" + position_endHour);
			intent.putExtra("position_endMinute", "" + position_endMinute);

			startActivity(intent);

			// Every DoPhoneTimeChoseActivity held in the application's activity list is finished
			// after the new one is started.
			for (Activity ac : SoftApplication.unDestroyActivityList) {

				if (ac != null && ac instanceof DoPhoneTimeChoseActivity) {
					ac.finish();
				}

				if (ac != null && ac instanceof DoPhoneTimeChoseActivity) {
					ac.finish();
				}

			}
			// This screen also closes, so going back from the next screen skips the weekday
			// picker.
			finish();
			break;

		}
	}

	@Override
	public void dealLogicAfterInitView() {
	}
}
