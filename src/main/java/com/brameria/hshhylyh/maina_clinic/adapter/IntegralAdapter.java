/*
 * Shows IntegralDetial entries as rows of item_integral_detail with three text fields, taking its
 * items from getItemList() of MyBaseAdapter. Each row is inflated once, and its text views are
 * cached in a ViewHolder on the tag. fillData rewrites all three on every bind.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.IntegralDetial;
import com.brameria.hshhylyh.util.StringUtil;

public class IntegralAdapter extends MyBaseAdapter<IntegralDetial> {
	private Context context;

	public IntegralAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_integral_detail, null);
			holder.textView_time = (TextView) convertView.findViewById(R.id.textView_time);
			holder.textView_leixing = (TextView) convertView.findViewById(R.id.textView_leixing);
			holder.textView_integral = (TextView) convertView.findViewById(R.id.textView_integral);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This reads from the superclass list, so the position must be within that list's size.
		IntegralDetial bean = getItemList().get(position);
		fillData(bean, holder);
		return convertView;
	}

	private void fillData(IntegralDetial bean, ViewHolder holder) {
		// Every field goes through StringUtil.transferNullToBlank, and each text view is set on
		// every bind, so none keeps the previous row's value.
		holder.textView_time.setText(StringUtil.transferNullToBlank(bean.gaintime));
		holder.textView_leixing.setText(StringUtil.transferNullToBlank(bean.fashion));
		holder.textView_integral.setText(StringUtil.transferNullToBlank(bean.credit));
	}

	private class ViewHolder {
		public TextView textView_time;
		public TextView textView_leixing;
		public TextView textView_integral;
	}
}
