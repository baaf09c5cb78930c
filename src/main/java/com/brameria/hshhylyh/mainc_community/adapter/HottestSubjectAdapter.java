/*
 * Lists SubjectBean topics as a title, content and optional first image, and puts a badge in front
 * of the title according to sort. With sort "1" the first rows get a new icon. With sort "2" beans
 * flagged ishot "1" get a hot icon. Any other case clears the badge. The sort value comes from the
 * constructor or setSort and can change between refreshes. getCount returns zero for a null or
 * empty list.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新/最热话题列表，按 sort 标记新帖或热帖
 * 
 * @ClassName: HottestSubjectAdapter
 * 
 */
public class HottestSubjectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SubjectBean> subjectlis;
	private Context mContext;
	/**
	 * Only "1" and "2" select a badge in getView; with any other value no title gets one.
	 */
	private String sort;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public HottestSubjectAdapter(Context context, String sort) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		subjectlis = new ArrayList<SubjectBean>();
		this.sort = sort;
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
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.item_hottest_subject, null);
		}
		// The row view is reused, but a new holder is built and the child views are looked up
		// again on every call, because nothing is stored in the tag.
		viewHolder = new ViewHolder();
		viewHolder.item_hottest_subject_avatar = (ImageView) convertView
				.findViewById(R.id.item_hottest_subject_avatar);
		viewHolder.item_hottest_subject_title = (TextView) convertView
				.findViewById(R.id.item_hottest_subject_title);
		viewHolder.item_hottest_subject_details = (TextView) convertView
				.findViewById(R.id.item_hottest_subject_details);
		if (subjectlis != null && subjectlis.size() != 0) {
			SubjectBean sbean = subjectlis.get(position);

			viewHolder.item_hottest_subject_title.setText(sbean.name);
			// 判断是新的还是热点
			if (sort.equals("1") && position <= 10) {
				// In "1" mode positions 0 through 10, eleven rows in all, get the new icon:
				// position 10 has it and position 11 does not.
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_new);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				viewHolder.item_hottest_subject_title.setCompoundDrawables(
						drawable, null, null, null);
			} else if (sort.equals("2") && sbean.ishot.equals("1")) {
				// In "2" mode only beans whose ishot equals "1" get the hot icon, whatever their
				// position.
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_hot);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				viewHolder.item_hottest_subject_title.setCompoundDrawables(
						drawable, null, null, null);
			} else {
				// Clearing the drawables matters because a recycled row may still carry a badge
				// from an earlier position.
				viewHolder.item_hottest_subject_title
						.setCompoundDrawables(null, null, null, null);
			}

			viewHolder.item_hottest_subject_details.setText(sbean.content);
			viewHolder.item_hottest_subject_avatar.setTag(position);
			// The image view is shown and loaded only when paths exists and its first entry is
			// non-null and non-empty. Otherwise it is hidden and no load is requested.
			if (sbean.paths != null && sbean.paths.get(0) != null && !sbean.paths.get(0).equals("")) {
				viewHolder.item_hottest_subject_avatar.setVisibility(View.VISIBLE);
				RoundBitmapUtil.getInstance().displayImageByNo(
						sbean.paths.get(0), viewHolder.item_hottest_subject_avatar);
			} else {
				viewHolder.item_hottest_subject_avatar.setVisibility(View.GONE);

			}

		}
		return convertView;
	}

	private class ViewHolder {
		TextView item_hottest_subject_title, item_hottest_subject_details;
		ImageView item_hottest_subject_avatar;
	}
}
