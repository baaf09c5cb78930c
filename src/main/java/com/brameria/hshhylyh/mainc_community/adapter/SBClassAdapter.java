/*
 * List adapter that shows each Dept's codevalue as a single text row and returns the Dept itself
 * from getItem.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.login.bean.Dept;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建专题时的专业分类列表(弹窗里)，每行显示分类名 codevalue；getItem 返回 Dept。
 */
public class SBClassAdapter extends BaseAdapter {

	private List<Dept> deptlist = new ArrayList<Dept>();
	private LayoutInflater inflater;

	public SBClassAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list. This setter does not call notifyDataSetChanged, so the caller
	 * must refresh after replacing the list.
	 */
	public void setDeptlist(List<Dept> deptlist) {
		this.deptlist = deptlist == null ? new ArrayList<Dept>() : deptlist;
	}

	/**
	 * Returns the live list, so a caller that edits it changes what the adapter shows.
	 */
	public List<Dept> getDeptlist() {
		return deptlist;
	}

	@Override
	public int getCount() {
		return deptlist.size();
	}

	@Override
	public Object getItem(int position) {
		return deptlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent with attachToRoot false, so the row's layout params apply
			// while the list view attaches the row itself.
			convertView = inflater.inflate(R.layout.mcomm_item_sbclass, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		Dept dept = deptlist.get(position);
		// A null name is shown as an empty string, which also clears text left on a recycled row.
		tv_name.setText(dept.codevalue == null ? "" : dept.codevalue);
		return convertView;
	}
}
