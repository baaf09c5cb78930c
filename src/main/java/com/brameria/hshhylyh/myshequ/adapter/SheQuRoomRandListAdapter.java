/*
 * Fills each row of a room list from a SheQuRoomRandListBean: a logo loaded by Glide from picurl,
 * the name, and the comment text in the introduction view. getItem, inflater and mContext are
 * inherited from ArrayListAdapter.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.ArrayListAdapter;
import com.brameria.hshhylyh.myshequ.bean.SheQuRoomRandListBean;

public class SheQuRoomRandListAdapter extends ArrayListAdapter<SheQuRoomRandListBean>{

	private Context context;
	
	
	
	public SheQuRoomRandListAdapter(Activity context) {
		super(context);
	}
	
	@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no view is
			// reused; with a null root, the row is attached only when the list view adds the
			// returned view.
			convertView = inflater.inflate(R.layout.item_shequ_roomrand_listview,null);
			SheQuRoomRandListBean bean = (SheQuRoomRandListBean) this.getItem(position);
			ImageView logo = (ImageView) convertView.findViewById(R.id.item_room_logo);
			TextView name = (TextView) convertView.findViewById(R.id.item_room_name);
			TextView introduce = (TextView) convertView.findViewById(R.id.item_room_introduce);
			// Glide loads picurl into the logo, tied to the inherited mContext.
			Glide.with(mContext).load(bean.picurl).into(logo);
			name.setText(bean.name);
			// The bean's comment field is what fills the introduction text.
			introduce.setText(bean.comment);
			return convertView;
		}
	
}
