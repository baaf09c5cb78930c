/*
 * Lists withdrawal records; each row shows a fixed label, the record date and the balance with a
 * leading minus sign. The caller's list is kept by reference and read on each call, so the host
 * refreshes the view after changing it. Rows are recycled through a holder kept in the view's tag.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.DiscountRecordBean;

import java.util.ArrayList;
import java.util.List;

public class MyWithDrawBaseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private List<DiscountRecordBean.DataBean.RecordsBean> totalList = new ArrayList<>();

	public MyWithDrawBaseAdapter(Context context, List<DiscountRecordBean.DataBean.RecordsBean> list) {
		this.context = context;
		totalList = list;
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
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
		ChildViewHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			// A new row looks up its views once. The holder is attached to the tag at the end of
			// every bind, and that is what lets a recycled row read it back here.
			convertView = inflater.inflate(R.layout.item_with_draw_child,
					parent, false);
			childHolder.day = (TextView) convertView
					.findViewById(R.id.item_with_draw_tv_weekDay);
			childHolder.time = (TextView) convertView
					.findViewById(R.id.item_with_draw_tv_day);
			childHolder.jian = (TextView) convertView
					.findViewById(R.id.item_with_draw_tv_jian);
			childHolder.yue = (TextView) convertView
					.findViewById(R.id.item_with_draw_tv_yue);

			childHolder.imageView = (ImageView) convertView
					.findViewById(R.id.item_with_draw_iv);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		DiscountRecordBean.DataBean.RecordsBean bean = totalList.get(position);
		childHolder.day.setText("提现");
		childHolder.time.setText(bean.setDate);
		// The sign is followed by a space, so a balance of 20 shows as "- 20".
		childHolder.jian.setText("- " + bean.balance);
		convertView.setTag(childHolder);
		return convertView;
	}

	private static class ChildViewHolder {
		TextView day, time, jian, yue;
		ImageView imageView;
	}
}
