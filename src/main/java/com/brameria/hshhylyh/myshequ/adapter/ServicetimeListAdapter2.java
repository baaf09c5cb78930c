/*
 * List adapter over a fixed list of SpecificationListBean that shows each codevalue as a single
 * text row, with a ViewHolder caching the TextView. The list is taken once in the constructor and
 * never replaced, so showing a new list means building a new adapter.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.SpecificationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询时长列表：每行显示一个时长（codevalue），用在选择咨询时长的弹窗里。
 */
public class ServicetimeListAdapter2 extends BaseAdapter
{
	private List<SpecificationListBean> totalList = new ArrayList<SpecificationListBean>();
	private LayoutInflater layoutInflater;

	public ServicetimeListAdapter2(Context mContext, List<SpecificationListBean> totalList)
	{
		super();
		// A null list from the server shows an empty dialog instead of failing.
		if (totalList != null)
		{
			// The caller's list is kept as given, so later changes to it appear after
			// notifyDataSetChanged.
			this.totalList = totalList;
		}
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		return totalList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// attachToRoot is false because the list view adds the row itself.
			convertView = layoutInflater.inflate(R.layout.phone_item_servicetime, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.phone_item_servicetime_tv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		SpecificationListBean bean = totalList.get(position);
		// A null codevalue becomes empty text, which also clears a recycled row.
		holder.textView.setText(bean.codevalue == null ? "" : bean.codevalue);
		return convertView;
	}

	private static class ViewHolder
	{
		TextView textView;
	}
}
