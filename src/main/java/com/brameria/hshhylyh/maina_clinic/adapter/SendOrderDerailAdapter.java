/*
 * Shows order cards in a list that repeats without end. setData stores the backing list, and
 * getCount reports Integer.MAX_VALUE once that list has entries. getItem and getView map any
 * position back onto the data with position modulo size, so setData must run before the first
 * getView. getView inflates item_send_order once per recycled row and caches its six text views in
 * a ViewHolder tag. It then fills them from a SendOrderBean: an optional icon beside the name, an
 * optional description, a fixed distance text, and a profit line with the amount coloured red.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.SendOrderBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for order cards in a list; it counts no rows until setData gives it some.
 */
public class SendOrderDerailAdapter extends BaseAdapter {

    private Context mContext;
    private List<SendOrderBean> mlist;
    private LayoutInflater mInflater;
    private int authStatus;
    /**
     * Colour given to the amount inside the profit line that getView builds.
     */
    private int redPriceColor = Color.parseColor("#ff5f5c");
    /**
     * Screen density read in the constructor; getView turns dp into px with it, e.g. 5dp at
     * density 2.0 gives 5*2.0+0.5 = 10.5, cast down to 10 px.
     */
    float scale = 0.0f;

    public SendOrderDerailAdapter(Context context) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        scale = mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Keeps the caller's list by reference, or an empty list for null, which makes getCount return
     * 0; it only swaps the list, so the caller triggers any redraw.
     */
    public void setData(List<SendOrderBean> orders) {
        if (orders == null) {
            this.mlist = new ArrayList<SendOrderBean>();
        } else {
            this.mlist = orders;
        }
        System.out.println("----------" + mlist.size());
    }

    // Effectively endless list; getView wraps the position around the data (none when there is none)
    @Override
    public int getCount() {
        return mlist == null || mlist.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Wraps the position with modulo, e.g. with 3 orders position 7 maps to index 1.
     */
    @Override
    public Object getItem(int position) {
        return mlist.get(position % mlist.size());
    }

    /**
     * Returns the raw position, so each row of the endless list gets its own id even when it
     * repeats an order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled with their cached ViewHolder, so the icon and the description visibility
     * are set in both branches rather than left over from the previous order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_send_order, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendOrderBean order = mlist.get(position % mlist.size());
        // Only orders whose frompf equals "34" get the right-hand icon, with 5dp of padding
        // converted through scale.
        if ("34".equals(order.frompf)) {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_icon_songyang, 0);
            holder.tv_name.setCompoundDrawablePadding((int) (5.0f * scale + 0.5f));
        } else {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (order.patientName != null) {
            holder.tv_name.setText(order.patientName);
        }
        if (order.goodsName != null) {
            holder.tv_type.setText("" + order.goodsName);
        }
        if (order.bookedAddress != null) {
            holder.tv_address.setText(order.bookedAddress);
        }
        if (StringUtil.isNotNull(order.symptomdesc)) {
            holder.tv_des.setVisibility(View.VISIBLE);
            holder.tv_des.setText(order.symptomdesc);
        } else {
            holder.tv_des.setVisibility(View.GONE);
        }
        holder.tv_distance.setText("刚刚");

        // Profit is cut, not rounded, to two decimals, e.g. 12.345 gives "此单可赚12.34元"; the span
        // starts at 4 to skip the four-character prefix and ends at s.length()-1 before the
        // trailing 元, so only 12.34 is red.
        String s = "此单可赚" + new BigDecimal(order.profit).setScale(2, BigDecimal.ROUND_DOWN) + "元";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(redPriceColor), 4, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_price.setText(style);

        return convertView;
    }

    /**
     * Attached to each new row with setTag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {

        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_distance;
        private TextView tv_address;
        private TextView tv_price;
        private TextView tv_des;

    }

}
