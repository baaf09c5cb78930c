/*
 * Adapter for an expandable list in which every group is a numbered question with exactly one
 * child row holding its answer. Group rows and the pinned header share one binding path:
 * groupHolder finds or creates the holder on a view, and bindGroup writes the numbered text and
 * the arrow rotation, so the floating header looks the same as the group it covers. The list view
 * calls getHeaderState to decide whether the header is hidden, shown or being pushed up, then
 * configureHeader to fill it. setBeans does not refresh, so callers must notify afterwards.
 */
package com.brameria.hshhylyh.maind_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maind_manage.bean.HelpBean;
import com.brameria.hshhylyh.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;

/**
 * 帮助中心列表：每组是一个问题（expendlist_group），展开后一行显示答案（expendlist_item）。
 * 同时配置 PinnedHeaderExpandableListView 顶部浮动的组标题。
 */
public class ExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

	private LayoutInflater mInflater;
	private PinnedHeaderExpandableListView mListView;
	private ArrayList<HelpBean> beans = new ArrayList<HelpBean>();

	public ExpandableAdapter(Context context, PinnedHeaderExpandableListView listView) {
		mInflater = LayoutInflater.from(context);
		mListView = listView;
	}

	/**
	 * A null list becomes empty. The caller calls notifyDataSetChanged afterwards.
	 */
	public void setBeans(ArrayList<HelpBean> beans) {
		this.beans = beans == null ? new ArrayList<HelpBean>() : beans;
	}

	public ArrayList<HelpBean> getBeans() {
		return beans;
	}

	@Override
	public int getGroupCount() {
		return beans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each question has exactly one answer row whatever its content; a null answer still
		// produces a row, shown blank.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return beans.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child payload is the answer string itself; childPosition is ignored because it is
		// always 0.
		return beans.get(groupPosition).answer;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A recycled view without a GroupHolder tag is thrown away and a fresh group row is
		// inflated, so groupHolder never binds to a foreign layout.
		if (convertView == null || !(convertView.getTag() instanceof GroupHolder)) {
			convertView = mInflater.inflate(R.layout.expendlist_group, parent, false);
		}
		holder = groupHolder(convertView);
		bindGroup(holder, groupPosition, isExpanded);
		return convertView;
	}

	private GroupHolder groupHolder(View view) {
		// Reusing the tag skips the findViewById lookups; a header view gets its holder the first
		// time configureHeader binds it.
		if (view.getTag() instanceof GroupHolder) {
			return (GroupHolder) view.getTag();
		}
		GroupHolder holder = new GroupHolder();
		holder.txt = (TextView) view.findViewById(R.id.tv_group_name);
		holder.img = (ImageView) view.findViewById(R.id.iv_group_arrow);
		view.setTag(holder);
		return holder;
	}

	private void bindGroup(GroupHolder holder, int groupPosition, boolean isExpanded) {
		HelpBean bean = beans.get(groupPosition);
		// Numbering is one-based: group 0 with question "X" shows "1. X", and a null question
		// shows "1. ".
		holder.txt.setText((groupPosition + 1) + ". " + (bean.question == null ? "" : bean.question));
		// 展开时箭头朝下
		holder.img.setRotation(isExpanded ? 90 : 0);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expendlist_item, parent, false);
			holder = new ItemHolder();
			holder.txt = (TextView) convertView.findViewById(R.id.tv_item_answer);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			convertView.setTag(holder);
		} else {
			// Child rows are only inflated in this method, so a recycled child view always carries
			// an ItemHolder tag.
			holder = (ItemHolder) convertView.getTag();
		}
		String answer = beans.get(groupPosition).answer;
		holder.txt.setText(answer == null ? "" : answer);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// No header is shown when the index is out of range or the group is collapsed.
		if (groupPosition < 0 || groupPosition >= beans.size() || !mListView.isGroupExpanded(groupPosition)) {
			return PINNED_HEADER_GONE;
		}
		// With one child per group, childPosition 0 always matches here, so the header is pushed
		// up whenever the top row is an answer; any other childPosition leaves it fully visible.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		if (header == null || groupPosition < 0 || groupPosition >= beans.size()) {
			return;
		}
		// Bound as expanded because getHeaderState hides the header for collapsed groups, so the
		// header's arrow always shows the expanded rotation.
		bindGroup(groupHolder(header), groupPosition, true);
		// alpha arrives on a 0–255 scale and is mapped to the View's 0–1 range; 128 becomes about
		// 0.5.
		header.setAlpha(alpha / 255f);
	}
}
