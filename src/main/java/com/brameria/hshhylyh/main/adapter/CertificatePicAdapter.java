/*
 * Feeds a list of image address strings to a grid, one ImageView cell per string;
 * CertificateAdapter creates one of these for each certificate row. getView reuses cells through a
 * ViewHolder kept in the view tag and asks Glide to load the string at that position into the
 * cell's image. setList swaps the backing list without notifying the view, so the caller must call
 * notifyDataSetChanged after it.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;

import java.util.List;

public class CertificatePicAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<String> picList;

    private Context mContext;

    public void setList(List<String> picList) {
        this.picList = picList;
    }


    public CertificatePicAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        picList = list;
    }

    @Override
    public int getCount() {
        // Returns the list size as is; an empty list gives zero cells.
        if (picList.size() > 0) {
            return picList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_item_pic, null);
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide binds the request to the image view, so a recycled cell drops its earlier load and
        // shows this position's image instead.
        Glide.with(mContext).load(picList.get(position)).into(holder.iv_pic);

        return convertView;
    }


    private class ViewHolder {
        ImageView iv_pic;
    }


}
