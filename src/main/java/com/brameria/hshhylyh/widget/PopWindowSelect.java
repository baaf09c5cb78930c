/*
 * Full-screen popup for picking one entry from a flat list of PopWindowVo. In single-list mode it
 * shows the whole list in the right-hand list. In two-level mode, entries with fid 0 form the left
 * list, and the right list holds the entries whose fid equals the id of the selected left entry.
 * Selection state is the select flag on the PopWindowVo objects themselves, so it is shared with
 * the caller's list. A left click moves the flag and rebuilds the right list. A right click
 * reports id and content through OnSelectListener and closes the popup.
 */
package com.brameria.hshhylyh.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

import java.util.ArrayList;
import java.util.List;

public class PopWindowSelect extends PopupWindow {

	private View conentView;
	/**
	 * Left-level entries (fid 0), in the order they appear in the full list.
	 */
	private List<PopWindowVo> listone = new ArrayList<PopWindowVo>();
	private List<PopWindowVo> listtwo = new ArrayList<PopWindowVo>();
	/**
	 * Full list as passed in; the same object as the caller's list, not a copy.
	 */
	private List<PopWindowVo> one = new ArrayList<PopWindowVo>();
	private ListSelectAdapter list_one_a;
	private ListSelectAdapter list_two_a;
	private boolean isOneList;
	private OnSelectListener onSelectListener;

	public PopWindowSelect(final Activity context, List<PopWindowVo> all,
			OnSelectListener onSelectListener, String name, boolean isOneList) {
		super();
		this.onSelectListener = onSelectListener;
		this.one = all;
		this.isOneList = isOneList;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		conentView = inflater.inflate(R.layout.popwindow_select_view, null);
		ListView list_one = (ListView) conentView.findViewById(R.id.list_one);
		ListView list_two = (ListView) conentView.findViewById(R.id.list_two);
		TextView tv_title = (TextView) conentView.findViewById(R.id.tv_title);
		LinearLayout ll_left = (LinearLayout) conentView
				.findViewById(R.id.ll_left);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopWindowSelect.this.dismiss();
			}
		});
		if (tv_title != null) {
			tv_title.setText(name);
		}
		if (isOneList) {
			list_one.setVisibility(View.GONE);// 如果只有一个list 就隐藏
			// In single-list mode the right adapter holds the full list, so its positions index
			// the full list.
			list_two_a = new ListSelectAdapter(context, all, false);
			list_two.setAdapter(list_two_a);
		} else {
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getFid() == 0) {
					// Only the first fid-0 entry is flagged, because listone is still empty at
					// that point; for fids 0,5,0 only the first entry is selected.
					if (listone.size() <= 0) {
						all.get(i).setSelect(true);
					}
					listone.add(all.get(i));
				}
			}
			// Requires at least one entry with fid 0, otherwise get(0) throws.
			getTwoList(listone.get(0).getId());// 展示第一个的二级菜单
			list_one_a = new ListSelectAdapter(context, listone, true);
			list_two_a = new ListSelectAdapter(context, listtwo, false);
			list_one.setAdapter(list_one_a);
			list_two.setAdapter(list_two_a);
		}
		// The popup is sized to the full display width and height.
		@SuppressWarnings("deprecation")
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		@SuppressWarnings("deprecation")
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(h);
		// Focusable so the popup takes key input while shown.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.anim_popup_dir);
	}

	/** 显示popupwindow */
	public void showPopupWindow(View parent) {
		// Guards against showing the same window twice.
		if (!this.isShowing()) {
			// 垂直居中显示popupwindow
			this.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

		}
	}

	/** 设置 2 级list的内容 */
	private void getTwoList(int one) {
		// The old list object is emptied and then replaced, so an adapter still holding it shows
		// nothing until it is given the new one.
		listtwo.clear();
		listtwo = new ArrayList<PopWindowVo>();
		for (int i = 0; i < this.one.size(); i++) {
			// The parameter one is a parent id; this.one is the full list.
			if (one == this.one.get(i).getFid()) {
				listtwo.add(this.one.get(i));
			}
		}
	}

	/** 刷新 2 级list的内容 */
	private void toRefashTwoList(int one) {
		getTwoList(one);
		// Needed because getTwoList replaced listtwo with a new object.
		list_two_a.setAlist(listtwo);
		list_two_a.notifyDataSetChanged();
	}

	class ListSelectAdapter extends BaseAdapter {
		private List<PopWindowVo> alist;
		private Context context;
		private boolean isOne;

		public List<PopWindowVo> getAlist() {
			return alist;
		}

		public void setAlist(List<PopWindowVo> alist) {
			this.alist = alist;
		}

		public ListSelectAdapter(Context context, List<PopWindowVo> list,
				boolean isOne) {
			this.alist = list;
			this.context = context;
			this.isOne = isOne;
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// isOne picks the left-row layout, which highlights the selected entry with its icon,
			// a white background and line instead of line2.
			if (isOne) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.popwindow_select_one_item, null);
				}
				ImageView select = (ImageView) convertView
						.findViewById(R.id.icon);
				LinearLayout list_one_item = (LinearLayout) convertView
						.findViewById(R.id.list_one_item);
				TextView list_one_content = (TextView) convertView
						.findViewById(R.id.list_one_content);
				View line = convertView.findViewById(R.id.line);
				View line2 = convertView.findViewById(R.id.line2);
				select.setVisibility(View.INVISIBLE);// 默认隐藏
				if (alist.get(position).isSelect()) {
					select.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					line2.setVisibility(View.GONE);
					list_one_item.setBackgroundResource(R.color.white);
				} else {
					select.setVisibility(View.INVISIBLE);
					line.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
					list_one_item.setBackgroundResource(R.color.bg_gary);
				}
				list_one_content.setText(alist.get(position).getContent());
				// A new MyClick on every bind keeps recycled rows reporting their current
				// position.
				MyClick myClick = new MyClick();
				myClick.one = position;
				convertView.setOnClickListener(myClick);
			} else {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.popwindow_select_two_item, null);
				}
				TextView select = (TextView) convertView
						.findViewById(R.id.list_two_content);
				select.setText(alist.get(position).getContent());
				MyClick myClick = new MyClick();
				myClick.one = position;
				convertView.setOnClickListener(myClick);
				
			}
			return convertView;
		}

		public class MyClick implements View.OnClickListener {
			/**
			 * Position in this adapter's list, not an id.
			 */
			private int one = 0;

			@Override
			public void onClick(View v) {
				if (isOne) {
					onItemClickListener.onOneClick(one);
				} else {
					onItemClickListener.OnTwoClick(one);
				}
			}
		}

	}

	public interface OnSelectListener {
		public void onSelect(String id, String content);
	}

	/**
	 * Left positions index listone; right positions index listtwo, or the full list in single-list
	 * mode.
	 */
	private OnPopItemClickListener onItemClickListener = new OnPopItemClickListener() {

		@Override
		public void onOneClick(int one) {
			// Clears every entry, level two included, before one is flagged again.
			falseToAll();// 首先清除所有选中状态
			list_one_a.setAlist(listone);// 刷新左边的listview
			list_one_a.notifyDataSetChanged();
			// notifyDataSetChanged only schedules a redraw, so setting the flag after it still
			// shows on the next layout pass.
			listone.get(one).setSelect(true);// 设置该位置为选中状态
			toRefashTwoList(listone.get(one).getId());// 根据该位置显示二级列表
		}

		@Override
		public void OnTwoClick(int one) {
			if(isOneList){
				// The id is turned into a String by concatenation with an empty string.
				onSelectListener.onSelect(""+PopWindowSelect.this.one.get(one).getId(),
						PopWindowSelect.this.one.get(one).getContent());
			}else{
				onSelectListener.onSelect(""+listtwo.get(one).getId(),
						listtwo.get(one).getContent());
			}
			// The popup closes after every right-list choice.
			dismiss();
		}
	};

	/** 清除所有状态 */
	private void falseToAll() {
		for (int i = 0; i < one.size(); i++) {
			one.get(i).setSelect(false);
		}
	}

	public interface OnPopItemClickListener {// popwindow点击事件回调接口

		public void onOneClick(int one);

		public void OnTwoClick(int one);

	}
}
