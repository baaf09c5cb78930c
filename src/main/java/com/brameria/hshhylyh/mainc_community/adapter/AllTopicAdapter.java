/*
 * Shows each TopicBean as a row with one text view holding the topic name. The list is null until
 * setAlltopiclist is called, and getCount returns zero until then, so no rows are requested.
 * Recycling keeps the single text view in a ViewHolder stored in the row's tag.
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

/**
 * 全部话题
 * 
 * @ClassName: AllTopicAdapter
 * 
 */
public class AllTopicAdapter extends BaseAdapter {

	/**
	 * Null until setAlltopiclist runs; the setter stores the caller's list reference.
	 */
	private List<TopicBean> alltopiclist;

	public List<TopicBean> getAlltopiclist() {
		return alltopiclist;
	}

	public void setAlltopiclist(List<TopicBean> alltopiclist) {
		this.alltopiclist = alltopiclist;
	}

	private LayoutInflater mInflater;

	public AllTopicAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (alltopiclist == null || alltopiclist.size() == 0) ? 0
				: alltopiclist.size();
	}

	@Override
	public Object getItem(int position) {
		return alltopiclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_alltopic, null);
			viewHolder.item_alltopic_tv = (TextView) convertView
					.findViewById(R.id.item_alltopic_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getCount is already zero for a null or empty list, so this branch binds the name
		// whenever a row is requested.
		if (alltopiclist != null && alltopiclist.size() != 0) {
			viewHolder.item_alltopic_tv.setText(alltopiclist.get(position)
					.getName());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView item_alltopic_tv;
	}
}
