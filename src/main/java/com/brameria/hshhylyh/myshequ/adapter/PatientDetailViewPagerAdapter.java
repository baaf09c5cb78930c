/*
 * Pages through full-size patient images, one zoomable PhotoView per page, each loaded by Glide
 * from the bean's imgurl. instantiateItem inflates a page, adds it to the container and returns
 * the view itself as the page key. For that reason isViewFromObject compares by identity, and
 * destroyItem casts the key back to a View to remove it. Tapping an image passes its page position
 * to the listener set with setSetOnClickListener.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.ImgListBean;
import com.brameria.hshhylyh.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailViewPagerAdapter extends PagerAdapter
{
	private List<ImgListBean> totalList = new ArrayList<ImgListBean>();
	private Context mContext;
	private LayoutInflater inflater;
	private setOnClickListener setOnClickListener;
	public interface setOnClickListener{
		void setOnClickListener(int position);
	}
	public void setSetOnClickListener(PatientDetailViewPagerAdapter.setOnClickListener setOnClickListener) {
		this.setOnClickListener = setOnClickListener;
	}
	public PatientDetailViewPagerAdapter(Context mContext,List<ImgListBean> imgList) {
		this.totalList = imgList;
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// The page count follows the list size; after the list changes, the pager learns of it
		// only through notifyDataSetChanged.
		return totalList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View view = inflater.inflate(R.layout.item_popwin_orderdetail, container, false);
		PhotoView imageView = (PhotoView) view.findViewById(R.id.item_popWin_orderDetail_iv);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener field is read at tap time, so it has to be set before the user taps
				// a page.
				setOnClickListener.setOnClickListener(position);
			}
		});
		String imgurl = totalList.get(position).imgurl;
		Glide.with(mContext).load(imgurl).into(imageView);
		// The page must be added to the container here, because the pager only tracks the returned
		// key and does not attach the view itself.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return object == view;
	}
}
