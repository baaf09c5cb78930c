/*
 * Shows income records in a flat list, reusing each inflated row through a ChildViewHolder kept in
 * the row's tag. A record's numeric status picks a status label and whether the balance is shown
 * with "-" or "+". The name line joins the patient name and the income description when a patient
 * name is present.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeMoneyBean;

import java.util.List;

public class MineEaringsAdapter extends BaseAdapter {
    private static final String TAG = "MineEaringsAdapter2";

    private List<IncomeMoneyBean.DataBean.RecordsBean> datas;
    private LayoutInflater inflater = null;
    private Context context;

    public MineEaringsAdapter(Context context, List<IncomeMoneyBean.DataBean.RecordsBean> datas) {
        this.context = context;
        this.datas = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the list reference; the list redraws with the new data once notifyDataSetChanged
     * is called on this adapter.
     */
    public void setData(List<IncomeMoneyBean.DataBean.RecordsBean> data) {
        this.datas = data;
    }

    @Override
    public int getCount() {
        // The count is read straight from datas, so the list must not be null.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IncomeMoneyBean.DataBean.RecordsBean bean = datas.get(position);
        final ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.child_status_item2, parent, false);
            holder.name = convertView.findViewById(R.id.child_status_item_name);
            holder.count = convertView.findViewById(R.id.child_status_item_count);
            holder.date = convertView.findViewById(R.id.child_status_item_date);
            holder.status = convertView.findViewById(R.id.child_status_item_status);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

       // Statuses 4100 and 4130 show the balance with "-", while 4110, 4120, 4140 and 4150 show it
       // with "+". For example, status 4120 with a balance of 50 shows "+50" and "可提现".
       if (bean.status == 4100) {
            holder.count.setText("-" + bean.balance);
            holder.status.setText("提现中");
        } else if (bean.status == 4110) {
            holder.status.setText("即将入账");
            holder.count.setText("+" + bean.balance);
        } else if (bean.status == 4120) {
            holder.status.setText("可提现");
            holder.count.setText("+" + bean.balance);
        } else if (bean.status == 4130) {
            holder.status.setText("已提现");
            holder.count.setText("-" + bean.balance);
        } else if (bean.status == 4140) {
            holder.status.setText("已驳回");
            holder.count.setText("+" + bean.balance);
        } else if(bean.status==4150){   //+已取消
            holder.status.setText("已取消");
            holder.count.setText("+" + bean.balance);

      }

        // With a patient name the line reads as the name, "--", then the description; without one
        // only the description is shown.
        if (bean.patientName != null) {
            holder.name.setText(bean.patientName + "--" + bean.incomeDesc);
        } else {
            holder.name.setText(bean.incomeDesc);
        }
        holder.date.setText(bean.setDate);

        return convertView;
    }

    private class ChildViewHolder {
        TextView  name, count, status, date;


    }
}
