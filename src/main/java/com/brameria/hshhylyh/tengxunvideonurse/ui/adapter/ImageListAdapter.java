/*
 * Shows a list of image URLs, one image per row, with Glide loading each URL into the row's
 * ImageView. getView inflates a row only when there is no recycled view, and it keeps the row's
 * holder under a keyed tag so later calls can reuse it. updateList swaps in a new list reference
 * and triggers a redraw through notifyDataSetChanged.
 */
package com.brameria.hshhylyh.tengxunvideonurse.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.R;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ImageListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled row finds its holder under this same resource key, which is set only in
            // the inflate branch below.
            holder = (ViewHolder) convertView.getTag(R.id.video_call_img_item_key);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_call_img_item, null);
            holder = new ViewHolder();
            // The inflated layout's root is cast straight to ImageView, so the layout's root
            // element has to be an ImageView or this cast throws.
            holder.imageView = (ImageView) convertView;

            convertView.setTag(R.id.video_call_img_item_key, holder);

        }
        String imgUrl = list.get(position);
        Log.i("OKHelper", "getView = " + imgUrl);
        // A load starts on every call, recycled rows included, so a reused ImageView is pointed at
        // the URL for its new position.
        Glide.with(context).load(imgUrl).into(holder.imageView);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
