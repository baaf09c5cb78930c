/*
 * Supplies area names from a list of CityItemBean to a popup list, one text view per row. Rows are
 * recycled through a holder kept in the view's tag. The list is kept by reference, so its size and
 * contents are read on each call.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;

import java.util.List;

/**
 * 区域名称列表adapter
 */
public class PopwinCountyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CityItemBean> totalList;

	private Context mContext;

	private int chosePostion = 0;

	public PopwinCountyAdapter(Context context, List<CityItemBean> countyBeans) {
		this.mContext = context;
		totalList = countyBeans;

		mInflater = LayoutInflater.from(context);
	}

	public void setChosePosition(int chosePosition) {

		chosePostion = chosePosition;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_popwin_county, parent, false);

			holder.textView = (TextView) convertView.findViewById(R.id.item_popwin_county);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Names longer than five characters drop to 14; setTextSize with a single argument uses
		// scaled pixels (sp).
		if (totalList.get(position).areaname.length() > 5) {
			holder.textView.setTextSize(14);
		}
		holder.textView.setText(totalList.get(position).areaname);

		return convertView;
	}

	private static class ViewHolder {

		TextView textView;
	}
}
