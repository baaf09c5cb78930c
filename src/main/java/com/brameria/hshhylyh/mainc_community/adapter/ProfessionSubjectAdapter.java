/*
 * Backs a list of topic posts (SubjectBean), filling nickname, time, pv, title, content, the first
 * image and a type badge. The badge text comes from DictionaryUtils.getValuesByCode on threadtype,
 * and its background is chosen from the same code. As in the sibling adapters, setSubjectlis
 * replaces the list without notifying, and getCount treats a null list as empty.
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

public class ProfessionSubjectAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SubjectBean> subjectlis;

	public ProfessionSubjectAdapter(Context context) {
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
		// Null or empty gives 0 rows, otherwise the list size.
		return (subjectlis == null || subjectlis.size() == 0) ? 0 : subjectlis.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds check and depends on the ListView asking only for valid positions.
		return subjectlis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is given; the holder in the tag keeps
		// the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_profession_subject, null);
			viewHolder.item_profession_subject_avatar = (ImageView) convertView
					.findViewById(R.id.item_profession_subject_avatar);
			viewHolder.item_profession_subject_nickname = (TextView) convertView.findViewById(R.id.item_profession_subject_nickname);
			viewHolder.item_profession_subject_time = (TextView) convertView
					.findViewById(R.id.item_profession_subject_time);
			viewHolder.item_profession_subject_time2 = (TextView) convertView.findViewById(R.id.item_profession_subject_time2);
			viewHolder.item_profession_subject_title = (TextView) convertView.findViewById(R.id.item_profession_subject_title);
			viewHolder.item_profession_subject_details = (TextView) convertView.findViewById(R.id.item_profession_subject_details);
			
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (subjectlis != null && subjectlis.size() != 0) {
			SubjectBean sbean = subjectlis.get(position);
			viewHolder.item_profession_subject_nickname.setText(sbean.getUsername());
			viewHolder.item_profession_subject_time.setText(sbean.getCreatetime());
			viewHolder.item_profession_subject_time2.setText(sbean.getPv());
			viewHolder.item_profession_subject_title.setText(sbean.getName());
			viewHolder.item_profession_subject_details.setText(sbean.getContent());
			// The tag is set to the same position just before the check, so the tag comparison in
			// the next condition matches and visibility depends on the first path alone.
			viewHolder.item_profession_subject_avatar.setTag(position);
			// Requires paths to be non-null with at least one element, because get(0) on an empty
			// list throws; the image shows when that first path is non-null and not "", and is
			// hidden otherwise.
			if (sbean.paths.get(0) != null && !sbean.paths.get(0).equals("")
					&& viewHolder.item_profession_subject_avatar.getTag().equals(position)) {
				viewHolder.item_profession_subject_avatar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_profession_subject_avatar.setVisibility(View.GONE);
			}
			// The load is requested for the first path whether the view was hidden or shown.
			RoundBitmapUtil.getInstance().displayImageByNo(sbean.paths.get(0), viewHolder.item_profession_subject_avatar);
		
		       // The badge text is the dictionary value looked up for the threadtype code.
		       viewHolder.tv_type.setText(DictionaryUtils.getValuesByCode(sbean.threadtype));
		        // Codes 1190 to 1193 each pick their own drawable, codes "1" to "6" reuse
		        // bg_muying (the same as 1191), and anything else, null included, falls to
		        // transparent; for example "3" gives bg_muying and "7" gives transparent.
		        if("1190".equals(sbean.threadtype))
		        {
		        	viewHolder.tv_type.setBackgroundResource(R.drawable.bg_liangxing);
		        }else if("1191".equals(sbean.threadtype))
		        {
		        	viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
		        }else if("1192".equals(sbean.threadtype))
		        {
		        	viewHolder.tv_type.setBackgroundResource(R.drawable.bg_jiankang);
		        }else if("1193".equals(sbean.threadtype))
		        {
		        	viewHolder.tv_type.setBackgroundResource(R.drawable.bg_yangsheng);
		        }else if("1".equals(sbean.threadtype) || "2".equals(sbean.threadtype)|| "3".equals(sbean.threadtype)|| "4".equals(sbean.threadtype)|| "5".equals(sbean.threadtype)||"6".equals(sbean.threadtype))
		        {
		        	viewHolder.tv_type.setBackgroundResource(R.drawable.bg_muying);
		        }else
		        {
		      
		        	// The fallback has to set a background too, since a recycled row would
		        	// otherwise keep the badge of the entry it showed before.
		        	viewHolder.tv_type.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		        }
		}

		return convertView;
	}

	/**
	 * Cached child views of one inflated row, including the type badge tv_type.
	 */
	private class ViewHolder {
		ImageView item_profession_subject_avatar;
		TextView item_profession_subject_nickname, item_profession_subject_time, item_profession_subject_details,item_profession_subject_time2,item_profession_subject_title,tv_type;
	}

}
