/*
 * Feeds a grid of image paths into item_grid_image cells. Each non-empty path is loaded through
 * RoundBitmapUtil, and a null or empty path hides that cell's image. The list is held by
 * reference, so callers can either change what getDatalist returns or swap it with setQalist, then
 * notify the adapter.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter2 extends BaseAdapter {


    /**
     * Starts as an empty list rather than null, so the grid can be shown before any data is set;
     * getCount still tolerates a null passed in later.
     */
    private List<String> mDataList = new ArrayList<String>();

    private Context mContext;

    public ImagePublishAdapter2(Context context) {
        mContext = context;
    }

    public List<String> getDatalist() {
        return mDataList;
    }

    public void setQalist(List<String> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null || mDataList.size() == 0 ? 0
                : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is ignored, so the GONE set below
        // never carries over to another position.
        View view = View.inflate(mContext, R.layout.item_grid_image, null);

        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);

        String item = mDataList.get(position);

        if (item != null && !item.equals("")) {
            RoundBitmapUtil.getInstance().displayImage( item, imageIv);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        return view;
    }

}
