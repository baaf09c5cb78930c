/*
 * Shows schedule time slots in a list, each with a time range, its weekdays or a day, and a
 * switch, and keeps the switch choices in a parallel list. The constructor builds mlist_check with
 * one ChooseTimeBean per slot, in data order. onBindData reads and writes the entry at the bound
 * position, so both lists must stay the same length. Delete taps and long presses go, with the row
 * position, to listeners set from outside.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.ChooseTimeBean;
import com.brameria.hshhylyh.main.bean.VideoTimeBean;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoTimeAdapter2 extends BaseRecyclerViewAdapter<VideoTimeBean.DataBean> {

    /**
     * Entry i matches slot i of the data list. Its bookedTimeStatus is text: onBindData treats "1"
     * as checked and anything else as unchecked.
     */
    public List<ChooseTimeBean> mlist_check = new ArrayList<>();

    public VideoTimeAdapter2(Context context, List<VideoTimeBean.DataBean> datas) {
        super(context, datas, R.layout.video_time_item);

        // Concatenating with an empty string turns the slot status into text, so 1 becomes "1". An
        // empty data list leaves mlist_check empty.
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                ChooseTimeBean bean = new ChooseTimeBean();
                bean.bookedTimeStatus = datas.get(i).bookedTimeStatus + "";
                bean.id = datas.get(i).id;
                mlist_check.add(bean);
            }
        }

    }


    @Override
    protected void onBindData(final RecyclerViewHolder holder, final VideoTimeBean.DataBean dataBean, final int position) {
        View rl_item_container = holder.getView(R.id.rl_item_container);
        rl_item_container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickDeleteLister != null) {
                    onLongClickDeleteLister.onDeleteClick(v, position);
                }
                return false;
            }
        });
        final View tv_delete = holder.getView(R.id.tv_delete);
        // The position travels as a tag and is read back on click. The click listener is attached
        // only the first time a view is bound, so a recycled view would otherwise report the
        // position it was first bound to.
        tv_delete.setTag(position);
        final View switchView = holder.getView(R.id.sw_video_service);
        if (!tv_delete.hasOnClickListeners()) {
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }

        if (StringUtil.isNotNull(dataBean.startTime) &&
                StringUtil.isNotNull(dataBean.endTime)
        ) {
            TextView textView = holder.getView(R.id.tv_time);
            textView.setText(dataBean.startTime + "-" + dataBean.endTime);
        }

        if (dataBean.timeUnitWeekList != null && dataBean.timeUnitWeekList.size() > 0) {
            List<String> timeUnitWeekList = dataBean.timeUnitWeekList;
            String timeUnitWeekListStr = Joiner.on(",").join(timeUnitWeekList);
            TextView week = holder.getView(R.id.tv_week);
            week.setText(timeUnitWeekListStr);
        }

        // When both are present, timeUnitDay overwrites the joined weekdays because it is set
        // last. When neither is present, tv_week keeps whatever text it showed before.
        if (StringUtil.isNotNull(dataBean.timeUnitDay)) {
            TextView week = holder.getView(R.id.tv_week);
            week.setText(dataBean.timeUnitDay);
        }


        Log.i("jdoe", "======状态=======" + dataBean.bookedTimeStatus);

        Switch sw_video_service = (Switch) switchView;
        // A fresh listener replaces the old one before setChecked runs below. Any change fired by
        // setChecked then writes to this position's entry, not to the entry of the row a recycled
        // view showed earlier.
        sw_video_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("jdoe", "======onCheckedChanged=======" + isChecked);
                if (isChecked) {
                    TextView textView = holder.getView(R.id.tv_video_service);
                    textView.setText("开");
                    // Checked stores "1" and unchecked stores "2", each together with this slot's
                    // id at the same position.
                    mlist_check.get(position).id = dataBean.id;
                    mlist_check.get(position).bookedTimeStatus = "1";
                } else {
                    TextView textView = holder.getView(R.id.tv_video_service);
                    textView.setText("关");
                    mlist_check.get(position).id = dataBean.id;
                    mlist_check.get(position).bookedTimeStatus = "2";
                }
            }
        });

        // The stored status, not the bean's own field, decides the switch state. User changes made
        // before a rebind therefore survive scrolling.
        if (mlist_check.get(position).bookedTimeStatus.equals("1")) {
            sw_video_service.setChecked(true);
            TextView textView = holder.getView(R.id.tv_video_service);
            textView.setText("开");
        } else {
            sw_video_service.setChecked(false);
            TextView textView = holder.getView(R.id.tv_video_service);
            textView.setText("关");
        }

    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }

    public interface OnLongClickDeleteLister {
        void onDeleteClick(View view, int position);
    }

    /**
     * This field and its setter use the interface declared in InventoryAdapter, not the
     * OnDeleteClickLister declared above.
     */
    private InventoryAdapter.OnDeleteClickLister mDeleteClickListener;

    public void setOnDeleteClickListener(InventoryAdapter.OnDeleteClickLister listener) {
        mDeleteClickListener = listener;
    }

    private OnLongClickDeleteLister onLongClickDeleteLister;

    public void setOnLongClickDeleteLister(OnLongClickDeleteLister onLongClickDeleteLister) {
        this.onLongClickDeleteLister = onLongClickDeleteLister;
    }

}
