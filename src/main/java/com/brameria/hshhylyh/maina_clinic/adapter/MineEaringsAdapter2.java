/*
 * Shows a list of income records, one row per record, with a description, a date, a signed amount
 * and a status label. The label is chosen from the record's numeric status code. The adapter keeps
 * the caller's list as given and reads it on every call, so changes to that list appear once the
 * host asks the list view to refresh. Rows are recycled through a holder stored in each view's
 * tag.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.ExtraIncomeMoneyBean;

import java.util.ArrayList;
import java.util.List;

public class MineEaringsAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private List<ExtraIncomeMoneyBean.DataBean.RecordsBean> totalList = new ArrayList<>();

	public MineEaringsAdapter2(Context context, List<ExtraIncomeMoneyBean.DataBean.RecordsBean> list) {
		this.context = context;
		totalList = list;
		// The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the system
		// LayoutInflater used by getView.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}

	@Override
	public int getCount() {
		return totalList.size();
	}

	@Override
	public Object getItem(int position) {
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder = null;
		// A fresh row is inflated and its four text views are looked up once, then the holder is
		// attached to the tag. Recycled rows read the holder back, so these ids must exist in
		// child_status_item1.
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.child_status_item1,
					parent, false);
			childHolder.name = (TextView) convertView
					.findViewById(R.id.child_status_item_name);
			childHolder.count = (TextView) convertView
					.findViewById(R.id.child_status_item_count);
			childHolder.date = (TextView) convertView
					.findViewById(R.id.child_status_item_date);
			childHolder.status = (TextView) convertView
					.findViewById(R.id.child_status_item_status);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		ExtraIncomeMoneyBean.DataBean.RecordsBean bean = totalList.get(position);
		childHolder.name.setText(bean.incomeDesc);
		childHolder.date.setText(bean.setDate);
		// Codes 4100 and 4130 put a minus sign before the balance, and every other code gets a
		// plus sign, including codes not listed here. For example, balance 50 with code 4130 shows
		// "-50", and with code 4120 it shows "+50".
		if (bean.status == 4100) {
			childHolder.count.setText("-" + bean.balance);
			childHolder.status.setText("提现中");
		} else if (bean.status == 4110) {
			childHolder.count.setText("+" + bean.balance);
			childHolder.status.setText("即将入账");

		} else if (bean.status == 4120) {
			childHolder.count.setText("+" + bean.balance);
			childHolder.status.setText("可提现");
		} else if (bean.status == 4130) {
			childHolder.count.setText("-" + bean.balance);
			childHolder.status.setText("已提现");

		} else if (bean.status == 4140) {
			childHolder.count.setText("+" + bean.balance);
			childHolder.status.setText("已驳回");

		} else if (bean.status == 4150) {
			childHolder.count.setText("+" + bean.balance);
			childHolder.status.setText("已取消");

		} else {
			childHolder.count.setText("+" + bean.balance);
			childHolder.status.setText("其他");

		}
		// The status view is made visible on every bind, whatever its visibility in the inflated
		// layout.
		childHolder.status.setVisibility(View.VISIBLE);
		return convertView;
	}

	private class ChildViewHolder {
		TextView name, count, date, status;
	}
}
