/*
 * Binds a list of skills to check boxes with no limit on how many can be chosen. setData
 * preselects every item whose status is "1". It records each position in `isSelected` and each
 * bean in `updateList`. getView restores each box from `isSelected` and installs a click handler
 * that toggles the row and updates both collections. It then passes `updateList` to the
 * UpdateSkillListener, which must be set before the list is displayed, because getView calls it on
 * every bind.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.ServerProjectInfoBean;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseSkillAdapter extends BaseAdapter {
    private Context                      mContext;
    private LayoutInflater               mInflater;
    private ArrayList<ServerProjectInfoBean> mItemList;
    /**
     * Selected row positions, looked up by value with boxed Integers.
     */
    public List<Integer> isSelected;
    private UpdateSkillListener updateListener;
    /**
     * Selected beans in the order they were chosen, given to the listener whole.
     */
    private ArrayList<ServerProjectInfoBean> updateList;

    public ChooseSkillAdapter(Context context, ArrayList<ServerProjectInfoBean> itemList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        updateList = new ArrayList<>();
        isSelected = new ArrayList<>();
        setData(itemList);
    }

    /**
     * Status must be non-null on each item. New selections are added to those already held, not
     * put in their place.
     */
    public void setData(ArrayList<ServerProjectInfoBean> itemList) {
        if (null == itemList) {
            this.mItemList = new ArrayList<ServerProjectInfoBean>();
        } else {
            this.mItemList = itemList;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            if(mItemList.get(i).status.equals("1")){
                isSelected.add(new Integer(i));
                updateList.add(mItemList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The listener is called on every row bind as well as on clicks, so it always receives the
        // current selection.
        updateListener.OnUpdateSkillListener(updateList);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dep_or_skill, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServerProjectInfoBean serverProjectInfoBean = mItemList.get(position);
        if (serverProjectInfoBean != null) {
            if (!StringUtil.isNullOrEmpty(serverProjectInfoBean.name)) {
                holder.tv_name.setText(serverProjectInfoBean.name);
            }
            final CheckBox checkBox = holder.checkBox;
            holder.checkBox.setTag(serverProjectInfoBean.status);
            // The checked state is rebuilt from `isSelected`, so a recycled view does not keep the
            // tick of another position.
            holder.checkBox.setChecked(isSelected.contains(new Integer(position)));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Boxing makes the removal below go by value, not by index.
                    Integer integer = new Integer(position);
                    //判断是否已经被选中，已选中则从集合中删除此条数据并取消勾选
                        if (isSelected.contains(integer)) {
                            isSelected.remove(integer);
                            checkBox.setChecked(false);
                        updateList.remove(serverProjectInfoBean);
                        updateListener.OnUpdateSkillListener(updateList);
                            notifyDataSetChanged();
                        } else {
                            isSelected.add(integer);
                            checkBox.setChecked(true);
                        updateList.add(serverProjectInfoBean);
                        updateListener.OnUpdateSkillListener(updateList);
                            notifyDataSetChanged();
                        }
                    }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
        CheckBox checkBox;
    }

    public void setUpdateSkillListener(UpdateSkillListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Callback that receives the list of currently selected skill beans.
     */
    public interface UpdateSkillListener {
        void OnUpdateSkillListener(ArrayList<ServerProjectInfoBean> updateList);
    }
}
