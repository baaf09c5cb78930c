/*
 * Supplies list rows for a list of AnnualIncomeNew records. The constructor hands the list to
 * setData, which swaps in an empty list for null and then tells observers to refresh. getCount,
 * getItem and getView all read that one list by position. getView inflates item_medical_record
 * only when it gets no recycled row, and keeps that row's child views in a ViewHolder stored as
 * the row's tag.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncomeNew;

import java.util.ArrayList;

public class MedicalRecordAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear at the next
	 * notifyDataSetChanged.
	 */
	private ArrayList<AnnualIncomeNew> mMedicalRecords;

	public boolean isLa = false;
	private LayoutInflater mInflater;


	public MedicalRecordAdapter(Context context, ArrayList<AnnualIncomeNew> medicalRecords) {
		mInflater = LayoutInflater.from(context);
		setData(medicalRecords);
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0 instead of throwing.
	 */
	public void setData(ArrayList<AnnualIncomeNew> medicalRecords) {
		if (medicalRecords == null) {
			mMedicalRecords = new ArrayList<AnnualIncomeNew>();
		} else {
			mMedicalRecords = medicalRecords;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMedicalRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return mMedicalRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, not records, so a record moved to another position gets a
		// different id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// convertView is null only when the list has no recycled row to offer; then the layout is
		// inflated and its children looked up once, and later calls reach them through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();// 初始化
			// Inflating with a null parent means the XML root's layout_* attributes are not
			// resolved against the list.
			convertView = mInflater.inflate(R.layout.item_medical_record, null);

			viewHolder.shengao = (TextView) convertView.findViewById(R.id.shengao);
			viewHolder.tizhong = (TextView) convertView.findViewById(R.id.tizhong);
			viewHolder.begintime = (TextView) convertView.findViewById(R.id.begintime);
			viewHolder.yiyuan = (TextView) convertView.findViewById(R.id.yiyuan);
			viewHolder.keshi = (TextView) convertView.findViewById(R.id.keshi);
			viewHolder.yisheng_xingming = (TextView) convertView.findViewById(R.id.yisheng_xingming);
			viewHolder.medstaffadvice = (LinearLayout) convertView.findViewById(R.id.medstaffadvice);
			viewHolder.medstafferm = (LinearLayout) convertView.findViewById(R.id.medstafferm);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final AnnualIncomeNew ain = mMedicalRecords.get(position);
		return convertView;
	}

	/**
	 * Keeps the views found by id, so a recycled row does not repeat findViewById.
	 */
	private class ViewHolder {
		private TextView begintime;
		private TextView shengao;
		private TextView tizhong;
		private TextView yiyuan;
		private TextView keshi;
		private TextView yisheng_xingming;
		private LinearLayout medstaffadvice;
		private LinearLayout medstafferm;
		private TextView customerbirthday;
		private TextView treatmentid;
		private TextView customername;
		private TextView customerid;
	}
}
