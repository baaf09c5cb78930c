/*
 * Binds SubjectBean entries into misc_item_attention_swipe rows made of a full-width left part and
 * a right part of fixed width. Each bind resets both parts' layout params and fills the name,
 * content and time texts, with null shown as empty. It also attaches a click listener on the right
 * part that forwards the row position to whichever onRightItemClickListener is set when the click
 * happens. The list is held by reference, and a null list becomes an empty one.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;
import com.brameria.hshhylyh.maina_clinic.inteface.onRightItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注 - 专题列表 (SwipeListView 的行): 左侧为名称/内容/时间, 右侧滑出 "取消关注",
 * 右侧宽度 rightWidth 取自 SwipeListView.getRightViewWidth() (像素).
 * 右侧按钮的点击交给 onRightItemClickListener, 带行号.
 */
public class SpecialAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SubjectBean> mList;
	/**
	 * Used as a raw pixel width with no dp conversion, exactly as passed to the constructor.
	 */
	private int mRightWidth;
	private onRightItemClickListener mListener;

	public SpecialAdapter(Context context, List<SubjectBean> list, int rightWidth) {
		mInflater = LayoutInflater.from(context);
		mList = list != null ? list : new ArrayList<SubjectBean>();
		mRightWidth = rightWidth;
	}

	public void setData(List<SubjectBean> list) {
		mList = list != null ? list : new ArrayList<SubjectBean>();
		notifyDataSetChanged();
	}

	/**
	 * The listener may be set or replaced after rows are drawn, because each click handler reads
	 * mListener when it fires rather than when it is bound. While it is null, clicks on the right
	 * part do nothing.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.misc_item_attention_swipe, parent, false);
			holder = new ViewHolder();
			holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
			holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These are LinearLayout.LayoutParams, so both parts must sit directly in a LinearLayout.
		// They are applied on every bind, recycled rows included, so every row's right part has
		// exactly mRightWidth pixels.
		holder.item_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		holder.item_right.setLayoutParams(new LinearLayout.LayoutParams(mRightWidth,
				LinearLayout.LayoutParams.MATCH_PARENT));
		SubjectBean bean = mList.get(position);
		holder.tv_name.setText(bean.name == null ? "" : bean.name);
		holder.tv_content.setText(bean.content == null ? "" : bean.content);
		holder.tv_time.setText(bean.createtime == null ? "" : bean.createtime);
		// A new listener is created on every bind so it captures the row's current position.
		// Keeping the first listener on a recycled row would report the position that row showed
		// when it was created.
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout item_left;
		RelativeLayout item_right;
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
	}
}
