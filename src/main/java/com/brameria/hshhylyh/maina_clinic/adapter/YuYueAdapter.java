/*
 * Binds appointment records (YuYueBean) to list rows, reusing row views through a ViewHolder
 * stored as each view's tag. getView inflates or recycles a row, and fillData writes the patient
 * name, customer number, start and end times, staff name and status. The staff label and icon
 * depend on the logged-in account's stafftype, read from SoftApplication at bind time, so every
 * row in one list shows the same role.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.util.StringUtil;

public class YuYueAdapter extends MyBaseAdapter<YuYueBean> {

    /**
     * Kept for inflating rows and for the dp conversion in fillData.
     */
    private Context context;

    public YuYueAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Child views are looked up only when convertView is null; a recycled row reuses the holder
     * from its tag, so findViewById runs once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_yuyue, null);
            viewHolder.imageView_type = (ImageView) view.findViewById(R.id.imageView_type);
            viewHolder.textView_name = (TextView) view.findViewById(R.id.textView_name);
            viewHolder.textView_kehuhao = (TextView) view.findViewById(R.id.textView_kehuhao);
            viewHolder.textView_yuyueriqi = (TextView) view.findViewById(R.id.textView_yuyueriqi);
            viewHolder.textView_shijian = (TextView) view.findViewById(R.id.textView_shijian);
            viewHolder.textView_yisheng = (TextView) view.findViewById(R.id.textView_yisheng);
            viewHolder.textView_zhuantai = (TextView) view.findViewById(R.id.textView_zhuantai);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The position indexes the list held by MyBaseAdapter, so it must be below that list's
        // size.
        YuYueBean bean = getItemList().get(position);
        fillData(bean, viewHolder);
        return view;
    }

    private void fillData(YuYueBean bean, ViewHolder viewHolder) {
        viewHolder.textView_name.setText("患者姓名：" + StringUtil.transferNullToBlank(bean.customername));
        viewHolder.textView_kehuhao.setText("客户号：" + StringUtil.transferNullToBlank(bean.customerid));
        viewHolder.textView_yuyueriqi.setText("预约开始日期：" + StringUtil.transferNullToBlank(bean.begintime));
        viewHolder.textView_shijian.setText("预约结束日期：" + StringUtil.transferNullToBlank(bean.endtime));
        // Both branches set the icon size, label and image on every call, because a recycled row
        // would otherwise keep the values of the row it last showed. Account type "1005" gets the
        // 医生 label and the appoint_succed icon; any other value gets 护士 and appoint_doctor.
        if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
            ViewGroup.LayoutParams params = viewHolder.imageView_type.getLayoutParams();
            params.width = DisplayUtil.dip2px(context, 50);
            params.height = DisplayUtil.dip2px(context, 50);
            viewHolder.imageView_type.setLayoutParams(params);

            viewHolder.textView_yisheng.setText("医生：" + StringUtil.transferNullToBlank(bean.name));
            viewHolder.imageView_type.setImageResource(R.drawable.appoint_succed);
        } else {
            ViewGroup.LayoutParams params = viewHolder.imageView_type.getLayoutParams();
            params.width = DisplayUtil.dip2px(context, 50);
            params.height = DisplayUtil.dip2px(context, 50);
            viewHolder.imageView_type.setLayoutParams(params);

            viewHolder.textView_yisheng.setText("护士：" + StringUtil.transferNullToBlank(bean.name));
            // 护士
            viewHolder.imageView_type.setImageResource(R.drawable.appoint_doctor);
        }
        viewHolder.textView_zhuantai.setText(StringUtil.transferNullToBlank(bean.codevalue));
    }

    private class ViewHolder {
        public ImageView imageView_type;// 类型
        public TextView textView_name;// 患者姓名
        public TextView textView_kehuhao;// 客户号
        public TextView textView_yuyueriqi;// 预约日期
        public TextView textView_shijian;// 预约结束日期
        public TextView textView_yisheng;// 医生
        public TextView textView_zhuantai;// 状态
    }
}
