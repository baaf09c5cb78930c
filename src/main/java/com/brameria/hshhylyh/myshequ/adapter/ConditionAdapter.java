/*
 * Shows a list of named conditions, each as its name followed by a colon and a yes or no label
 * taken from its status. The list is kept by reference and read on each getView call, and the
 * adapter holds no other state.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.ConditionBean;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter extends BaseAdapter
{
	private List<ConditionBean> totalList = new ArrayList<ConditionBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;

	public ConditionAdapter(List<ConditionBean> totalList, Context mContext)
	{
		super();
		this.totalList = totalList;
		this.mContext = mContext;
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
		// A recycled row reuses the holder stored in its tag, so both text views must be set on
		// every call to avoid showing a previous row's values.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_conditin, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.item_conditin_name);
			holder.status = (TextView) convertView.findViewById(R.id.item_conditin_status);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ConditionBean conditionBean = totalList.get(position);
		holder.name.setText(conditionBean.name+":");
		// Only status 1 shows the yes label; 0 and every other value show the no label.
		if (conditionBean.status == 1)
		{
			holder.status.setText("有");
		}
		else
		{
			holder.status.setText("无");
		}
		return convertView;
	}

	private static class ViewHolder
	{
		TextView name;
		TextView status;
	}
}
