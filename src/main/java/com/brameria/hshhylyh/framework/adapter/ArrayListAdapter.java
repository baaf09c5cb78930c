/*
 * Adapter base that holds a list of items, reports its size and items, and leaves row views to
 * subclasses; replacing the list refreshes the attached view.
 */
package com.brameria.hshhylyh.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected List<T> mList;
	public LayoutInflater inflater;

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// With no list set, the adapter reports zero rows and getItem returns null.
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * Copies the array into a new list before storing it, so the array must not be null.
	 */
	public void setList(T[] array) {
		List<T> list = new ArrayList<T>(array.length);
		for (T t : array) {
			list.add(t);
		}
		setList(list);
	}

}
