/*
 * Grid adapter that shows one image per URL string and hides a cell's image when its entry is null
 * or empty. setList swaps in the caller's list and refreshes. Recycled cells are rebound on every
 * call.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询详情里病人上传的影像资料(图片网址)网格；getItem 返回该图片地址。
 */
public class PicItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList = new ArrayList<String>();

	public PicItemAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<String> list) {
		// Null becomes an empty list, so getCount and getView never dereference null; a non-null
		// list is kept as given.
		mList = list == null ? new ArrayList<String>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_grid_image, null);
		}
		ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
		String url = mList.get(position);
		// Visibility is set in both branches because a recycled cell may still be GONE from an
		// earlier empty entry.
		if (url != null && !url.equals("")) {
			imageIv.setVisibility(View.VISIBLE);
			RoundBitmapUtil.getInstance().displayImage(url, imageIv);
		} else {
			imageIv.setVisibility(View.GONE);
		}
		return convertView;
	}
}
