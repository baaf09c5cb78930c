/*
 * Binds a list of departments to check boxes and caps the selection at three. setData preselects
 * every item whose status is "1". It records each selected position in `isSelected`, each selected
 * bean in `updateList`, and the running total in `count`. getView reads `isSelected` to restore
 * each box and installs a click handler that updates all three together. Every selection change,
 * and every row bind, passes `updateList` to the UpdateListener. setUpdateListener must therefore
 * be called before the list is displayed.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.im.util.IMLogUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.ServerProjectInfoBean;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseDepAdapter extends BaseAdapter {
    private Context                      mContext;
    private LayoutInflater               mInflater;
    private ArrayList<ServerProjectInfoBean> mItemList;
    /**
     * Selected row positions, looked up by value with boxed Integers.
     */
    public List<Integer> isSelected;
    private UpdateListener updateListener;
    /**
     * Selected beans in the order they were chosen, handed whole to the listener.
     */
    private ArrayList<ServerProjectInfoBean> updateList;
    /**
     * Number of selected rows, kept equal to the size of `isSelected` by every add and remove
     * below.
     */
    private int count = 0;

    public ChooseDepAdapter(Context context, ArrayList<ServerProjectInfoBean> itemList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        updateList = new ArrayList<>();
        isSelected = new ArrayList<>();
        setData(itemList);
    }

    /**
     * Each item's status must be non-null, because equals is called on it. Positions, beans and
     * `count` are added on top of what is already held, so a second call keeps the earlier
     * selections.
     */
    public void setData(ArrayList<ServerProjectInfoBean> itemList) {
        if (null == itemList) {
            this.mItemList = new ArrayList<ServerProjectInfoBean>();
        } else {
            this.mItemList = itemList;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).status.equals("1")) {
                isSelected.add(new Integer(i));
                updateList.add(mItemList.get(i));
                count = count + 1;
                IMLogUtil.e("hqf",""+count);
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
        // The listener runs on every row bind, not only on clicks, so it keeps getting the current
        // list while the view scrolls.
        updateListener.OnUpdateListener(updateList);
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
            // The checked state comes from `isSelected` and not from the view, so a recycled row
            // shows its own position's state.
            holder.checkBox.setChecked(isSelected.contains(new Integer(position)));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Boxing the position makes `isSelected.remove` remove by value rather than by
                    // index.
                    Integer integer = new Integer(position);
                    //判断是否已经被选中，已选中则从集合中删除此条数据并取消勾选
                    if (count < 3) {
                        if (isSelected.contains(integer)) {
                            count = count - 1;
                            isSelected.remove(integer);
                            checkBox.setChecked(false);
                            updateList.remove(serverProjectInfoBean);
                            updateListener.OnUpdateListener(updateList);
                            IMLogUtil.e("hqf","" + count);
                            notifyDataSetChanged();
                        } else {
                            count = count + 1;
                            isSelected.add(integer);
                            checkBox.setChecked(true);
                            updateList.add(serverProjectInfoBean);
                            updateListener.OnUpdateListener(updateList);
                            IMLogUtil.e("hqf","" + count);
                            notifyDataSetChanged();
                        }
                    } else if (count == 3) {
                        if (isSelected.contains(integer)) {
                            count = count - 1;
                            isSelected.remove(integer);
                            checkBox.setChecked(false);
                            updateList.remove(serverProjectInfoBean);
                            updateListener.OnUpdateListener(updateList);
                            notifyDataSetChanged();
                        } else {
                            count = count + 1;
                            if(count>3){
                                count = count - 1;
                                Toast.makeText(mContext, "最多只能选择3个科室！", Toast.LENGTH_SHORT).show();
                                checkBox.setChecked(false);
                            }
                        }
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

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Callback that receives the list of currently selected beans.
     */
    public interface UpdateListener {
        void OnUpdateListener(ArrayList<ServerProjectInfoBean> updateList);
    }
}
