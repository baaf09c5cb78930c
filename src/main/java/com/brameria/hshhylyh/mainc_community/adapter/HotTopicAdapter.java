/*
 * Shows each TopicBean's name in a one-text-view row inflated from item_hottopic. The list is null
 * until setHottopiclist is called, and getCount returns zero while it is null or empty, so no rows
 * are built before that. Rows are recycled with a ViewHolder stored in the tag.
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
 * 最热话题
 * 
 * @ClassName: HotTopicAdapter
 * 
 */
public class HotTopicAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference as passed to setHottopiclist; it is null before that call.
	 */
	private List<TopicBean> hottopiclist;

	public List<TopicBean> getHottopiclist() {
		return hottopiclist;
	}

	public void setHottopiclist(List<TopicBean> hottopiclist) {
		this.hottopiclist = hottopiclist;
	}

	private LayoutInflater mInflater;

	public HotTopicAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (hottopiclist == null || hottopiclist.size() == 0) ? 0
				: hottopiclist.size();
	}

	@Override
	public Object getItem(int position) {
		return hottopiclist.get(position);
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
			convertView = mInflater.inflate(R.layout.item_hottopic, null);

			viewHolder.item_hottopic_name = (TextView) convertView
					.findViewById(R.id.item_hottopic_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getCount is already zero for a null or empty list, so this branch runs whenever a row is
		// requested.
		if (hottopiclist != null && hottopiclist.size() != 0) {
			viewHolder.item_hottopic_name.setText(hottopiclist.get(position)
					.getName());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView item_hottopic_name;
	}
}
