/*
 * Shows Cust entries in item_searchpatient rows with display name, sex, age, consult description,
 * avatar and a chat button. Data comes in only through setData, which turns a null list into an
 * empty one and notifies the view, so mCusts is never null and getCount needs no check. The chat
 * button hands the entry's usermobile, name and userhead to
 * TurnToActivityUtils.turnToLiaoTianActivty.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

import java.util.ArrayList;

/**
 * 搜索我的患者数据适配器
 */
public class SearchPatientAdapter extends BaseAdapter {

    /**
     * Never null, because it is assigned only in setData, which replaces null with an empty list.
     */
    private ArrayList<Cust> mCusts;

    private LayoutInflater mInflater;

    /**
     * Kept as an Activity because it is passed to the chat navigation call.
     */
    private Activity mContext;

    public SearchPatientAdapter(Activity context, ArrayList<Cust> custs) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Goes through setData so the null-to-empty rule also covers the initial data.
        setData(custs);
    }

    // 为Adapter设置数据
    public void setData(ArrayList<Cust> custs) {
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        if (custs == null) {
            mCusts = new ArrayList<Cust>();
        } else {
            // The list is kept by reference, so later changes by the caller appear after a notify.
            mCusts = custs;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCusts.size();
    }

    @Override
    public Object getItem(int position) {
        return mCusts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_searchpatient, null);
            viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mSexTv = (TextView) convertView.findViewById(R.id.tv_sex);
            viewHolder.mAgeTv = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.searchpatatient_chatbt = (TextView) convertView
                    .findViewById(R.id.searchpatatient_chatbt);
               viewHolder.tv_consultdesc = (TextView) convertView
                          .findViewById(R.id.tv_consultdesc);
            viewHolder.searchpatient_iv = (ImageView) convertView.findViewById(R.id.searchpatient_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the chat click handler can capture this row's entry.
        final Cust cust = mCusts.get(position);

        // TextUtils.isEmpty covers both null and "", and either one makes the row show mobile as
        // the name.
        if (TextUtils.isEmpty(cust.username)) {
            viewHolder.mNameTv.setText(cust.mobile);
        } else {
            viewHolder.mNameTv.setText(cust.username);
        }
        // "1001" shows "男", "1002" shows "女", and any other code or null clears the text; every
        // branch writes the view, so a recycled row never keeps the previous entry's sex.
        if (cust.sexcode != null) {
            if (cust.sexcode.equals("1001")) {
                viewHolder.mSexTv.setText("男");
            } else if (cust.sexcode.equals("1002")) {
                viewHolder.mSexTv.setText("女");
            } else {
                viewHolder.mSexTv.setText("");
            }
        } else {
            viewHolder.mSexTv.setText("");
        }
        // Age and consult description are cleared on null for the same recycling reason.
        if (cust.userage != null) {
            viewHolder.mAgeTv.setText(cust.userage);
        } else {
            viewHolder.mAgeTv.setText("");
        }
        if (cust.consultdesc != null) {
            viewHolder.tv_consultdesc.setText(cust.consultdesc);
        } else {
            viewHolder.tv_consultdesc.setText("");
        }
        RoundBitmapUtil.getInstance().displayImageByNo( cust.userhead ,viewHolder.searchpatient_iv);
        // The listener is rebound on each bind, so it always refers to the entry currently shown.
        viewHolder.searchpatatient_chatbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes usermobile and name, which are separate fields from the mobile and
                // username used for the displayed name.
                TurnToActivityUtils.turnToLiaoTianActivty(mContext, cust.usermobile,cust.name,true,cust.userhead);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one inflated row.
     */
    private class ViewHolder {
        private TextView mNameTv, mSexTv, mAgeTv;
        TextView  tv_consultdesc ;
        TextView searchpatatient_chatbt;
        ImageView searchpatient_iv;
    }
}
