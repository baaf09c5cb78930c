/*
 * Adapts a list of DiagnosisIndex items to rows of the catalog layout. Encoding and name are
 * always filled, and the third line appears only for entries that carry text for it. Inflated rows
 * are reused through a ViewHolder in the row's tag, and setData replaces the list and triggers a
 * redraw.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断索引列表: encoding, name and explanation of each index entry.
 */
public class DiagnosisIndexAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<DiagnosisIndex> mList;

	public DiagnosisIndexAdapter(Context context, List<DiagnosisIndex> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so the count is 0 instead of failing.
		mList = list == null ? new ArrayList<DiagnosisIndex>() : list;
	}

	/**
	 * Keeps the given list by reference (null shows an empty list) and redraws the rows.
	 */
	public void setData(List<DiagnosisIndex> list) {
		mList = list == null ? new ArrayList<DiagnosisIndex>() : list;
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.clinic_item_catalog, parent, false);
			holder.mEncodingTv = (TextView) convertView.findViewById(R.id.tv_item_encoding);
			holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mExplanationTv = (TextView) convertView.findViewById(R.id.tv_item_explanation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiagnosisIndex item = mList.get(position);
		// 编码 + 名称, with the explanation underneath when there is one.
		holder.mEncodingTv.setText(blank(item.encoding));
		holder.mNameTv.setText(blank(item.name));
		// Both null and "" hide the line; because rows are reused, each bind sets the visibility
		// either way, so an empty entry never shows a previous row's text.
		if (item.explanation != null && item.explanation.length() > 0) {
			holder.mExplanationTv.setVisibility(View.VISIBLE);
			holder.mExplanationTv.setText(item.explanation);
		} else {
			holder.mExplanationTv.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static String blank(String s) {
		// Null fields show as empty text.
		return s == null ? "" : s;
	}

	private static class ViewHolder {
		/**
		 * Looked up once per inflated row.
		 */
		TextView mEncodingTv;
		TextView mNameTv;
		TextView mExplanationTv;
	}
}
