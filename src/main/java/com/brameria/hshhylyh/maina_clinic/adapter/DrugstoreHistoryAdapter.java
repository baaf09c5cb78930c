/*
 * Shows MedicationHistory entries as rows of item_minedrugstore_history with id, itemname, spec
 * and unit text. setData holds the given list by reference, swaps null for an empty list and
 * notifies observers. The count, item and view methods all index that list. Each row is inflated
 * once and its four text views are cached in a ViewHolder stored as the tag. On reuse every view
 * is rewritten, with null fields becoming empty text, so no value leaks from the row's previous
 * item.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MedicationHistory;

import java.util.ArrayList;

/**
 * 诊所记录适配器
 */
public class DrugstoreHistoryAdapter extends BaseAdapter
{
	private ArrayList<MedicationHistory> mMedicationHistories;
	private LayoutInflater mInflater;

	public DrugstoreHistoryAdapter(Context context, ArrayList<MedicationHistory> medicationHistories)
	{
		mInflater = LayoutInflater.from(context);
		setData(medicationHistories);
	}

	public void setData(ArrayList<MedicationHistory> medicationHistories)
	{
		if (medicationHistories == null)
		{
			mMedicationHistories = new ArrayList<MedicationHistory>();
		}
		else
		{
			mMedicationHistories = medicationHistories;
		}
		// This runs after every swap, including the one made in the constructor, so any attached
		// view re-reads the count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mMedicationHistories.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mMedicationHistories.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable once the list is reordered or
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_minedrugstore_history, null);
			viewHolder.mIdTv = (TextView) convertView.findViewById(R.id.tv_id);
			viewHolder.mItemNameTv = (TextView) convertView.findViewById(R.id.tv_itemname);
			viewHolder.mSpecTv = (TextView) convertView.findViewById(R.id.tv_spec);
			viewHolder.mUnitTv = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(viewHolder);
		}
		else
		{
			// Rows inflated above carry a ViewHolder tag, and this cast relies on it.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MedicationHistory medicationHistory = mMedicationHistories.get(position);
		if (medicationHistory.id != null)
		{
			viewHolder.mIdTv.setText(medicationHistory.id);
		}
		else
		{
			viewHolder.mIdTv.setText("");
		}
		if (medicationHistory.itemname != null)
		{
			viewHolder.mItemNameTv.setText(medicationHistory.itemname);
		}
		else
		{
			viewHolder.mItemNameTv.setText("");
		}

		if (medicationHistory.spec != null)
		{
			viewHolder.mSpecTv.setText(medicationHistory.spec);
		}
		else
		{
			viewHolder.mSpecTv.setText("");
		}
		if (medicationHistory.unit != null)
		{
			// The unit is the only field this row shows that the catalogue rows do not.
			viewHolder.mUnitTv.setText(medicationHistory.unit);
		}
		else
		{
			viewHolder.mUnitTv.setText("");
		}
		return convertView;
	}

	private class ViewHolder
	{
		private TextView mIdTv;
		private TextView mItemNameTv;
		private TextView mSpecTv;
		private TextView mUnitTv;
	}
}
