/*
 * Lists hospital areas for one of two columns, chosen by type. The left column highlights the row
 * whose isselect flag is set, and the right column draws every row alike. The list is kept by
 * reference, so callers that change selection flags or contents must call notifyDataSetChanged or
 * setList again to redraw.
 */
package com.brameria.hshhylyh.login.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.login.bean.FirstLevelDeptByClinicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 所属区域列表（HospitalAreaListActivity）。type 0 为左侧一级区域，选中项（isselect）白底蓝字；
 * type 1 为右侧二级区域。
 */
public class HospitalAreaListviewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/** 0：一级区域，1：二级区域 */
	private int type;
	/**
	 * Never null: it starts empty and setList swaps a null argument for a new empty list, so
	 * getCount and getView need no null check.
	 */
	private List<FirstLevelDeptByClinicBean> mList = new ArrayList<FirstLevelDeptByClinicBean>();

	public HospitalAreaListviewAdapter(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	/**
	 * Keeps the given list by reference (a null list becomes empty) and refreshes the rows.
	 */
	public void setList(List<FirstLevelDeptByClinicBean> list) {
		if (list == null) {
			mList = new ArrayList<FirstLevelDeptByClinicBean>();
		} else {
			mList = list;
		}
		notifyDataSetChanged();
	}

	public List<FirstLevelDeptByClinicBean> getList() {
		return mList;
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
		// The position serves as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hospital_area, parent, false);
			holder = new ViewHolder();
			holder.tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FirstLevelDeptByClinicBean bean = mList.get(position);
		// A null area name shows as empty text instead of keeping a recycled row's old name.
		holder.tv_area_name.setText(bean.areaname == null ? "" : bean.areaname);
		// Every branch sets both the background and the text colour, because a recycled row may
		// still carry the previous row's highlight colours.
		if (type == 0) {
			// 左侧：选中的一级区域高亮
			if (bean.isselect) {
				convertView.setBackgroundColor(Color.WHITE);
				holder.tv_area_name.setTextColor(Color.parseColor("#1991FA"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
				holder.tv_area_name.setTextColor(Color.parseColor("#333333"));
			}
		} else {
			convertView.setBackgroundColor(Color.WHITE);
			holder.tv_area_name.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_area_name;
	}
}
