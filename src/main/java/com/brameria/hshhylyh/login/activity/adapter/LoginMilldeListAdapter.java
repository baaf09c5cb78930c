/*
 * Backs a simple one-column list where each row shows a bean's name. setList swaps in the data and
 * refreshes the view. getView inflates item_login_middle_list rows and reuses them through a
 * ViewHolder kept in the row's tag. The list is shared by reference, so getList returns the same
 * object the adapter reads, and a caller that changes it must trigger a refresh.
 */
package com.brameria.hshhylyh.login.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.login.bean.LoginMilldeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表（诊所等级、从业年限、职业信息）的适配器，每行显示 name。
 */
public class LoginMilldeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount returns 0 before setList is first called.
	 */
	private List<LoginMilldeListBean> mList = new ArrayList<LoginMilldeListBean>();

	public LoginMilldeListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes empty; a non-null list is kept by reference.
	 */
	public void setList(List<LoginMilldeListBean> list) {
		if (list == null) {
			mList = new ArrayList<LoginMilldeListBean>();
		} else {
			mList = list;
		}
		// Refreshes right away, so the rows match the new list even when the caller passes the
		// same instance back.
		notifyDataSetChanged();
	}

	public List<LoginMilldeListBean> getList() {
		return mList;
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
		// Ids are just positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_login_middle_list, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set in the inflate branch, so findViewById
			// runs only once per row view.
			holder = (ViewHolder) convertView.getTag();
		}
		LoginMilldeListBean bean = mList.get(position);
		// A null name is turned into an empty string before it reaches setText.
		holder.tv_name.setText(bean.name == null ? "" : bean.name);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
	}
}
