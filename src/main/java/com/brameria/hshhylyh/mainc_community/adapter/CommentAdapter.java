/*
 * Lists staff comments from CommentbyStaffBean entries: commenter name, a level count, a shortened
 * creation time, the comment text and a round avatar. The list stays null until setQalist is
 * called, and getCount returns zero while it is null or empty, so getView is not reached without
 * data. Rows are recycled with a ViewHolder kept in the tag.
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
import com.brameria.hshhylyh.mainc_community.bean.CommentbyStaffBean;
import com.brameria.hshhylyh.util.DateUtil;

import java.util.List;

/**
 * 最新评论必备
 * 
 * @ClassName: CommentAdapter
 * 
 */
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * No list is created in the constructor, so this stays null until setQalist supplies one.
	 */
	private List<CommentbyStaffBean> qalist;
	private Context mContext;

	public CommentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;

	}

	public List<CommentbyStaffBean> getQalist() {
		return qalist;
	}

	public void setQalist(List<CommentbyStaffBean> qalist) {
		this.qalist = qalist;
	}

	@Override
	public int getCount() {
		return (qalist == null || qalist.size() == 0) ? 0 : qalist.size();
	}

	@Override
	public Object getItem(int position) {
		return qalist.get(position);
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
			convertView = mInflater.inflate(R.layout.item_all_comment, null);
			viewHolder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.leveltype = (TextView) convertView
					.findViewById(R.id.leveltype);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_info = (TextView) convertView
					.findViewById(R.id.tv_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The bean fields are read directly rather than through getters.
		CommentbyStaffBean cs = qalist.get(position);

		viewHolder.tv_name.setText(cs.name);
		// The level is followed by the count suffix, so a leveltype of 4 shows as "4颗".
		viewHolder.leveltype.setText(cs.leveltype + "颗");
		// The raw creation time passes through DateUtil.getSimpTime before it is displayed.
		viewHolder.tv_time.setText(DateUtil.getSimpTime(cs.creaatetime));
		viewHolder.tv_info.setText(cs.content);
		// The avatar uses displayImage, while the question and reply adapters call
		// displayImageByNo.
		RoundBitmapUtil.getInstance().displayImage(cs.iconpath,
				viewHolder.iv_avatar);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name, tv_time, tv_info, leveltype;
		ImageView iv_avatar;
	}
}
