/*
 * Binds AnnualIncome entries to rows showing month, earnings and daybook text. setData stores the
 * given list and refreshes the view.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncome;

import java.util.ArrayList;

public class AnnualIncomeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<AnnualIncome> mAnnualIncomes;

	public AnnualIncomeAdapter(Context context, ArrayList<AnnualIncome> annualIncomes) {
		mInflater = LayoutInflater.from(context);
		setData(annualIncomes);
	}

	/**
	 * Null becomes an empty list so getCount never reads null; a non-null list is stored as given,
	 * not copied.
	 */
	public void setData(ArrayList<AnnualIncome> annualIncomes) {
		if (annualIncomes == null) {
			mAnnualIncomes = new ArrayList<AnnualIncome>();
		} else {
			mAnnualIncomes = annualIncomes;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAnnualIncomes.size();
	}

	@Override
	public Object getItem(int position) {
		return mAnnualIncomes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_annual_income, null);
			viewHolder.month = (TextView) convertView.findViewById(R.id.month);
			viewHolder.earnings = (TextView) convertView.findViewById(R.id.earnings);
			viewHolder.daybook = (TextView) convertView.findViewById(R.id.daybook);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AnnualIncome annualIncome = mAnnualIncomes.get(position);
		// Null fields are set to blank rather than skipped, because a recycled row would otherwise
		// show the previous month's values.
		if (annualIncome.month != null) {
			viewHolder.month.setText(annualIncome.month);
		} else {
			viewHolder.month.setText("");
		}
		
		if (annualIncome.earnings != null) {
			viewHolder.earnings.setText(annualIncome.earnings);
		} else {
			viewHolder.earnings.setText("");
		}
		if (annualIncome.daybook != null) {
			viewHolder.daybook.setText(annualIncome.daybook);
		} else {
			viewHolder.daybook.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView month;
		private TextView earnings;
		private TextView daybook;
	}

}
