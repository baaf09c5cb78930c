/*
 * Feeds an ExpandableListView with hospital groups as headers and their clinics as children. The
 * list view passed in is used only to collapse the other groups when one expands, which keeps at
 * most one group open. A missing group list or clinic list is treated as empty, so counts and
 * views never meet null. Header text includes the child count, e.g. a group named "A" with 3
 * clinics reads "A（3）".
 */
package com.brameria.hshhylyh.login.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.login.bean.HospitalGroupBean;
import com.brameria.hshhylyh.login.bean.HospitalGroupChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 执业机构分组列表：组为医院分组（name），子项为分组下的机构（name、距离）。
 * 同一时间只展开一个分组。
 */
public class HospitalGroupsExpendListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so later changes show only after notifyDataSetChanged.
	 */
	private List<HospitalGroupBean> mGroups;
	private ExpandableListView mListView;

	public HospitalGroupsExpendListAdapter(Context context, List<HospitalGroupBean> groups, ExpandableListView listView) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups == null ? new ArrayList<HospitalGroupBean>() : groups;
		mListView = listView;
	}

	/**
	 * A group without clinics yields a fresh empty list, so it counts zero children and renders no
	 * child rows.
	 */
	private List<HospitalGroupChildBean> children(int groupPosition) {
		List<HospitalGroupChildBean> clinics = mGroups.get(groupPosition).clinics;
		return clinics == null ? new ArrayList<HospitalGroupChildBean>() : clinics;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are bare positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// 展开一组时收起其它组
		if (mListView != null) {
			// Collapsing from inside the expand callback leaves only the new group open; with a
			// null list view, several groups can stay open.
			for (int i = 0; i < getGroupCount(); i++) {
				if (i != groupPosition && mListView.isGroupExpanded(i)) {
					mListView.collapseGroup(i);
				}
			}
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hospital_group, parent, false);
			holder = new GroupHolder();
			holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		HospitalGroupBean group = mGroups.get(groupPosition);
		holder.tv_group_name.setText((group.name == null ? "" : group.name) + "（" + getChildrenCount(groupPosition) + "）");
		// 展开时箭头朝下
		holder.iv_arrow.setRotation(isExpanded ? 90 : 0);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hospital_group_child, parent, false);
			holder = new ChildHolder();
			holder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		HospitalGroupChildBean child = (HospitalGroupChildBean) getChild(groupPosition, childPosition);
		holder.tv_hospital_name.setText(child.name == null ? "" : child.name);
		// A null or empty distance hides the field. Otherwise it is made visible again, because a
		// recycled row may have hidden it.
		if (child.distance == null || child.distance.length() == 0) {
			holder.tv_distance.setVisibility(View.GONE);
		} else {
			holder.tv_distance.setVisibility(View.VISIBLE);
			holder.tv_distance.setText(child.distance);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report selectable so the list delivers child clicks to its listener.
		return true;
	}

	private static class GroupHolder {
		TextView tv_group_name;
		ImageView iv_arrow;
	}

	private static class ChildHolder {
		TextView tv_hospital_name;
		TextView tv_distance;
	}
}
