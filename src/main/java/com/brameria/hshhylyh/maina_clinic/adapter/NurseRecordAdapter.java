/*
 * Binds CustomerDitDetail records from MyBaseAdapter's list into item_nurse_record rows, using the
 * inflater and typed getItem the base class provides. Each row's six text views are found once and
 * cached in a ViewHolder tag. Every bind sets all six texts, with null fields shown as empty
 * through blank, so a recycled row never keeps a value from the record it showed before.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.CustomerDitDetail;

/**
 * 护理档案列表 (NurseRecordActivity): one row per nursing service with its type, state, time span,
 * nurse, hospital and price.
 */
public class NurseRecordAdapter extends MyBaseAdapter<CustomerDitDetail> {

	public NurseRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_nurse_record, parent, false);
			holder.tv_servicetype = (TextView) convertView.findViewById(R.id.tv_record_servicetype);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_record_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_record_time);
			holder.tv_nurse = (TextView) convertView.findViewById(R.id.tv_record_nurse);
			holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_record_hospital);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_record_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CustomerDitDetail bean = getItem(position);
		holder.tv_servicetype.setText(blank(bean.servicetype));
		holder.tv_status.setText(blank(bean.codevalue));
		// The end time is joined with " 至 " only when it is non-empty, so "08:00" and "10:00" give
		// "08:00 至 10:00", and a missing endtime leaves just the begin time.
		String time = blank(bean.begintime);
		if (bean.endtime != null && bean.endtime.length() > 0) {
			time = time + " 至 " + bean.endtime;
		}
		holder.tv_time.setText(time);
		holder.tv_nurse.setText("护士：" + blank(bean.nursename));
		holder.tv_hospital.setText(blank(bean.homecarename));
		// servicetotal is used whenever it is non-null and gets a "¥" prefix. Otherwise
		// serviceprice is shown as sent, without the prefix. A total of "120" shows "¥120", while
		// a null total with price "80" shows "80".
		holder.tv_price.setText(bean.servicetotal == null ? blank(bean.serviceprice) : "¥" + bean.servicetotal);
		return convertView;
	}

	private static String blank(String s) {
		return s == null ? "" : s;
	}

	private static class ViewHolder {
		TextView tv_servicetype, tv_status, tv_time, tv_nurse, tv_hospital, tv_price;
	}
}
