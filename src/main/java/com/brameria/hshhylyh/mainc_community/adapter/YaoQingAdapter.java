/*
 * Lists team invitations (YaoQingBean), each row showing the inviter's avatar and name, a sentence
 * built from name and mobile, and accept (tv_ok) and decline (tv_no) buttons. The buttons do no
 * work of their own: they pass the clicked view and row position to OkListener.ok or
 * NoListener.no, which come from the constructor or the setters. setSubjectlis replaces the list
 * without notifying, and getCount treats null as empty.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.YaoQingBean;

import java.util.ArrayList;
import java.util.List;

public class YaoQingAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<YaoQingBean> subjectlis;
	/**
	 * The click handlers read these fields when a click happens, not at bind time, so a setter
	 * call also affects rows already on screen.
	 */
	private OkListener OkListener;
	private NoListener NoListener;

	public OkListener getOkListener() {
		return OkListener;
	}

	public void setOkListener(OkListener okListener) {
		OkListener = okListener;
	}

	public NoListener getNoListener() {
		return NoListener;
	}

	public void setNoListener(NoListener noListener) {
		NoListener = noListener;
	}

	/**
	 * Both listeners have to be non-null before any button is tapped, since the handlers call them
	 * without a check.
	 */
	public YaoQingAdapter(Context context, OkListener OkListener, NoListener NoListener) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		subjectlis = new ArrayList<YaoQingBean>();
		this.OkListener = OkListener;
		this.NoListener = NoListener;
	}

	public List<YaoQingBean> getSubjectlis() {
		return subjectlis;
	}

	public void setSubjectlis(List<YaoQingBean> subjectlis) {
		this.subjectlis = subjectlis;
	}

	@Override
	public int getCount() {
		// Null or empty gives 0 rows, otherwise the list size.
		return (subjectlis == null || subjectlis.size() == 0) ? 0 : subjectlis.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectlis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position is final so the click handlers can capture it and pass it back to the
	 * listeners.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_tuanduiyaoqing, null);
			viewHolder.item_avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			viewHolder.item_hottest_subject_nickname = (TextView) convertView
					.findViewById(R.id.item_hottest_subject_nickname);
			viewHolder.tv_ok = (TextView) convertView.findViewById(R.id.tv_ok);
			viewHolder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
			viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (subjectlis != null && subjectlis.size() != 0) {
			YaoQingBean sbean = subjectlis.get(position);
			// For example name "A" and mobile "B" give "A邀请您进入B团队".
			viewHolder.item_title.setText(sbean.name + "邀请您进入" + sbean.mobile+ "团队");
			viewHolder.item_hottest_subject_nickname.setText(sbean.name);
			RoundBitmapUtil.getInstance().displayImage(sbean.head, viewHolder.item_avatar);
			// New handlers are set on every bind and replace those from the row's previous entry,
			// so a recycled row reports its current position.
			viewHolder.tv_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OkListener.ok(v, position);
				}
			});
			viewHolder.tv_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NoListener.no(v, position);
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView item_avatar;
		TextView item_hottest_subject_nickname, item_title;
		TextView tv_ok, tv_no;
	}

	/**
	 * Callback for the decline button; receives the clicked view and the row's position.
	 */
	public interface NoListener {
		void no(View v, int position);
	}

	/**
	 * Callback for the accept button; receives the clicked view and the row's position.
	 */
	public interface OkListener {
		void ok(View v, int position);
	}

}
