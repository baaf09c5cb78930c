/*
 * Pages through a list of ImgLiseBean images, each shown in a PhotoView that Glide loads from its
 * imgurl. instantiateItem inflates a page, adds it to the container and returns the page view
 * itself as the key. isViewFromObject compares views with that key by identity, and destroyItem
 * removes the page. A tap on an image reports its position through the setOnClickListener
 * callback.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.ImgLiseBean;
import com.brameria.hshhylyh.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图适配器
 */
public class PopWinViewPagerAdapter extends PagerAdapter {

	private List<ImgLiseBean> totalList = new ArrayList<ImgLiseBean>();
	private Context mContext;
	private LayoutInflater inflater;

	public PopWinViewPagerAdapter(Context mContext,
			List<ImgLiseBean> totalList) {
		this.totalList = totalList;
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Must be set before an image is tapped, because each page's click handler calls it directly.
	 */
	public void setOnClickListener(setOnClickListener setOnClickListener) {
		this.setOnClickListener = setOnClickListener;
	}

	@Override
	public int getCount() {
		return totalList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The page is inflated unattached, because it is added to the container explicitly below
		// and returned as the page key.
		View view = inflater.inflate(R.layout.item_popwin_orderdetail, container, false);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.item_popWin_orderDetail_iv);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per page, so each page reports its own index.
				setOnClickListener.setOnClickListener(position);
			}
			
		});
		String imgUrl = totalList.get(position).imgurl;
		// Glide ties the load to mContext's lifecycle.
		Glide.with(mContext).load(imgUrl).into(photoView);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so the cast holds.
		container.removeView((View) object);
	}

	public interface setOnClickListener{
		void setOnClickListener(int position);
	}
	private setOnClickListener setOnClickListener;
}
