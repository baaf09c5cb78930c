/*
 * Shows help entries fetched once from the server in an expandable list with a pinned group
 * header. Group clicks are handled by hand as an accordion that keeps at most one group open. The
 * open group is tracked in the_group_expand_position together with isExpanding. The expand and
 * collapse listeners also update these fields whenever the list opens or closes a group. A second
 * listener class applies the same rule using its own expandFlag field.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maind_manage.adapter.ExpandableAdapter;
import com.brameria.hshhylyh.maind_manage.response.HelpResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.widget.PinnedHeaderExpandableListView;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {

	ExpandableAdapter adapter;

	PinnedHeaderExpandableListView el_expandableListView;

	private int the_group_expand_position = -1;// 这个int值是记录打开的组.无打开的则为-1
	private boolean isExpanding = false;// 是否有打开的组.　

	private int expandFlag = -1;// 控制列表的展开

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_help);
		dealBack(this);
		showTitle(this, R.string.help_title);
	}

	@Override
	public void initView() {
		el_expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.el_expandableListView);
		adapter = new ExpandableAdapter(this, el_expandableListView);
		// 设置浮动标题栏
		el_expandableListView.setHeaderView(getLayoutInflater().inflate(
				R.layout.expendlist_group, el_expandableListView, false));
		el_expandableListView.setAdapter(adapter);
		el_expandableListView.setGroupIndicator(null);// 去掉默认的组指示图标
		el_expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						the_group_expand_position = groupPosition;// 每次有打开的组.都会将该int值赋值
						isExpanding = true;
					}
				});
		el_expandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						// The isExpanding guard makes a collapse clear the record only once. When
						// the click handler closes the old group before opening a new one, this
						// runs first, and the expand listener then records the new group.
						if (isExpanding) {// 判断当前是否有打开的组. 有则赋值为-1
							the_group_expand_position = -1;
							isExpanding = false;
						}
					}
				});
		el_expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (the_group_expand_position == -1) {// 无组展开.直接展开点击的组.
					el_expandableListView.expandGroup(groupPosition);
					el_expandableListView.setSelectedGroup(groupPosition);
					the_group_expand_position = groupPosition;
					isExpanding = true;
				} else if (the_group_expand_position == groupPosition) {// 展开的组与点击的组为同一组.直接合并.
					el_expandableListView.collapseGroup(groupPosition);
					the_group_expand_position = -1;
					isExpanding = false;
				} else {// 展开组与点击组不同.合并展开的组.展开点击的组.
					// Worked case: group 2 is open and group 0 is clicked. Collapsing 2 makes the
					// collapse listener reset the fields to -1 and false. Expanding 0 makes the
					// expand listener set them to 0 and true. Group 0 is then scrolled to the top
					// and recorded.
					el_expandableListView
							.collapseGroup(the_group_expand_position);
					el_expandableListView.expandGroup(groupPosition);
					el_expandableListView.setSelectedGroup(groupPosition);
					the_group_expand_position = groupPosition;
				}
				// Returning true consumes the click, so the list does not also toggle the group
				// itself and undo the expand or collapse done above.
				return true;
			}
		});
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Starts the help request; its reply fills the adapter created in initView.
		getHelpInfo();
	}

	private void getHelpInfo() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getHelpRequest(),
				new HttpRequestAsyncTask.OnCompleteListener<HelpResponse>() {

					@Override
					public void onComplete(HelpResponse result,
							String resultString) {
						dismissProgressDialog();
						if (result != null) {
							// A code of 0 with a null helpList leaves the list as it was and shows
							// no message.
							if(result.code==0)
							{
							if (result.helpList != null) {
								adapter.setBeans(result.helpList);
								adapter.notifyDataSetChanged();
							}
							}else{
								showToast(result.msg);
							}
						} else {
							showToast(R.string.toast_help_get_error);
						}

					}
				});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * Group-click handler with the same accordion rule as the anonymous one in initView, but keyed
	 * on expandFlag, which only this class changes and the expand and collapse listeners do not.
	 * For example, with expandFlag at 1, clicking group 1 collapses it and resets expandFlag to
	 * -1.
	 */
	class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			if (expandFlag == -1) {
				// 展开被选的group
				el_expandableListView.expandGroup(groupPosition);
				// 设置被选中的group置于顶端
				el_expandableListView.setSelectedGroup(groupPosition);
				expandFlag = groupPosition;
			} else if (expandFlag == groupPosition) {
				el_expandableListView.collapseGroup(expandFlag);
				expandFlag = -1;
			} else {
				el_expandableListView.collapseGroup(expandFlag);
				// 展开被选的group
				el_expandableListView.expandGroup(groupPosition);
				// 设置被选中的group置于顶端
				el_expandableListView.setSelectedGroup(groupPosition);
				expandFlag = groupPosition;
			}
			return true;
		}

	}
}
