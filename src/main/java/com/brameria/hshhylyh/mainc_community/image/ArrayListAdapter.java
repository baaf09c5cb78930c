/*
 * Generic base for list adapters. Subclasses supply getView, while this class holds the list,
 * reports its size and returns typed items. A null list counts as empty.
 */
package com.brameria.hshhylyh.mainc_community.image;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类(社区、选图用)。与 framework.adapter.ArrayListAdapter 相同，
 * 只是 getItem 返回元素类型 T(maina_clinic SysMessageAdapter 直接按 T 取用，不做强转)。
 * 列表为 null 时按空列表处理。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected List<T> mList;
	public LayoutInflater inflater;

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		// The list is null until setList is called, so null is returned here instead of throwing.
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/** 保存调用方的列表本身(不复制)，并刷新 */
	public void setList(List<T> list) {
		this.mList = list;
		// The refresh happens on every call, so callers need no separate notify.
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * The array must be non-null; its elements are copied into a new list in order before the list
	 * overload is called.
	 */
	public void setList(T[] array) {
		List<T> list = new ArrayList<T>(array.length);
		for (T t : array) {
			list.add(t);
		}
		setList(list);
	}
}
