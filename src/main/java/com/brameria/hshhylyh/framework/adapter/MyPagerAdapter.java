/*
 * Base for ViewPager adapters that keep a list of page items. getCount reports 0, 1 or
 * Integer.MAX_VALUE, so two or more pages scroll without end and subclasses map the pager position
 * back to a list index. Pages are the views themselves: instantiateItem must return the view it
 * adds, since isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.brameria.hshhylyh.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播适配器基类: with more than one item the pager loops (getCount is Integer.MAX_VALUE and
 * subclasses take position % getList().size()); subclasses build the pages in instantiateItem and
 * add them to the container.
 */
public abstract class MyPagerAdapter<T> extends PagerAdapter {

	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();

	public MyPagerAdapter(Context context) {
		this.mContext = context;
	}

	public List<T> getList() {
		return mList;
	}

	public void setList(List<T> list) {
		this.mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mList == null || mList.isEmpty()) {
			return 0;
		}
		// Example: with 3 items the pager has Integer.MAX_VALUE positions, and position 7 shows
		// item 7 % 3 = 1.
		return mList.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// setList shows new content at once.
		return POSITION_NONE;
	}
}
