/*
 * Shows a list of MedicineIndex entries as rows of item_minedrugstore_catalogue, with one text
 * view each for encoding, name and spec. setData keeps the caller's list, or an empty one for
 * null, and calls notifyDataSetChanged; getCount, getItem and getView read that one list. Rows are
 * inflated once, and their text views are cached in a ViewHolder on the row tag. Every field is
 * rewritten on each bind, with empty text for null values.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MedicineIndex;

import java.util.ArrayList;

/**
 * 诊所目录适配器
 */
public class DrugstoreCatalogueAdapter extends BaseAdapter
{
	private ArrayList<MedicineIndex> mEdicineIndexs;
	private LayoutInflater mInflater;

	public DrugstoreCatalogueAdapter(Context context, ArrayList<MedicineIndex> edicineIndexs)
	{
		mInflater = LayoutInflater.from(context);
		setData(edicineIndexs);
	}

	public void setData(ArrayList<MedicineIndex> edicineIndexs)
	{
		if (edicineIndexs == null)
		{
			mEdicineIndexs = new ArrayList<MedicineIndex>();
		}
		else
		{
			mEdicineIndexs = edicineIndexs;
		}
		// This is called after the swap so an attached list reads the count from the new data.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mEdicineIndexs.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mEdicineIndexs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids do not follow an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_minedrugstore_catalogue, null);
			viewHolder.mIdTv = (TextView) convertView.findViewById(R.id.tv_id);
			viewHolder.mItemNameTv = (TextView) convertView.findViewById(R.id.tv_itemname);
			viewHolder.mSpecTv = (TextView) convertView.findViewById(R.id.tv_spec);
			convertView.setTag(viewHolder);
		}
		else
		{
			// Rows inflated above carry a ViewHolder tag, and this cast relies on it.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MedicineIndex edicineIndex = mEdicineIndexs.get(position);
		if (edicineIndex.encoding != null)
		{
			// The tv_id view shows the encoding field, not a row number.
			viewHolder.mIdTv.setText(edicineIndex.encoding);
		}
		else
		{
			viewHolder.mIdTv.setText("");
		}
		if (edicineIndex.name != null)
		{
			viewHolder.mItemNameTv.setText(edicineIndex.name);
		}
		else
		{
			viewHolder.mItemNameTv.setText("");
		}

		if (edicineIndex.spec != null)
		{
			viewHolder.mSpecTv.setText(edicineIndex.spec);
		}
		else
		{
			viewHolder.mSpecTv.setText("");
		}
		return convertView;
	}

	private class ViewHolder
	{
		private TextView mIdTv;
		private TextView mItemNameTv;
		private TextView mSpecTv;
	}
}
