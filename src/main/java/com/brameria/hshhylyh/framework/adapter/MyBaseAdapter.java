/*
 * Base for list adapters: it keeps the row list and answers the count, item and id lookups that
 * BaseAdapter needs. A subclass only writes getView, building rows with mInflater and reading them
 * through getItem. setItemList swaps the whole list and calls notifyDataSetChanged so the view
 * asks again.
 */
package com.brameria.hshhylyh.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: holds the rows; subclasses only bind them in getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> itemList = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public List<T> getItemList() {
		return itemList;
	}

	/**
	 * Replaces the rows (null empties the list) and refreshes the view.
	 */
	public void setItemList(List<T> itemList) {
		// The list passed in is kept as the same object, so later changes to it show after the
		// next notifyDataSetChanged.
		this.itemList = itemList == null ? new ArrayList<T>() : itemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public T getItem(int position) {
		// An out-of-range position gives null instead of an IndexOutOfBoundsException; for
		// example, getItem(3) on a 3-row list returns null.
		if (itemList == null || position < 0 || position >= itemList.size()) {
			return null;
		}
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
