/*
 * Binds SubjectBean topics to rows that show author, time, the pv value, title, content, the first
 * attached image and a type label. The label text comes from DictionaryUtils by the bean's
 * threadtype, and its background is picked from fixed threadtype codes. Data is replaced through
 * setSubjectlis, and getCount returns zero for a null or empty list. Rows are recycled with a
 * ViewHolder stored in the row's tag.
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

/**
 * 全部话题
 * 
 * @ClassName: AllSubjectAdapter
 * 
 */
public class AllSubjectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Empty at construction; setSubjectlis keeps the passed list reference rather than copying its
	 * contents.
	 */
	private List<SubjectBean> subjectlis;
	private Context mContext;

	public AllSubjectAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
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
		// Child views are looked up only when a row is first inflated. Recycled rows reuse the
		// holder from their tag, so every field set below must be reset for each row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_all_subject, null);
			viewHolder.item_all_subject_avatar = (ImageView) convertView
					.findViewById(R.id.item_all_subject_avatar);
			viewHolder.item_all_subject_nickname = (TextView) convertView
					.findViewById(R.id.item_all_subject_nickname);
			viewHolder.item_all_subject_time = (TextView) convertView
					.findViewById(R.id.item_all_subject_time);
			viewHolder.item_all_subject_time2 = (TextView) convertView
					.findViewById(R.id.item_all_subject_time2);
			viewHolder.item_all_subject_title = (TextView) convertView
					.findViewById(R.id.item_all_subject_title);
			viewHolder.item_all_subject_details = (TextView) convertView
					.findViewById(R.id.item_all_subject_details);
			viewHolder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (subjectlis != null && subjectlis.size() != 0) {
			SubjectBean sbean = subjectlis.get(position);
			viewHolder.item_all_subject_nickname.setText(sbean.getUsername());
			viewHolder.item_all_subject_time.setText(sbean.getCreatetime());
			// The pv value is shown in the second time view, as it arrives in the bean.
			viewHolder.item_all_subject_time2.setText(sbean.getPv());
			viewHolder.item_all_subject_title.setText(sbean.getName());
			viewHolder.item_all_subject_details.setText(sbean.getContent());
			// The avatar view's tag holds the row position and is read back in the visibility
			// check just below.
			viewHolder.item_all_subject_avatar.setTag(position);
			// The image view is hidden when the first path is null or empty and shown otherwise.
			// Each branch sets visibility explicitly, so a recycled row does not keep the state it
			// had for an earlier topic.
			if (sbean.paths.get(0) == null || sbean.paths.get(0).equals("")) {
				viewHolder.item_all_subject_avatar.setVisibility(View.GONE);
			} else if (viewHolder.item_all_subject_avatar.getTag().equals(
					position)) {
				viewHolder.item_all_subject_avatar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_all_subject_avatar.setVisibility(View.GONE);
			}
			 // The load is requested for every bound row, including rows whose image view was just
			 // hidden.
			 RoundBitmapUtil.getInstance().displayImageByNo(
			 sbean.paths.get(0), viewHolder.item_all_subject_avatar);
			// The label text is the dictionary value looked up by the threadtype code.
			viewHolder.tv_type.setText(DictionaryUtils
					.getValuesByCode(sbean.threadtype));
			// 按话题类型设置标签背景
			if ("1190".equals(sbean.threadtype)) {
				// Each of the codes 1190 to 1193 has its own label background.
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_liangxing);
			} else if ("1191".equals(sbean.threadtype)) {
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else if ("1192".equals(sbean.threadtype)) {
				viewHolder.tv_type
						.setBackgroundResource(R.drawable.bg_jiankang);
			} else if ("1193".equals(sbean.threadtype)) {
				viewHolder.tv_type
						.setBackgroundResource(R.drawable.bg_yangsheng);
			} else if ("1".equals(sbean.threadtype)
					|| "2".equals(sbean.threadtype)
					|| "3".equals(sbean.threadtype)
					|| "4".equals(sbean.threadtype)
					|| "5".equals(sbean.threadtype)
					|| "6".equals(sbean.threadtype)
					) {
				// Codes "1" through "6" use the same background as code 1191.
				viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
			} else {
				// Any other code, a null threadtype included, gets a transparent background, so a
				// recycled row drops the drawable it had for an earlier topic.
				viewHolder.tv_type.setBackgroundColor(mContext.getResources()
						.getColor(R.color.transparent));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView item_all_subject_nickname, item_all_subject_time,
				item_all_subject_time2, item_all_subject_title,
				item_all_subject_details, tv_type;
		ImageView item_all_subject_avatar;
	}

}
