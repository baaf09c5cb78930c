/*
 * Binds withdrawal records from MyBaseAdapter's list into child_status_item2 rows, caching four
 * text views in a ViewHolder tag. Each bind fills the description, amount, date and state text.
 * The state text comes from statusText, which is static and package-private, so it can be called
 * without an instance from anywhere in this package.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiscountRecordBean;

/**
 * 提现记录列表 (WithdrawRecordActivity): one row per withdrawal flow record with its description,
 * amount, date and state. The state codes are those MineEaringsAdapter shows for withdrawals:
 * 4100 提现中, 4130 已提现, 4140 已驳回, 4150 已取消.
 */
public class WithdrawRecordAdapter extends MyBaseAdapter<DiscountRecordBean.DataBean.RecordsBean> {

	public WithdrawRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.child_status_item2, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.child_status_item_name);
			holder.count = (TextView) convertView.findViewById(R.id.child_status_item_count);
			holder.date = (TextView) convertView.findViewById(R.id.child_status_item_date);
			holder.status = (TextView) convertView.findViewById(R.id.child_status_item_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiscountRecordBean.DataBean.RecordsBean bean = getItem(position);
		// A null or empty description falls back to "提现", so every row shows some label.
		holder.name.setText(bean.incomeDesc == null || bean.incomeDesc.length() == 0 ? "提现" : bean.incomeDesc);
		// The minus sign is always prepended to the string form of balance, so a balance of 50
		// shows as "-50".
		holder.count.setText("-" + bean.balance);
		holder.date.setText(bean.setDate == null ? "" : bean.setDate);
		holder.status.setText(statusText(bean.status));
		return convertView;
	}

	static String statusText(int status) {
		switch (status) {
		case 4100:
			return "提现中";
		case 4130:
			return "已提现";
		case 4140:
			return "已驳回";
		case 4150:
			return "已取消";
		default:
			// Any code outside the four listed gives empty text, so an unknown state shows a blank
			// status instead of failing.
			return "";
		}
	}

	private static class ViewHolder {
		TextView name, count, date, status;
	}
}
