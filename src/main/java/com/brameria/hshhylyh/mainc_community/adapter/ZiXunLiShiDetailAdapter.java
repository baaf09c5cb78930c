/*
 * Renders a consultation message history as a chat. Entries whose usertype is "医生" use the
 * right-side layout with content and time, and all others use the left-side layout, which also
 * shows an avatar. Declaring two view types makes the ListView hand back only recycled rows of the
 * same type, so casting the tag to ViewHolder1 or ViewHolder2 matches the layout. The item list
 * and inflater come from ArrayListAdapter.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.ZiXunLiShiCommentItemBean;
import com.brameria.hshhylyh.mainc_community.image.ArrayListAdapter;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;

public class ZiXunLiShiDetailAdapter extends ArrayListAdapter<ZiXunLiShiCommentItemBean> {

	public ZiXunLiShiDetailAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0 and 1), because the ListView requires
		// each type to be below this count.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		ZiXunLiShiCommentItemBean item = (ZiXunLiShiCommentItemBean) getItem(position);
		// A null usertype fails the equals check and gets type 1, the left layout.
		return "医生".equals(item.usertype)? 0 : 1;
	}

	/**
	 * Kept as fields, and each getView call sets the one for the current row's type before using
	 * it.
	 */
	private ViewHolder1 holder1 = null;
	private ViewHolder2 holder2 = null;
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				holder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.item_zixun_comment_right, null);
				holder1.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder1);
			} else {
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_zixun_comment_left, null);
				holder2.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder2.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				convertView.setTag(holder2);
			}
		} else {
			// The recycled view has the same type as this position, so its tag holds the matching
			// holder class.
			if (getItemViewType(position) == 0) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else if (getItemViewType(position) == 1) {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}

		ZiXunLiShiCommentItemBean bean = (ZiXunLiShiCommentItemBean) getItem(position);
		if (getItemViewType(position) == 0) {
			if(bean.content != null || bean.content != ""){
				holder1.tv_content.setText(bean.content);
				// The raw createtime is formatted by DateUtil.getSimpTime before display.
				holder1.tv_time.setText(DateUtil.getSimpTime(bean.createtime));
			}
		} else {
			if(bean.content != null || bean.content != ""){
				holder2.tv_content.setText(bean.content);
				holder2.tv_time.setText(DateUtil.getSimpTime(bean.createtime));
				// When StringUtil.isNotNull rejects userface, default_avatar is set explicitly so
				// a recycled row does not keep the previous sender's picture.
				if(StringUtil.isNotNull(bean.userface)){
					RoundBitmapUtil.getInstance().displayImage(bean.userface, holder2.avatar);
				} else {
					holder2.avatar.setImageResource(R.drawable.default_avatar);
				}
			}
		}
		return convertView;
	}

	class ViewHolder1 {
		TextView tv_content;
		TextView tv_time;
	}
	class ViewHolder2 {
		TextView tv_content;
		TextView tv_time;
		ImageView avatar;
	}


}
