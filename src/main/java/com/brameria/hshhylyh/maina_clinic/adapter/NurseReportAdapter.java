/*
 * Lists ServeComment entries in rows from item_nurse_report, each showing an avatar, a name, a
 * star rating, a time and the comment text. Through getCount, the type field decides whether every
 * comment or only the first is shown. The list comes from the constructor or from setData. Rows
 * are reused through a ViewHolder stored in the view tag.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NurseReportAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ServeComment> serveComments;
	/**
	 * Defaults to 1, so all comments show. setType does not call notifyDataSetChanged, so a new
	 * type takes effect only on the next refresh of the list.
	 */
	private int type=1;

	public NurseReportAdapter(Context context, ArrayList<ServeComment> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Unlike setData, the constructor keeps a null list as null. getCount guards against that
		// by reporting zero rows.
		this.serveComments = data;
	}

	public void setData(ArrayList<ServeComment> data) {
		if (data == null) {
			serveComments = new ArrayList<ServeComment>();
		} else {
			serveComments = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int length;
		if (type!=0) {
			length=serveComments!=null?serveComments.size():0;
		} else {
			// type 0 shows at most the first comment
			length=(serveComments==null||serveComments.size()==0)?0:1;
		}
		return length;
	}

	public void setType(int type){
        this.type=type;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the comment, so callers of getItem receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ServeComment bean = serveComments.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_nurse_report, null);
			viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.rb_yellow = (RatingBar) convertView.findViewById(R.id.rb_yellow);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RoundBitmapUtil.getInstance().displayImageByNo(bean.iconpath, viewHolder.iv_head);
		viewHolder.tv_name.setText(StringUtil.transferNullToBlank(bean.name));
		// A leveltype that StringUtil.isNull accepts resets the rating to 0, so a recycled row
		// does not keep old stars. Any other value must be an integer string: "4" shows four
		// stars, while "4.5" makes Integer.parseInt throw.
		if (StringUtil.isNull(bean.leveltype)) {
			viewHolder.rb_yellow.setRating(0);
		} else {
			viewHolder.rb_yellow.setRating(Integer.parseInt(bean.leveltype));
		}
		viewHolder.tv_time.setText(StringUtil.transferNullToBlank(bean.createtime));
		viewHolder.tv_comment.setText(StringUtil.transferNullToBlank(bean.content));
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_head;
		private TextView tv_name,tv_time,tv_comment;
		private RatingBar rb_yellow;
	}
}
