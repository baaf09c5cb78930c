/*
 * Binds recommended orders to rows that each hold two alternative layouts, recommend_cl and
 * recommend_cl1. Each row also shows time, goods name, a package flag, patient details, an address
 * and a profit line with the amount in red. For type 1 orders the layout is chosen by the wrapped
 * line count of the tag view. That count is measured once after layout and cached in the bean's
 * lineCount, so later binds choose the layout directly. Other orders always use recommend_cl1.
 * setData must be called before the list is shown, because getCount reads the list it sets, and
 * setData does not refresh the view.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.OrderRecommendBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RobOrderDerailAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderRecommendBean> mlist;
    /**
     * Colour used to paint the profit amount inside tv_price.
     */
    private int redPriceColor = Color.parseColor("#ff5f5c");

    public RobOrderDerailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty list; any other list is kept by reference.
     */
    public void setData(List<OrderRecommendBean> orders) {
        if (orders == null) {
            mlist = new ArrayList<OrderRecommendBean>();
        } else {
            mlist = orders;
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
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
            convertView = mInflater.inflate(R.layout.order_recommend_item, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_rob = (TextView) convertView.findViewById(R.id.tv_rob);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
            holder.recommend_cl = convertView.findViewById(R.id.recommend_cl);
            holder.recommend_cl1 = convertView.findViewById(R.id.recommend_cl1);
            holder.tv_type1 = convertView.findViewById(R.id.tv_type1);
            holder.tag = convertView.findViewById(R.id.tag);
            holder.tag1 = convertView.findViewById(R.id.tag1);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_information = (TextView) convertView.findViewById(R.id.tv_information);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_setmeal = (TextView) convertView.findViewById(R.id.tv_setmeal);
            holder.tv_setmeal1 = (TextView) convertView.findViewById(R.id.tv_setmeal1);
            holder.icon_songyang = (ImageView) convertView.findViewById(R.id.icon_songyang);
            holder.icon_songyang1 = (ImageView) convertView.findViewById(R.id.icon_songyang1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderRecommendBean robOrder = mlist.get(position);
        TextView tv_result = holder.tag;
        TextView tv_result1 = holder.tag1;
        ConstraintLayout recommend_cl = holder.recommend_cl;
        ConstraintLayout recommend_cl1 = holder.recommend_cl1;
        // Both tags start hidden, so a recycled row does not keep the tag visibility of the
        // previous order.
        tv_result.setVisibility(View.GONE);
        tv_result1.setVisibility(View.GONE);
        // The null check comes first so that unboxing type for the comparison cannot throw.
        if (robOrder.type != null && 1 == robOrder.type) {
            // A lineCount of 0 or -1 means the count is not known yet and has to be measured.
            if (robOrder.lineCount == 0 || robOrder.lineCount == -1) {
                recommend_cl.setVisibility(View.INVISIBLE); //如果没有lineCount  先隐藏起来,等lineCount 赋值
                recommend_cl1.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE); //显示以计算lineCount值
                tv_result1.setVisibility(View.VISIBLE);
                // The runnable runs later on the UI thread, after the row has been laid out, when
                // getLineCount reports the wrapped lines. More than one line selects
                // recommend_cl1. The count is saved in the bean, so rebinding the same order skips
                // this measurement.
                tv_result.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = tv_result.getLineCount();
                        robOrder.lineCount = lineCount;
                        if (robOrder.lineCount > 1) {
                            recommend_cl1.setVisibility(View.VISIBLE);
                            recommend_cl.setVisibility(View.GONE);
                        } else {
                            recommend_cl1.setVisibility(View.GONE);
                            recommend_cl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // Uses the cached count. For example, lineCount 2 shows recommend_cl1 with tag1,
                // and lineCount 1 shows recommend_cl with tag.
                if (robOrder.lineCount > 1) {
                    recommend_cl1.setVisibility(View.VISIBLE);
                    recommend_cl.setVisibility(View.GONE);
                    tv_result1.setVisibility(View.VISIBLE);
                } else {
                    recommend_cl1.setVisibility(View.GONE);
                    recommend_cl.setVisibility(View.VISIBLE);
                    tv_result.setVisibility(View.VISIBLE);
                }
            }
        } else {
            recommend_cl.setVisibility(View.GONE);
            recommend_cl1.setVisibility(View.VISIBLE);
        }

        // The icons in both layouts follow the same check, so whichever layout is visible shows
        // the same state.
        if ("34".equals(robOrder.frompf)) {
            holder.icon_songyang.setVisibility(View.VISIBLE);
            holder.icon_songyang1.setVisibility(View.VISIBLE);
        } else {
            holder.icon_songyang.setVisibility(View.GONE);
            holder.icon_songyang1.setVisibility(View.GONE);
        }
        if (robOrder.dateStr != null) {
            holder.tv_time.setText(robOrder.dateStr + "");
        }
        if (robOrder.goodsName != null) {
            holder.tv_type.setText(robOrder.goodsName + "");
            holder.tv_type1.setText(robOrder.goodsName + "");
        }

        // "1" hides both package labels and any other value shows them. A null buyType leaves both
        // labels as they were.
        if (robOrder.buyType != null) {
            if (robOrder.buyType.equals("1")) {
                holder.tv_setmeal.setVisibility(View.GONE);
                holder.tv_setmeal1.setVisibility(View.GONE);
            } else {
                holder.tv_setmeal.setVisibility(View.VISIBLE);
                holder.tv_setmeal1.setVisibility(View.VISIBLE);
            }
        }

        String patientSex = "";
        if (1001 == robOrder.patientSexcode) {  //1001: 男，1002：女
            patientSex = "(男)";
        } else if (1002 == robOrder.patientSexcode) {
            patientSex = "(女)";
        }
        // When a name is present, the age follows after three spaces. For example, name "A", code
        // 1002 and age 30 give "A (女)   30".
        if (robOrder.patientName != null) {
            holder.tv_information.setText(robOrder.patientName + " " + patientSex + "   " + robOrder.age);
        } else {
            holder.tv_information.setText(robOrder.patientName + " " + patientSex);
        }
        if (robOrder.bookedAddress != null) {
            holder.tv_address.setText(robOrder.bookedAddress + "");
        }

        //利润金额
        String desc = "此单可赚" + new DecimalFormat("0.00").format(robOrder.profit) + "元";
        // DecimalFormat "0.00" always prints two decimals. The span starts after the
        // four-character prefix and ends before the final character, so only the number is red.
        // For example, profit 12.5 gives "此单可赚12.50元", which has length 10, and the span from 4 to
        // 9 covers "12.50".
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        builder.setSpan(new ForegroundColorSpan(redPriceColor), 4, desc.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_price.setText(builder);

        return convertView;
    }

    /**
     * Caches every view looked up for a new row, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_time;
        TextView tag;
        TextView tag1;
        private ConstraintLayout recommend_cl1;
        TextView tv_type;
        TextView tv_type1;
        ConstraintLayout recommend_cl;
        TextView tv_rob;
        TextView tv_distance;
        TextView tv_information;
        TextView tv_address;
        TextView tv_price;
        private TextView tv_setmeal;
        private TextView tv_setmeal1;
        private ImageView icon_songyang;
        private ImageView icon_songyang1;
    }

}
