/*
 * Grid adapter for picking images from one folder. Each cell shows a thumbnail loaded through
 * ImageLoader and a tick mark. Tapping a thumbnail toggles its full path in a static selection
 * list, up to ChoosePicActivity.most_pic entries, and rewrites the counter label from the list
 * size. Because the list is static, a selection stays in place across adapter instances until
 * setSelectImages replaces it.
 */
package com.brameria.hshhylyh.mainc_community.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.viewholder.ViewHolder;
import com.brameria.hshhylyh.mainc_community.activity.ChoosePicActivity;
import com.brameria.hshhylyh.utils.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends ArrayListAdapter<String> {

	private String mDirPath;
	/**
	 * Keys are full file paths as built in getView, so lists passed in must use the same form to
	 * match.
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	TextView choosePicCount;
	Context context;

	public MyAdapter(TextView choosePicCount, String mDirPath,
			Activity context) {
		super(context);
		this.context = context;
		this.choosePicCount = choosePicCount;
		this.mDirPath = mDirPath;
	}

	/**
	 * Replaces the shared list itself rather than its contents, so later taps change the caller's
	 * list.
	 */
	public void setSelectImages(List<String> selectImages) {
		mSelectedImage = selectImages;
	}

	public List<String> getSelectImages() {
		return mSelectedImage;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
		}
		final ImageView imageView = ViewHolder.get(convertView,
				R.id.id_item_image);
		// The placeholder is set first so a recycled cell does not keep showing the previous image
		// while the new one loads.
		imageView.setImageResource(R.drawable.pictures_no);

		final ImageView mSelect = ViewHolder.get(convertView,
				R.id.id_item_select);

		String filePath = (String) getItem(position);
		// Names relative to the folder are joined to it, e.g. "a.jpg" in "/sdcard/DCIM" becomes
		// "/sdcard/DCIM/a.jpg"; absolute paths are kept as they are.
		if (!filePath.startsWith("/")) {
			filePath = this.mDirPath + "/" + filePath;
		}
		// 加载图片
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(filePath,
				imageView);
		// 重置状态
		imageView.setColorFilter(null);
		if (mSelectedImage.contains(filePath)) {
			mSelect.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
		else
		{
			mSelect.setImageResource(R.drawable.picture_unselected);
		}
		final String itemPath=filePath;
		// 设置ImageView的点击事件
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 已经选择过该图片
				if (mSelectedImage.contains(itemPath)) {
					mSelectedImage.remove(itemPath);
					mSelect.setImageResource(R.drawable.picture_unselected);
					imageView.setColorFilter(null);
				} else { // 未选择该图片
					// At the limit the tap is refused with a toast and the list is left unchanged.
					if (mSelectedImage.size() < ChoosePicActivity.most_pic) {
						mSelectedImage.add(itemPath);
						mSelect.setImageResource(R.drawable.pictures_selected);
						imageView.setColorFilter(Color
								.parseColor("#77000000"));
					} else {
						Toast.makeText(context, "最多只能选择"+ChoosePicActivity.most_pic+"图片",
								Toast.LENGTH_SHORT).show();
					}
				}
				if (mSelectedImage.size() == 0) {
					choosePicCount.setText("完成");
				} else {
					choosePicCount.setText("完成" + "(" + mSelectedImage.size()
							+ "/9)");
				}
			}
		});
		return convertView;
	}
}
