/*
 * Lists UserAuleComment entries in rows from item_useralue_fragment, each with a round avatar, a
 * nickname, a short time, a level and the comment. setData installs the list and refreshes the
 * view. getCount, getItem and getView all read that same list. Rows are reused through a
 * ViewHolder stored in the view tag.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.UserAuleComment;
import com.brameria.hshhylyh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class UserVoalFragmentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Never null after construction, because setData replaces a null argument with an empty list.
	 * A non-null list is kept by reference, not copied.
	 */
	private List<UserAuleComment> mUserAuleDataList;

	public UserVoalFragmentAdapter(Context context, List<UserAuleComment> comments) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		setData(comments);

	}

	/**
	 * Also called from the constructor, so the adapter is usable even when built with a null list.
	 */
	public void setData(List<UserAuleComment> comments) {
		if (comments == null) {
			mUserAuleDataList = new ArrayList<UserAuleComment>();
		} else {
			mUserAuleDataList = comments;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUserAuleDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserAuleDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_useralue_fragment, null);
			viewHolder.ci_user_alue_item = (ImageView) convertView.findViewById(R.id.ci_user_alue_item);
			viewHolder.tv_item_user_nickname = (TextView) convertView.findViewById(R.id.tv_item_user_nickname);
			viewHolder.tv_item_user_time = (TextView) convertView.findViewById(R.id.tv_item_user_time);
			viewHolder.tv_item_user_comment = (TextView) convertView.findViewById(R.id.tv_item_user_comment);
			viewHolder.tv_user_level = (TextView) convertView.findViewById(R.id.tv_user_level);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserAuleComment bean = mUserAuleDataList.get(position);
		RoundBitmapUtil.getInstance().displayImage(bean.iconpath, viewHolder.ci_user_alue_item);
		viewHolder.tv_item_user_nickname.setText(bean.name);
		// The time text comes from DateUtil.getShortTime applied to the creaatetime field, not
		// from a formatter in this adapter.
		viewHolder.tv_item_user_time.setText(DateUtil.getShortTime(bean.creaatetime));
		// Appends the literal suffix to leveltype. For example, a leveltype of 3 shows "3颗", and a
		// null leveltype shows "null颗".
		viewHolder.tv_user_level.setText(bean.leveltype+"颗");
		viewHolder.tv_item_user_comment.setText(bean.content);
		return convertView;
	}

	private class ViewHolder {

		private ImageView ci_user_alue_item;
		private TextView tv_item_user_nickname, tv_item_user_time, tv_item_user_comment, tv_user_level;
	}

}
