/*
 * Builds a dialog whose only content is a ListView backed by a RouteSearchAdapter over the given
 * POI list. The dialog itself is the item click listener: a tap maps its position back through the
 * same adapter and hands that item, with the dialog, to the optional callback. The dialog then
 * closes in every case, so the callback should not expect it to stay open.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.brameria.hshhylyh.R;

import java.util.List;

/**
 * 选择地点的对话框: lists the given PoiItems; choosing one passes it to the
 * {@link OnListItemClick} listener and closes the dialog.
 */
public class RouteSearchPoiDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * Kept so a clicked position can be turned back into its PoiItem in onItemClick.
	 */
	private final RouteSearchAdapter adapter;
	private OnListItemClick onListItemClick;

	public RouteSearchPoiDialog(Context context, List<PoiItem> poiItems) {
		super(context);
		adapter = new RouteSearchAdapter(context, poiItems);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setTitle(R.string.widgets_route_poi_title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onListItemClick != null) {
			onListItemClick.onListItemClick(this, adapter.getItem(position));
		}
		// Runs even when no listener is set, so any tap on a row closes the dialog.
		dismiss();
	}

	public void setOnListClickListener(OnListItemClick l) {
		onListItemClick = l;
	}

	public interface OnListItemClick {
		void onListItemClick(RouteSearchPoiDialog dialog, PoiItem item);
	}
}
