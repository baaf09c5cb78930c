/*
 * Lists replies from PingLunlistBean entries, each with the replier's name, creation time, reply
 * text and avatar, inflated from item_pinglunlist_subject. Data is replaced through setSubjectlis,
 * and getCount returns zero for a null or empty list. Rows are recycled with a ViewHolder kept in
 * the row's tag, so each bound field is reset for every position.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.PingLunlistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部回复
 * @ClassName: HuifuSubjectAdapter
 * 
 */
public class HuifuSubjectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts empty; setSubjectlis keeps the list reference it is given.
	 */
	private List<PingLunlistBean> subjectlis;
	private Context mContext;

	public HuifuSubjectAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		subjectlis = new ArrayList<PingLunlistBean>();
	}

	public List<PingLunlistBean> getSubjectlis() {
		return subjectlis;
	}

	public void setSubjectlis(List<PingLunlistBean> subjectlis) {
		this.subjectlis = subjectlis;
	}

	@Override
	public int getCount() {
		return (subjectlis == null || subjectlis.size() == 0) ? 0 : subjectlis
				.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectlis.get(position);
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
			convertView = mInflater
					.inflate(R.layout.item_pinglunlist_subject, null);
			// Holder fields with profession names are bound to this layout's item_pinglun ids.
			viewHolder.item_profession_subject_avatar = (ImageView) convertView
					.findViewById(R.id.item_pinglun_subject_avatar);
			viewHolder.item_profession_subject_nickname = (TextView) convertView
					.findViewById(R.id.item_pinglun_subject_nickname);
			viewHolder.item_profession_subject_time2 = (TextView) convertView
					.findViewById(R.id.item_pinglun_subject_time2);
			viewHolder.item_profession_subject_details = (TextView) convertView
					.findViewById(R.id.item_pinglun_subject_details);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getCount is already zero for an empty or null list, so binding here runs for every
		// requested row.
		if (subjectlis != null && subjectlis.size() != 0) {
			PingLunlistBean sbean = subjectlis.get(position);
			viewHolder.item_profession_subject_nickname.setText(sbean.username);
			// The creation time is shown as it arrives, without DateUtil formatting.
			viewHolder.item_profession_subject_time2.setText(sbean.createtime);
			viewHolder.item_profession_subject_details.setText(sbean.content);
			// The avatar is loaded for every bound row, so a recycled row never shows the previous
			// replier's picture.
			RoundBitmapUtil.getInstance().displayImageByNo(sbean.userhead,
					viewHolder.item_profession_subject_avatar);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView item_profession_subject_nickname, item_profession_subject_time,
				item_profession_subject_time2, item_profession_subject_title,
				item_profession_subject_details;
		ImageView item_profession_subject_avatar;
	}
}
