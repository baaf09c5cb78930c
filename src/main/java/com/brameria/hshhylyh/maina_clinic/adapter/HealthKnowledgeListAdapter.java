/*
 * Lets the user pick one health-knowledge item from a list by changing each bean's `status` in
 * place. A status of "1" shows the selected mark and "0" shows the default mark. A null status
 * hides the indicator image. A tap on a row's left area sets that row's status and puts "0" on
 * every other row, then redraws the list, so at most one row is "1" after any tap.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;

import java.util.List;

public class HealthKnowledgeListAdapter extends MyBaseAdapter<HealthKnowledgeListInfoBean> {

    private Context context;
    private boolean isChecked = false;

    public HealthKnowledgeListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_health_knowledge_list, null);
            holder.iv_yuyue = (ImageView) convertView.findViewById(R.id.iv_yuyue);
            holder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            holder.tv_service_list = (TextView) convertView.findViewById(R.id.tv_service_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean and the adapter's own list are captured as final so the click handler can
        // change them.
        final HealthKnowledgeListInfoBean bean = (HealthKnowledgeListInfoBean) getItem(position);
        final List<HealthKnowledgeListInfoBean> itemList = getItemList();
        if(bean.status != null){
            holder.iv_yuyue.setVisibility(View.VISIBLE);
            if(bean.status.equals("1")){
                holder.iv_yuyue.setImageResource(R.drawable.check_selected);
            }else{
                holder.iv_yuyue.setImageResource(R.drawable.check_default);
            }
        }else{
            holder.iv_yuyue.setVisibility(View.GONE);
        }
        holder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears it. Tapping another row selects it. For example,
                // with A "1" and B "0", tapping B gives B "1" and A "0".
                if("1".equals(bean.status)){
                    bean.status = "0";
                    // Other rows are reset in both branches. A row whose status was null becomes
                    // "0" here, so its indicator appears after the redraw.
                    for(int i = 0 ; i < itemList.size() ; i++){
                        if(i != position){
                            itemList.get(i).status = "0";
                        }
                    }
                    notifyDataSetChanged();
                }else{
                    bean.status = "1";
                    for(int i = 0 ; i < itemList.size() ; i++){
                        if(i != position){
                            itemList.get(i).status = "0";
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // The name is set on every bind, including a null one, so a recycled row never keeps an
        // earlier title.
        holder.tv_service_list.setText(bean.name);
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_service_list;
        public LinearLayout ll_left;
        public ImageView iv_yuyue;
    }
}
