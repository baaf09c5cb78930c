/*
 * Fills a ListView with schedule entries, one row per entry showing its clinic name and department
 * name. setData swaps the backing list without notifying the view, so a caller must request a
 * refresh itself. Each row is inflated once and then reused through a holder kept in the view's
 * tag.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;

import java.util.List;

public class ZhiYeDDadapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AccountAllInfo.DataBean.ScheduleBean> list;
	private Context context;

	public ZhiYeDDadapter(Context context,
														List<AccountAllInfo.DataBean.ScheduleBean> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setData(List<AccountAllInfo.DataBean.ScheduleBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		// Both branches amount to list.size(), so an empty list reports zero rows.
		if (list.size()> 0) {
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return	list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow list order and change when setData
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_zhiyedd_item, null);
			holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
			holder.tv_offices = (TextView) convertView.findViewById(R.id.tv_offices);
			// Tagging the holder lets later calls that receive a reused convertView skip
			// findViewById.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		AccountAllInfo.DataBean.ScheduleBean scheduleBean = list.get(position);
		holder.tv_hospital.setText(scheduleBean.clinicName);
		holder.tv_offices.setText(scheduleBean.deptName);
		return convertView;
	}

	private class ViewHolder
	{
		private TextView tv_hospital;
		private TextView tv_offices;
	}
}
