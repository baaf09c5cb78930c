/*
 * Feeds a ListView from a list of MineSchedule entries by inflating one item_richen row per entry.
 * Each row's three text views are looked up once and cached in a ViewHolder kept as the row's tag,
 * so recycled rows skip the lookups. The list is held by reference and is never null, because both
 * the constructor and setData swap a null argument for an empty list, so getCount returns 0
 * instead of throwing. setData replaces the list and asks the list view to redraw.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的日程列表 (CalendarDetailActivity): time span, theme and place of each schedule entry. Uses the
 * same row as RichenDetailAdapter (item_richen).
 */
public class MineScheduleAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MineSchedule> mList;

	public MineScheduleAdapter(Context context, List<MineSchedule> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list == null ? new ArrayList<MineSchedule>() : list;
	}

	public void setData(List<MineSchedule> list) {
		mList = list == null ? new ArrayList<MineSchedule>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the same entry gets a different id after setData replaces
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_richen, parent, false);
			holder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
			holder.tv_zhuti = (TextView) convertView.findViewById(R.id.tv_zhuti);
			holder.tv_didian = (TextView) convertView.findViewById(R.id.tv_didian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineSchedule schedule = mList.get(position);
		// A missing begin time shows as empty. The end time is added after " - " only when it is
		// non-empty: begintime "09:00" with endtime "10:30" gives "09:00 - 10:30", while a null or
		// "" endtime gives just "09:00".
		String time = schedule.begintime == null ? "" : schedule.begintime;
		if (schedule.endtime != null && schedule.endtime.length() > 0) {
			time = time + " - " + schedule.endtime;
		}
		holder.tv_shijian.setText(time);
		holder.tv_zhuti.setText(schedule.theme == null ? "" : schedule.theme);
		holder.tv_didian.setText(schedule.position == null ? "" : schedule.position);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_shijian, tv_zhuti, tv_didian;
	}
}
