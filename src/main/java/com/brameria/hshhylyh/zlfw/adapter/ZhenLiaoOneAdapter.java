/*
 * Shows each YuYueBean row's customer name and its endtime string exactly as received, with no
 * DateUtil formatting. The row inflates the zhenliao_adapter layout and caches its two TextViews
 * in a holder stored in the view's tag. Recycled rows reuse that holder instead of searching the
 * layout again.
 */
package com.brameria.hshhylyh.zlfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;

public class ZhenLiaoOneAdapter extends MyBaseAdapter<YuYueBean> {
	private Context mContext;
	private View vv;

	public ZhenLiaoOneAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.zhenliao_adapter, null);
			holder.zhenliao_name = (TextView) view
					.findViewById(R.id.zhenliao_name);
			holder.zhenliao_time = (TextView) view
					.findViewById(R.id.zhenliao_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		YuYueBean bean = getItemList().get(position);
		holder.zhenliao_name.setText(bean.customername);
		// The time text is the raw endtime string, unlike the other adapters here, which format
		// it.
		holder.zhenliao_time.setText(bean.endtime);
		return view;
	}

	class ViewHolder {
		public TextView zhenliao_name;
		public TextView daichuli;
		public TextView zhenliao_time;
	}
}
