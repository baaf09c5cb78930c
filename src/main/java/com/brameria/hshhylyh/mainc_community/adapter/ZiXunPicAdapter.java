/*
 * Shows picked image paths in a grid where the last list entry is the add-picture tile and every
 * other entry shows its image plus a delete badge. Images load through ImageLoader over a
 * placeholder drawable. Deleting removes the path from the shared MyAdapter.mSelectedImage and
 * from this list, then refreshes the grid.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.image.ArrayListAdapter;
import com.brameria.hshhylyh.mainc_community.image.MyAdapter;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.utils.ImageLoader;

public class ZiXunPicAdapter extends ArrayListAdapter<String> {
	public ZiXunPicAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from a recycled row.
		convertView = inflater.inflate(R.layout.item_imageview, null);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		ImageView imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
		final String item = (String) getItem(position);
		// The last position is always the add tile whatever its value; for example a list of 4
		// gives images at 0 to 2 and the tile at 3, so the list must end with a placeholder entry.
		if(position == getList().size()-1){
			imageView2.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.icon_addpic);
		}else{
			imageView2.setVisibility(View.VISIBLE);
			// The placeholder stays visible until the loader sets the real image.
			imageView.setImageResource(R.drawable.pictures_no);
			ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(item, imageView);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// Height is (DensityUtil.getWidth minus 50dp in pixels) divided by 4 with integer
		// division; for example 1080 and 150 give 232.
		lp.height = (DensityUtil.getWidth(mContext) - DensityUtil.dip2px(mContext, 50)) / 4;
		imageView.setLayoutParams(lp);

		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is removed from the shared selection by value and then from this list
				// by index.
				MyAdapter.mSelectedImage.remove(item);
				getList().remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
