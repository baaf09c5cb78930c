/*
 * Backs one column of a list-based area picker, where each row shows a CityItemBean's areaname and
 * the row at chosePostion is highlighted. setChosePosition only stores the index and does not
 * redraw, so the caller has to refresh the list afterwards for the new highlight to appear. Row
 * layout and text view id are constructor parameters, so a subclass reuses this binding with
 * another row design. The list is kept by reference, and a null list counts as empty.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;

import java.util.List;

/**
 * 城市名称列表adapter (second column of the area picker). The chosen row is drawn on white with the theme colour, the others on grey, so the user
 * sees which entry the next column belongs to.
 */
public class PopwinCityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CityItemBean> totalList;

	private Context mContext;

	/**
	 * Starts at 0, so the first row is highlighted before any choice is made. A value outside
	 * 0..count-1 highlights no row at all.
	 */
	private int chosePostion = 0;

	private final int rowLayout;

	private final int rowText;

	public PopwinCityAdapter(Context context, List<CityItemBean> beans) {
		this(context, beans, R.layout.item_popwin_city, R.id.item_popwin_city);
	}

	/** The same column drawn with another row layout and text view (the province column). */
	protected PopwinCityAdapter(Context context, List<CityItemBean> beans, int rowLayout, int rowText) {
		this.mContext = context;
		totalList = beans;
		this.rowLayout = rowLayout;
		this.rowText = rowText;

		mInflater = LayoutInflater.from(context);
	}

	public void setChosePosition(int chosePosition) {

		chosePostion = chosePosition;
	}

	@Override
	public int getCount() {
		// Only getCount guards against a null list. With a count of 0 the list view never asks
		// getItem or getView for a row, so their direct indexing is not reached.
		return totalList == null ? 0 : totalList.size();
	}

	@Override
	public Object getItem(int position) {
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(rowLayout, parent, false);

			holder.textView = (TextView) convertView.findViewById(rowText);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String name = totalList.get(position).areaname;
		// Long names get a smaller font, as in the county column.
		holder.textView.setTextSize(name != null && name.length() > 5 ? 14 : 16);
		holder.textView.setText(name);

		// Both branches set the background and the text colour, so a recycled row that was
		// highlighted loses the highlight when rebound to another position.
		if (position == chosePostion) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.clinic_bg_gray));
			holder.textView.setTextColor(mContext.getResources().getColor(R.color.clinic_text_dark));
		}

		return convertView;
	}

	private static class ViewHolder {

		TextView textView;
	}
}
