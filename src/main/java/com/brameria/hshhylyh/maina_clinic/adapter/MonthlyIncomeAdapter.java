/*
 * Shows one row per MonthlyIncome with its income time, earnings and daybook text. setData stores
 * the list, turning null into an empty list, and redraws; getView reuses rows through a ViewHolder
 * tag. Every field is written on each bind, with "" for null values, so a recycled row never keeps
 * old text. The time passes through StringUtil.removeMHS before it is shown.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MonthlyIncome;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

public class MonthlyIncomeAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the caller's later changes show after notifyDataSetChanged.
	 */
	private ArrayList<MonthlyIncome> mMonthlyIncomes;
	private LayoutInflater mInflater;

	public MonthlyIncomeAdapter(Context context, ArrayList<MonthlyIncome> monthlyIncomes) {
		mInflater = LayoutInflater.from(context);
		setData(monthlyIncomes);
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0 rather than throwing.
	 */
	public void setData(ArrayList<MonthlyIncome> monthlyIncomes) {
		if (monthlyIncomes == null) {
			mMonthlyIncomes = new ArrayList<MonthlyIncome>();
		} else {
			mMonthlyIncomes = monthlyIncomes;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMonthlyIncomes.size();
	}

	@Override
	public Object getItem(int position) {
		return mMonthlyIncomes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflated only when no recycled row is offered; the three labels are looked up once and
		// kept in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();// 初始化
			convertView = mInflater.inflate(R.layout.item_monthly_income, null);
			viewHolder.incometime = (TextView) convertView.findViewById(R.id.incometime);
			viewHolder.earnings = (TextView) convertView.findViewById(R.id.earnings);
			viewHolder.daybook = (TextView) convertView.findViewById(R.id.daybook);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MonthlyIncome monthlyIncome = mMonthlyIncomes.get(position);
		// removeMHS is only reached with a non-null time, so it never receives null here.
		if (monthlyIncome.incometime != null) {
			viewHolder.incometime.setText(StringUtil.removeMHS(monthlyIncome.incometime));
		} else {
			viewHolder.incometime.setText("");
		}
		if (monthlyIncome.earnings != null) {
			viewHolder.earnings.setText(monthlyIncome.earnings);
		} else {
			viewHolder.earnings.setText("");
		}
		if (monthlyIncome.daybook != null) {
			viewHolder.daybook.setText(monthlyIncome.daybook);
		} else {
			viewHolder.daybook.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView incometime;
		private TextView earnings;
		private TextView daybook;
	}
}
