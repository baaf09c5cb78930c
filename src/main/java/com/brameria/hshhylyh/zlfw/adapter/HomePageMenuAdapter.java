/*
 * A grid adapter for one menu page. Each cell inflates item_homepage_menu once and keeps its icon
 * and name views in a ViewHolder stored as the view's tag. On reuse, the cell rebinds both from
 * the bean at that position. Icons load through Glide, with the default drawable as both
 * placeholder and error image.
 */
package com.brameria.hshhylyh.zlfw.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;

import java.util.ArrayList;

/**
 * 首页功能菜单格子适配器：每格显示菜单图标（menuicon 网络地址）和菜单名称（menuname）。
 */
public class HomePageMenuAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<HomePageMenuInfoBean> mList;
	private LayoutInflater inflater;

	public HomePageMenuAdapter(Activity context, ArrayList<HomePageMenuInfoBean> list) {
		this.mContext = context;
		// The list is stored as passed, not copied, so getCount and getView always read the
		// caller's current list.
		this.mList = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public HomePageMenuInfoBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated only when there is no recycled cell. A recycled cell brings its
		// holder back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_homepage_menu, parent, false);
			holder = new ViewHolder();
			holder.iv_menu_icon = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
			holder.tv_menu_name = (TextView) convertView.findViewById(R.id.tv_menu_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomePageMenuInfoBean bean = mList.get(position);
		// A null menu name shows empty text.
		holder.tv_menu_name.setText(bean.getMenuname() == null ? "" : bean.getMenuname());
		String icon = bean.getMenuicon();
		// 没有图标地址时显示默认图，避免复用的格子留着上一个菜单的图标
		Glide.with(mContext).load(TextUtils.isEmpty(icon) ? null : icon)
				.placeholder(R.drawable.zlfw_menu_icon_default)
				.error(R.drawable.zlfw_menu_icon_default)
				.into(holder.iv_menu_icon);
		return convertView;
	}

	/**
	 * Caching the two views avoids findViewById on every bind.
	 */
	static class ViewHolder {
		ImageView iv_menu_icon;
		TextView tv_menu_name;
	}
}
