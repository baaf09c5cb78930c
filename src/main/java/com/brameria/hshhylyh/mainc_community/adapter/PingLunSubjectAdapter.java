/*
 * Backs a list of comment entries (PingLunlistBean), inflating item_pinglun_subject rows and
 * filling in nickname, time, a reply-count label, content and a round avatar. Callers swap the
 * data with setSubjectlis, which does not call notifyDataSetChanged, so the caller has to call it
 * afterwards. Tapping the reply label starts SubjectHuiFuActivity with the entry's id as the "id"
 * extra.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.activity.SubjectHuiFuActivity;
import com.brameria.hshhylyh.mainc_community.bean.PingLunlistBean;

import java.util.ArrayList;
import java.util.List;

public class PingLunSubjectAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * May be set to null through setSubjectlis, and getCount then reports zero rows.
	 */
	private List<PingLunlistBean> subjectlis;

	public PingLunSubjectAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		subjectlis = new ArrayList<>();
	}

	/**
	 * Returns the live list rather than a copy, so edits to it show after the next
	 * notifyDataSetChanged.
	 */
	public List<PingLunlistBean> getSubjectlis() {
		return subjectlis;
	}

	public void setSubjectlis(List<PingLunlistBean> subjectlis) {
		this.subjectlis = subjectlis;
	}

	@Override
	public int getCount() {
		// Null and empty both give 0, and any other list gives its size, for example 3 entries
		// give 3 rows.
		return (subjectlis == null || subjectlis.size() == 0) ? 0 : subjectlis.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds or null check, so this relies on the ListView asking only for
		// positions below getCount.
		return subjectlis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, not the bean's own id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_pinglun_subject, null);
			viewHolder.item_profession_subject_avatar = (ImageView) convertView
					.findViewById(R.id.item_pinglun_subject_avatar);
			viewHolder.item_profession_subject_nickname = (TextView) convertView.findViewById(R.id.item_pinglun_subject_nickname);
			viewHolder.item_profession_subject_time = (TextView) convertView
					.findViewById(R.id.item_pinglun_subject_time);
			viewHolder.item_profession_subject_time2 = (TextView) convertView.findViewById(R.id.item_pinglun_subject_time2);
			viewHolder.item_profession_subject_details = (TextView) convertView.findViewById(R.id.item_pinglun_subject_details);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (subjectlis != null && subjectlis.size() != 0) {
			final PingLunlistBean sbean = subjectlis.get(position);
			viewHolder.item_profession_subject_nickname.setText(sbean.username);
			viewHolder.item_profession_subject_time.setText(sbean.createtime);
			// The label is "回复" followed by num, for example num 5 gives "回复5".
			viewHolder.item_profession_subject_time2.setText("回复" + sbean.num);
			viewHolder.item_profession_subject_details.setText(sbean.content);
			RoundBitmapUtil.getInstance().displayImage(sbean.userhead, viewHolder.item_profession_subject_avatar);
			// A new listener is set on every bind and replaces the one from the row's previous
			// entry, so a recycled row opens the entry it now shows.
			viewHolder.item_profession_subject_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Uses the parent's context to build and start the Intent rather than the
                    // stored mContext.
                    Intent intent = new Intent(parent.getContext(), SubjectHuiFuActivity.class);

                    if (sbean != null) {
                        intent.putExtra("id", sbean.id);

                    }

                    parent.getContext().startActivity(intent);
                }
            });

		}

		return convertView;
	}

	/**
	 * Cached child views of one inflated row, stored as the row's tag.
	 */
	private class ViewHolder {
		ImageView item_profession_subject_avatar;
		TextView item_profession_subject_nickname, item_profession_subject_time, item_profession_subject_details,item_profession_subject_time2,item_profession_subject_title;
	}

}
