/*
 * Shows community posts (SubjectBean) in item_newest_subject rows with author, time, view count,
 * title, content, first image and a colour-coded category tag. getView reuses rows through a
 * tag-held ViewHolder and binds the bean's text fields. It then loads the first path through
 * RoundBitmapUtil, and takes the tag label from DictionaryUtils and its background from the
 * threadtype code. The list starts empty, and setSubjectlis replaces it as a whole.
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
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;
import com.brameria.hshhylyh.util.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

public class NewestSubjectAdapter extends BaseAdapter {

	private List<SubjectBean> subjectlis;
	private LayoutInflater mInflater;
	private Context mContext;

	public NewestSubjectAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;

		// Starts as an empty list, so getSubjectlis returns something callers can add to before
		// any list is set.
		subjectlis = new ArrayList<SubjectBean>();
	}

	public List<SubjectBean> getSubjectlis() {
		return subjectlis;
	}

	public void setSubjectlis(List<SubjectBean> subjectlis) {
		this.subjectlis = subjectlis;
	}

	@Override
	public int getCount() {
		return subjectlis == null || subjectlis.size() == 0 ? 0 : subjectlis.size();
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
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_newest_subject, null);

			viewHolder.item_newest_subject_avatar = (ImageView) convertView
					.findViewById(R.id.item_newest_subject_avatar);
			viewHolder.item_newest_subject_nickname = (TextView) convertView
					.findViewById(R.id.item_newest_subject_nickname);
			viewHolder.item_newest_subject_time = (TextView) convertView
					.findViewById(R.id.item_newest_subject_time);
			viewHolder.item_newest_subject_time2 = (TextView) convertView
					.findViewById(R.id.item_newest_subject_time2);
			viewHolder.item_newest_subject_title = (TextView) convertView
					.findViewById(R.id.item_newest_subject_title);
			viewHolder.item_newest_subject_details = (TextView) convertView
					.findViewById(R.id.item_newest_subject_details);
			viewHolder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Repeats getCount's check; because getCount returns 0 for a null or empty list, no row is
		// requested without data.
		if (subjectlis != null && subjectlis.size() != 0) {
			SubjectBean sbean = subjectlis.get(position);
			viewHolder.item_newest_subject_nickname.setText(sbean.getUsername());

			viewHolder.item_newest_subject_time.setText(sbean.getCreatetime());

			// time2 shows the bean's pv value, not a second timestamp.
			viewHolder.item_newest_subject_time2.setText(sbean.getPv());

			viewHolder.item_newest_subject_title.setText(sbean.getName());
			viewHolder.item_newest_subject_details.setText(sbean.getContent());
			viewHolder.item_newest_subject_avatar.setTag(position);

			// The first path decides whether the image view is shown, and a null or empty path
			// hides it; paths must hold at least one entry, since get(0) is read for every row.
			if (sbean.paths.get(0) != null && !sbean.paths.get(0).equals("")
					&& viewHolder.item_newest_subject_avatar.getTag().equals(position)) {
				viewHolder.item_newest_subject_avatar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_newest_subject_avatar.setVisibility(View.GONE);
			}

			RoundBitmapUtil.getInstance().displayImage( sbean.paths.get(0), viewHolder.item_newest_subject_avatar);
			// The label text comes from the dictionary lookup; only the background is chosen
			// below.
			viewHolder.tv_type.setText(DictionaryUtils.getValuesByCode(sbean.threadtype));// 话题类型

			// Codes 1190 to 1193 each get their own background, while codes 1 to 6 all share
			// bg_muying. Any other value, including null, falls through to a transparent
			// background.
			if ("1190".equals(sbean.threadtype)) {// 美容
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_liangxing);
			} else if ("1191".equals(sbean.threadtype)) {// 母婴护理
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("1192".equals(sbean.threadtype)) {// 疾病诊疗
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_jiankang);
			} else if ("1193".equals(sbean.threadtype)) {// 医养私理
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_yangsheng);
			} else if ("1".equals(sbean.threadtype)) {// 整形

				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("2".equals(sbean.threadtype)) {// 瘦身

				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("3".equals(sbean.threadtype)) {// 护肤

				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("4".equals(sbean.threadtype)) {// 美体

				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("5".equals(sbean.threadtype)) {// 形象设计

				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("6".equals(sbean.threadtype)) {// 口腔

				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else {
				// The background is set explicitly in this case too, so a recycled row does not
				// keep the colour of a previous category.
				viewHolder.tv_type.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			}
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView item_newest_subject_avatar;
		TextView item_newest_subject_nickname;
		TextView item_newest_subject_time;
		TextView item_newest_subject_time2;
		TextView item_newest_subject_title;
		TextView item_newest_subject_details;
		TextView tv_type;

	}

}
