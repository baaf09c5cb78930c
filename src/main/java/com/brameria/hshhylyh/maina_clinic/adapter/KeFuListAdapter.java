/*
 * Shows KeFuItemBean entries as rows of item_kefu with a header image, a name and a phone. The
 * list passed to the constructor is kept as is and read by getCount and getItem, so it must be
 * non-null. getView inflates a row once and caches its three views in an ItemCache tag. On each
 * bind it requests the header image through xUtils BitmapUtils, with a default drawable shown
 * while loading and on failure.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.KeFuItemBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class KeFuListAdapter extends BaseAdapter {
	private Context context;
	private List<KeFuItemBean> list;

	public KeFuListAdapter(Context context, List<KeFuItemBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_kefu, null);
			ItemCache itemCache = new ItemCache();
			itemCache.circleImageView = (ImageView) convertView.findViewById(R.id.img_header);
			itemCache.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemCache.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(itemCache);
		}
		// This is fetched through getItem, so it indexes the same list that getCount measures.
		KeFuItemBean bean = (KeFuItemBean) getItem(position);
		ItemCache itemCache = (ItemCache) convertView.getTag();
		// A new display config and BitmapUtils are created on every bind rather than held by the
		// adapter.
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_header_def));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.icon_header_def));
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(itemCache.circleImageView, bean.head, config);
		// The name is set without a null check, unlike the phone below.
		itemCache.tv_name.setText(bean.name);
		if(!TextUtils.isEmpty(bean.mobile))
			itemCache.tv_phone.setText("电话："+bean.mobile);
		else
			// recycled rows must not keep the previous item's phone
			itemCache.tv_phone.setText("");
		
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ItemCache {
		ImageView circleImageView;
		TextView tv_name;
		TextView tv_phone;
	}

}
