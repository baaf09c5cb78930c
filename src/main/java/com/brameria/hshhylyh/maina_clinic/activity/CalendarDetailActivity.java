/*
 * Lists the MineSchedule entries handed over in the "mineSchedules" extra and does no loading of
 * its own. Pull-to-refresh and load-more are therefore turned off, and their callbacks do nothing.
 * Tapping an entry opens AddCalendarActivity for that schedule. A RESULT_OK from it is passed back
 * to this screen's caller as this screen closes.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.MineScheduleAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.utils.LogUtil;

import java.util.ArrayList;

public class CalendarDetailActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mXListView;
	private ArrayList<MineSchedule> mMineSchedules;
	private MineScheduleAdapter mAdapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_calendar_detail);
		dealBack(this);
		showTitle(this, "我的日历");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The adapter and the click handler both read this same deserialized list instance.
		mMineSchedules = (ArrayList<MineSchedule>) getIntent().getSerializableExtra("mineSchedules");
		mAdapter = new MineScheduleAdapter(this, mMineSchedules);

	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.xLv_calendar_detail);
	}

	@Override
	public void dealLogicAfterInitView() {
		mXListView.setAdapter(mAdapter);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(false);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.log("position=" + position);
				// The list position runs one ahead of the data index, so the first schedule
				// arrives as position 1 and maps to mMineSchedules.get(0).
				MineSchedule mineSchedule = mMineSchedules.get(position - 1);
				Intent toAddCalendarIntent = new Intent(CalendarDetailActivity.this,
						AddCalendarActivity.class);
				toAddCalendarIntent.putExtra("mineSchedules", mineSchedule);
				// onActivityResult acts only on request code 1.
				startActivityForResult(toAddCalendarIntent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {

	}

	private void getCurrentSchedule() {
	}

}
