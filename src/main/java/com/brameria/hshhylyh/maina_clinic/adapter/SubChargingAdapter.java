/*
 * Lists Teach entries in clinic_item_teach rows, showing only each entry's catalog text in a view
 * cached in a ViewHolder on first inflation. The list is kept by reference, a null list shows as
 * empty, and ids are plain positions, so they shift when setData swaps the list. getItem returns
 * the Teach entry as Object, so callers cast it.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;

import java.util.ArrayList;
import java.util.List;

/**
 * 临床教学子目录列表: one row per sub-entry, showing its catalog title.
 */
public class SubChargingAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Teach> mList;

	public SubChargingAdapter(Context context, List<Teach> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list == null ? new ArrayList<Teach>() : list;
	}

	/**
	 * Keeps the given list by reference (null shows an empty list) and redraws the rows.
	 */
	public void setData(List<Teach> list) {
		mList = list == null ? new ArrayList<Teach>() : list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.clinic_item_teach, parent, false);
			holder.mCatalogTv = (TextView) convertView.findViewById(R.id.tv_item_catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Teach item = mList.get(position);
		// 教学目录名称
		holder.mCatalogTv.setText(blank(item.catalog));
		return convertView;
	}

	private static String blank(String s) {
		return s == null ? "" : s;
	}

	private static class ViewHolder {
		TextView mCatalogTv;
	}
}
