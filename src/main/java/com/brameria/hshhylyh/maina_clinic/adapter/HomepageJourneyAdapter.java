/*
 * Binds a list of order beans to rows of a home-page list, reusing each inflated row through a
 * ViewHolder kept in the row's tag. For items of type 1 the title appears in one of two layouts,
 * chosen by how many lines the tag text takes. That count is measured once after layout and cached
 * on the bean, so later binds of the same item skip the measurement. The other fields are copied
 * into text views, with empty values clearing text left by a recycled row. The profit is formatted
 * to two decimals, and only its number is coloured.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.NurseNoServiceOrderInfoBean;

import java.text.DecimalFormat;

public class HomepageJourneyAdapter extends MyBaseAdapter<NurseNoServiceOrderInfoBean> {
    private Context mContext;
     public String intt ;
    private LayoutInflater mInflater;
    /**
     * Colour applied only to the numeric part of the profit text built at the end of getView.
     */
    private int redPriceColor = Color.parseColor("#ff5f5c");

    /**
     * Holds the views looked up once when a row is inflated, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private TextView tv_time, tv_title_name,tv_title_name1;
        private TextView tag,tag1;

        private TextView tv_information, tv_address, tv_price;
        private TextView tv_service_des;
        private ImageView iv_icon,iv_icon1, icon_songyang, icon_songyang1;
        private ConstraintLayout title_name_cl;
        private ConstraintLayout title_name_cl1;
    }

    public HomepageJourneyAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means the list has no row to recycle, so a new one is inflated and
        // its views are cached in the tag; otherwise the cached holder is taken back out.
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_no_service_home, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.title_name_cl = (ConstraintLayout) convertView.findViewById(R.id.title_name_cl);
            holder.title_name_cl1 = (ConstraintLayout) convertView.findViewById(R.id.title_name_cl1);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            holder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.tv_title_name1 = (TextView) convertView.findViewById(R.id.tv_title_name1);
            holder.tv_information = (TextView) convertView.findViewById(R.id.tv_information);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_service_des = (TextView) convertView.findViewById(R.id.tv_service_des);
            holder.icon_songyang = (ImageView) convertView.findViewById(R.id.icon_songyang);
            holder.icon_songyang1 = (ImageView) convertView.findViewById(R.id.icon_songyang1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NurseNoServiceOrderInfoBean bean = getItemList().get(position);
        final TextView tag = holder.tag;
        final TextView tag1 = holder.tag1;
        final ConstraintLayout title_name_cl = holder.title_name_cl;
        final ConstraintLayout title_name_cl1 = holder.title_name_cl1;
        // Both tags are hidden first because a recycled row may still show tags from its previous
        // item; the type-1 branch turns the needed one back on.
        tag.setVisibility(View.GONE);
        tag1.setVisibility(View.GONE);
        if (bean.type != null && 1==bean.type){
        	 Log.d("adapter", "============"+position+":"+bean.lineCount);
            // A lineCount of 0 or -1 means the tag has not been measured for this bean yet. Any
            // other value was cached by the posted runnable below, so the layout is picked
            // directly: 2 selects title_name_cl1 with tag1, and 1 selects title_name_cl with tag.
            if (bean.lineCount != 0 && bean.lineCount != -1) {
                if (bean.lineCount > 1) {
                    title_name_cl1.setVisibility(View.VISIBLE);
                    title_name_cl.setVisibility(View.INVISIBLE);
                    tag1.setVisibility(View.VISIBLE);
                } else {
                    title_name_cl1.setVisibility(View.INVISIBLE);
                    title_name_cl.setVisibility(View.VISIBLE);
                    tag.setVisibility(View.VISIBLE);
                }
            }  else {
                // Before measuring, the tags are made visible so they get laid out before the
                // posted runnable reads getLineCount, which only reports real lines after layout.
                title_name_cl.setVisibility(View.INVISIBLE);
                title_name_cl1.setVisibility(View.GONE);
                tag.setVisibility(View.VISIBLE);
                tag1.setVisibility(View.VISIBLE);
                // Measure the tag's line count once laid out, then pick the matching title layout
                tag.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = tag.getLineCount();
                        // Caching the count on the bean means the next bind of this item takes the
                        // measured branch above and posts nothing.
                        bean.lineCount = lineCount;
                        if (bean.lineCount > 1) {
                            title_name_cl1.setVisibility(View.VISIBLE);
                            title_name_cl.setVisibility(View.GONE);
                        } else {
                            title_name_cl1.setVisibility(View.GONE);
                            title_name_cl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }else {
            // Items of any type other than 1, including a null type, use the second title layout
            // with both tags left hidden.
            title_name_cl.setVisibility(View.GONE);
            title_name_cl1.setVisibility(View.VISIBLE);
        }
        // Only a frompf of exactly "34" shows both icons; with the constant first, a null frompf
        // falls into the else branch instead of throwing.
        if ("34".equals(bean.frompf)) {
            holder.icon_songyang.setVisibility(View.VISIBLE);
            holder.icon_songyang1.setVisibility(View.VISIBLE);
        } else {
            holder.icon_songyang.setVisibility(View.GONE);
            holder.icon_songyang1.setVisibility(View.GONE);
        }

        // Empty values clear the text, since the view may come from a recycled row.
        if (!StringUtil.isNullOrEmpty(bean.goodsName)) {
            holder.tv_title_name.setText(bean.goodsName);
            holder.tv_title_name1.setText(bean.goodsName);
        } else {
            holder.tv_title_name.setText("");
            holder.tv_title_name1.setText("");
        }
        if (bean.dateStr != null) {
            holder.tv_time.setText(bean.dateStr+"");
        } else {
            holder.tv_time.setText("");
        }
        if (!StringUtil.isNullOrEmpty(bean.statusDes)) {
            holder.tv_service_des.setText(bean.statusDes);
        } else {
            holder.tv_service_des.setText("");
        }
        String sex = "";
        if (!StringUtil.isNullOrEmpty(bean.patientName)) {
            holder.tv_information.setText(bean.patientName);
        }
        // Codes 1001 and 1002 add "(男)" or "(女)"; any other code leaves sex empty, so only the
        // name and age appear.
        if (1001 == bean.patientSexcode) {
            sex = "(男)";
        } else if (1002 == bean.patientSexcode) {
            sex = "(女)";
        }
        // This setText replaces the one made just above, adding the sex label and the age after
        // the name.
        if (bean.patientName != null) {
            holder.tv_information.setText(bean.patientName + " " + sex + "   " + bean.age);
        } else {
            holder.tv_information.setText(bean.patientName + " " + sex);
        }

        if (!StringUtil.isNullOrEmpty(bean.bookedAddress)) {
            holder.tv_address.setText(bean.bookedAddress);
        } else {
            holder.tv_address.setText("");
        }

        // A non-empty detail address overrides the general address set just above; when the detail
        // is empty, the general address stays.
        if (!StringUtil.isNullOrEmpty(bean.bookedAddressDetail)) {
            holder.tv_address.setText(bean.bookedAddressDetail);
        }

        // Example: a profit of 12.5 formats as "12.50", giving "此单可赚12.50元", which is ten
        // characters long.
        DecimalFormat format = new DecimalFormat("0.00");
        double b = bean.profit;
        String str = "此单可赚" + format.format(b) + "元";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        ForegroundColorSpan priceSpan = new ForegroundColorSpan(redPriceColor);
        // The span starts at index 4, just after the four-character prefix, and ends at length -
        // 1, which leaves out the trailing "元". For the example above it covers indices 4 to 8,
        // that is "12.50".
        spannableString.setSpan(priceSpan, 4, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_price.setText(spannableString);

        return convertView;
    }

}
