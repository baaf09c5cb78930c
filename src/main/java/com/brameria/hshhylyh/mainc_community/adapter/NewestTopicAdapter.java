/*
 * Lists topic names from TopicBean in single-text item_newesttopic rows, reusing rows through a
 * tag-held ViewHolder. setNewtopiclist supplies the list, which may be null; in that case getCount
 * reports no rows.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.TopicBean;

import java.util.List;

public class NewestTopicAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<TopicBean> newtopiclist;
	
	public NewestTopicAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}
	
	public List<TopicBean> getNewtopiclist() {
		return newtopiclist;
	}
	

	public void setNewtopiclist(List<TopicBean> newtopiclist) {
		this.newtopiclist = newtopiclist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can be attached before any data arrives.
		return newtopiclist==null || newtopiclist.size()==0?0:newtopiclist.size();
	}

	@Override
	public Object getItem(int position) {
		return newtopiclist.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
			
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_newesttopic, null);
			viewHolder.item_newesttopic_tv = (TextView) convertView.findViewById(R.id.item_newesttopic_tv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// In practice this is only reached with a non-empty list, because getCount returns 0
		// otherwise and no rows are requested.
		if(newtopiclist!=null&&newtopiclist.size()!=0)
		{
			viewHolder.item_newesttopic_tv.setText(newtopiclist.get(position).getName());
		}
		
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView item_newesttopic_tv;
	}

}
