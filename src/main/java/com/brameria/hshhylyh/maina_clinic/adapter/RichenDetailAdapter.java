/*
 * Lists MineSchedule entries from the base adapter's list as rows showing a time range, a category
 * label and a location. Views are reused through a tagged ViewHolder. The label is chosen by
 * comparing each entry's catalog with two counts read from SoftApplication.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * 日程明细
 */
public class RichenDetailAdapter extends MyBaseAdapter<MineSchedule> {
	private Context mContext;

	public RichenDetailAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_richen, null);
			viewHolder.tv_shijian=(TextView) convertView.findViewById(R.id.tv_shijian);
			viewHolder.tv_zhuti = (TextView) convertView.findViewById(R.id.tv_zhuti);
			viewHolder.tv_didian = (TextView) convertView.findViewById(R.id.tv_didian);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MineSchedule bean = getItemList().get(position);
		if (bean!=null) {
			// Takes characters 10 to 15 of begintime and endtime and joins them with a dash. Both
			// strings must be at least 16 characters long, or substring throws
			// StringIndexOutOfBoundsException.
			viewHolder.tv_shijian.setText(bean.begintime.substring(10,16)+"-"+bean.endtime.substring(10,16));
			// Both counts are parsed on every row and must be integer strings. A catalog that
			// matches neither gets the third label.
			if (bean.catalog==Integer.parseInt(SoftApplication.softApplication.getCount("39"))) {
				viewHolder.tv_zhuti.setText(StringUtil.transferNullToBlank("会议"));
			} else if(bean.catalog==Integer.parseInt(SoftApplication.softApplication.getCount("40"))) {
				viewHolder.tv_zhuti.setText(StringUtil.transferNullToBlank("课程"));
			}else {
				viewHolder.tv_zhuti.setText(StringUtil.transferNullToBlank("预约"));
			}
			viewHolder.tv_didian.setText(StringUtil.transferNullToBlank(bean.position));
		}
		
		return convertView;
	}


	private class ViewHolder {

		TextView tv_shijian;
		TextView tv_zhuti;
		TextView tv_didian;
	}
}
