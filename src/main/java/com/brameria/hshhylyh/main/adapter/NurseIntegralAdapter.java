/*
 * Lists a nurse member's points transactions, one row per NurseIntegralBean.DataBean.ItemBean,
 * with its remark, business time and signed point change. getView reuses rows through a ViewHolder
 * in the view tag and picks the icon, sign and color from operateType. setData replaces the list
 * without notifying the view. addData appends items and notifies, which suits loading more entries
 * onto a list already shown.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.NurseIntegralBean;

import java.util.List;

/**
 * 护士会员积分流水
 */
public class NurseIntegralAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;
    private List<NurseIntegralBean.DataBean.ItemBean> list;
    /**
     * Both colors are parsed once in the constructor rather than for every row.
     */
    private int redColor;
    private int blackColor;

    /**
     * Replaces the list reference without notifyDataSetChanged, so the caller must notify
     * afterwards.
     */
    public void setData(List<NurseIntegralBean.DataBean.ItemBean> list) {
        this.list = list;
    }

    /**
     * When no list exists yet, the passed list itself is adopted, so later appends write into the
     * caller's list object; otherwise the items are appended to the current list.
     */
    public void addData(List<NurseIntegralBean.DataBean.ItemBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public NurseIntegralAdapter(Context context, List<NurseIntegralBean.DataBean.ItemBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        blackColor = Color.parseColor("#15191F");
        redColor = Color.parseColor("#FF5452");
    }

    @Override
    public int getCount() {
        // Returns the size as is; an empty list gives zero rows.
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = mInflater.inflate(R.layout.item_nurse_integral, null);
            holder.integral_icon = (ImageView) convertView.findViewById(R.id.integral_icon);
            holder.integral_detail = (TextView) convertView.findViewById(R.id.integral_detail);
            holder.integral_time = (TextView) convertView.findViewById(R.id.integral_time);
            holder.integral_change = (TextView) convertView.findViewById(R.id.integral_change);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NurseIntegralBean.DataBean.ItemBean bean = list.get(position);
        holder.integral_detail.setText(bean.remark);
        holder.integral_time.setText(bean.businessTime);

        // operateType false means points were deducted: the subtract icon, a minus prefix and
        // redColor. True shows the add icon, a plus prefix and blackColor. Example: point 20 with
        // false reads -20.
        if (!bean.operateType) {
            holder.integral_icon.setImageResource(R.drawable.nurse_level_integral_sub);
            holder.integral_change.setText("-" + bean.point);
            holder.integral_change.setTextColor(redColor);
        } else {
            holder.integral_icon.setImageResource(R.drawable.nurse_level_integral_add);
            holder.integral_change.setText("+" + bean.point);
            holder.integral_change.setTextColor(blackColor);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView integral_icon;
        private TextView integral_detail;
        private TextView integral_time;
        private TextView integral_change;
    }
}
