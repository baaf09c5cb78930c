/*
 * Lists SicknessReference lines in clinic_item_reference rows, with one text view per row cached
 * in a ViewHolder. Each bind sets the text and then the left padding computed by indentOf, which
 * reads the display density from the held Context. Nesting depth is therefore shown purely by
 * indentation. The list is held by reference, and a null list becomes an empty one.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病参考: the reference lines of one disease, indented by level.
 */
public class SicknessReferenceAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<SicknessReference> mList;

	public SicknessReferenceAdapter(Context context, List<SicknessReference> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list == null ? new ArrayList<SicknessReference>() : list;
	}

	/**
	 * Keeps the given list by reference (null shows an empty list) and redraws the rows.
	 */
	public void setData(List<SicknessReference> list) {
		mList = list == null ? new ArrayList<SicknessReference>() : list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.clinic_item_reference, parent, false);
			holder.mContentTv = (TextView) convertView.findViewById(R.id.tv_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SicknessReference item = mList.get(position);
		// 参考内容, indented by its level
		holder.mContentTv.setText(blank(item.content));
		// The left padding is reset on every bind, so a recycled row from a deeper level takes the
		// new indent instead of keeping the old one. Top, right and bottom are read back from the
		// view so that the layout's own values stay.
		holder.mContentTv.setPadding(indentOf(item.level), holder.mContentTv.getPaddingTop(),
				holder.mContentTv.getPaddingRight(), holder.mContentTv.getPaddingBottom());
		return convertView;
	}

	private static String blank(String s) {
		return s == null ? "" : s;
	}

	private static class ViewHolder {
		TextView mContentTv;
	}

	/**
	 * level is text ("0", "1", ...): the line starts 12dp in, plus 16dp per level; a level that is
	 * no number (or null) counts as 0.
	 */
	private int indentOf(String level) {
		int l = 0;
		try {
			// The catch covers both a NumberFormatException from text such as "abc" and the
			// NullPointerException a null level raises at trim(). Surrounding spaces are allowed,
			// so " 2 " parses as 2.
			l = Integer.parseInt(level.trim());
		} catch (Exception e) {
			l = 0;
		}
		// Negative levels are clamped, so the indent never drops below the 12dp base: "-3" indents
		// the same as "0".
		if (l < 0) {
			l = 0;
		}
		// The dp value is scaled by density and then truncated by the cast. Level "2" at density
		// 2.0 gives (12 + 32) * 2 = 88 px, and level 0 at density 1.33 gives 15.96, which becomes
		// 15 px.
		return (int) ((12 + 16 * l) * mContext.getResources().getDisplayMetrics().density);
	}
}
