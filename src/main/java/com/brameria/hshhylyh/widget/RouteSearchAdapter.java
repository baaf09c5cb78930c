/*
 * Adapts a list of place search results for a list view. Each row is built in code as a vertical
 * pair of text views, and rows are reused through a holder kept in the view's tag.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果列表: one row per PoiItem with its name and, below it, its address (snippet).
 */
public class RouteSearchAdapter extends BaseAdapter {

	private final Context context;
	private List<PoiItem> poiItems;

	public RouteSearchAdapter(Context context, List<PoiItem> poiItems) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount never reads null.
		this.poiItems = poiItems == null ? new ArrayList<PoiItem>() : poiItems;
	}

	/**
	 * Swaps the list, applying the same null rule as the constructor.
	 */
	public void setPoiItems(List<PoiItem> poiItems) {
		this.poiItems = poiItems == null ? new ArrayList<PoiItem>() : poiItems;
	}

	@Override
	public int getCount() {
		return poiItems.size();
	}

	@Override
	public PoiItem getItem(int position) {
		return poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is built only when there is no view to reuse; a reused row finds its text
		// views through the holder in its tag instead of searching for them.
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = dp(12);
			row.setPadding(pad, dp(8), pad, dp(8));
			holder.title = new TextView(context);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.title.setTextColor(Color.parseColor("#333333"));
			holder.snippet = new TextView(context);
			holder.snippet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.snippet.setTextColor(Color.parseColor("#999999"));
			row.addView(holder.title);
			row.addView(holder.snippet);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiItem item = poiItems.get(position);
		holder.title.setText(item.getTitle());
		String snippet = item.getSnippet();
		holder.snippet.setText(snippet);
		// An empty address hides the second line so the row shrinks to the name alone. Visibility
		// is set both ways because the row may be reused.
		holder.snippet.setVisibility(TextUtils.isEmpty(snippet) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private static class ViewHolder {
		TextView title;
		TextView snippet;
	}
}
