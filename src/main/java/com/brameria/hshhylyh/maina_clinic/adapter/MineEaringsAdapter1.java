/*
 * Feeds an ExpandableListView with income grouped by month. Each Income group is one month, and
 * its getDatalist entries, cast to DayBookBean, are the day rows. Group rows show the month number
 * and a prompt to view that month's details. Child rows show the description, the day, the balance
 * to two decimals and a status label whose background and text colour come from the income type
 * and status. Ids are plain positions and hasStableIds returns false, so the list does not rely on
 * ids across data changes.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.DayBookBean;
import com.brameria.hshhylyh.maina_clinic.bean.Income;

import java.text.DecimalFormat;
import java.util.List;

public class MineEaringsAdapter1 extends BaseExpandableListAdapter {
    private List<Income> groupList ;
    private LayoutInflater inflater = null;
    private Context context;

    public MineEaringsAdapter1(Context context, List<Income> group_list) {
        this.groupList = group_list;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose day list is null reports no children, so it can still be shown and
        // expanded.
        if (groupList.get(groupPosition).getDatalist()==null){
            return 0;
        }
        return groupList.get(groupPosition).getDatalist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the day list directly; getChildrenCount reports no children for a null list, so a
        // child is only requested when the list exists.
        return groupList.get(groupPosition).getDatalist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is rebuilt and the views are looked up on every call, whether or not the row
        // is recycled; group rows keep nothing in their tag.
        GroupViewHolder groupViewHolder=new GroupViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_status_item, null);
        }
        groupViewHolder.groupName = (TextView) convertView.findViewById(R.id.one_status_name);
        groupViewHolder.chakanyuefenmingxi= (TextView) convertView.findViewById(R.id.chakanyuefenmingxi);
        // For example, month 3 gives "3月" and "查看3月明细".
        groupViewHolder.groupName.setText(groupList.get(groupPosition).getMonth()+"月");
        groupViewHolder.chakanyuefenmingxi.setText("查看"+groupList.get(groupPosition).getMonth()+"月明细");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children are cast to DayBookBean, so every getDatalist entry must be one.
        DayBookBean child= (DayBookBean) getChild(groupPosition,childPosition);
        ChildViewHolder  childViewHolder;
        // A recycled row carries its holder in the tag; for new rows the tag is set at the end of
        // this method.
        if(convertView!=null){
            childViewHolder=(ChildViewHolder) convertView.getTag();
        }else{
            childViewHolder=new ChildViewHolder();
            convertView = inflater.inflate(R.layout.child_status_item, null);
            childViewHolder.tv_minearnitem_info = (TextView) convertView.findViewById(R.id.tv_minearnitem_info);
            childViewHolder.tv_minearnitem_day = (TextView) convertView.findViewById(R.id.tv_minearnitem_day);
            childViewHolder.tv_minearnitem_earn = (TextView) convertView.findViewById(R.id.tv_minearnitem_earn);
            childViewHolder.frameLayout= (FrameLayout) convertView.findViewById(R.id.frameLayout_child);
            childViewHolder.tv_minearnitem_earn_zhuangtai= (TextView) convertView.findViewById(R.id.tv_minearnitem_earn_zhuangtai);
        }
        childViewHolder.tv_minearnitem_info.setText(""+child.incomedesc);
        childViewHolder.tv_minearnitem_day.setText(child.earnday+"日");
        // For example, 0.5 formats as ".50" and is turned into "0.50" below, while 12 formats as
        // "12.00".
        String str = new DecimalFormat("#.00").format(child.balance);
        if(str.startsWith(".")){     //如果是以"."开头，那么在前面添上0
            str = "0" + str;
        }
        int incometype = child.incometype;
        int incomestatus = child.incomestatus;

        //处理颜色和状态  4052为审核中
        if (incometype==4052){
            Drawable drawable = context.getResources().getDrawable(R.drawable.uyuyiuyi);
            childViewHolder.frameLayout.setBackgroundDrawable(drawable);
            childViewHolder.tv_minearnitem_earn_zhuangtai.setText("审核中");
            childViewHolder.tv_minearnitem_earn_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_shenhezhong));
        }else {
            //       4110结算中,4120可提现,4130已提现
            if (incomestatus == 4110) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.fghgfhgj);
                childViewHolder.frameLayout.setBackgroundDrawable(drawable);
                childViewHolder.tv_minearnitem_earn_zhuangtai.setText("结算中");
                childViewHolder.tv_minearnitem_earn_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_jiesuanzhong));
            } if (incomestatus == 4120) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.vzvxzvx);
                childViewHolder.frameLayout.setBackgroundDrawable(drawable);
                childViewHolder.tv_minearnitem_earn_zhuangtai.setText("可提现");
                childViewHolder.tv_minearnitem_earn_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_ketixian));
            }if (incomestatus == 4130) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.uyoiuyiuylk);
                childViewHolder.frameLayout.setBackgroundDrawable(drawable);
                childViewHolder.tv_minearnitem_earn_zhuangtai.setText("已提现");
                childViewHolder.tv_minearnitem_earn_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_yitixian));
            }
        }
        // The balance always gets "+", for example "+0.50".
        childViewHolder.tv_minearnitem_earn.setText("+"+str);
        convertView.setTag(childViewHolder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported to the ExpandableListView as not selectable.
        return false;
    }
    private class GroupViewHolder{
        TextView groupName;
        TextView chakanyuefenmingxi;

    }
    private class ChildViewHolder{
        public TextView tv_minearnitem_info, tv_minearnitem_day,tv_minearnitem_earn,tv_minearnitem_earn_zhuangtai;
        FrameLayout frameLayout;


    }

}
