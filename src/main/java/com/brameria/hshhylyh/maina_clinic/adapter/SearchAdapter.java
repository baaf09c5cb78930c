/*
 * Shows Baidu map POI search results, one row per PoiInfo with the place's name and address. The
 * list is kept by reference and read on every call, so the host refreshes the view after changing
 * it.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brameria.hshhylyh.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private TextView online_user_list_item_textview;
    private TextView online_user_list_address_textview;
    private LayoutInflater mInflater;
    private List<PoiInfo> arrayListKey;

    public SearchAdapter(Context context, List<PoiInfo> listKey) {

        mInflater = LayoutInflater.from(context);
        this.arrayListKey = listKey;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        // Rows are recycled but not tagged with a holder, so both text views are looked up on
        // every bind. The two fields only ever hold the views of the row currently being bound.
        if (view == null) {
            view = mInflater.inflate(R.layout.autotext_inputs, viewgroup, false);
        }
        online_user_list_item_textview = (TextView) view.findViewById(R.id.online_user_list_item_textview);
        online_user_list_address_textview = (TextView) view.findViewById(R.id.online_user_list_address_textview);
        // Name and address come straight from the PoiInfo at this position, the same object that
        // getItem returns.
        online_user_list_item_textview.setText(arrayListKey.get(position).name);
        online_user_list_address_textview.setText(arrayListKey.get(position).address);
        return view;
    }

    @Override
    public int getCount() {
        return arrayListKey.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListKey.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
