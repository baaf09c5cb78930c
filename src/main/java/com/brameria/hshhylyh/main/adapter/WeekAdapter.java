/*
 * Shows selectable entries, each with a check icon and a text, and collects the texts of checked
 * entries in mlist_check. Binding draws the checked or unchecked look from the bean's check flag.
 * Tapping a row flips the flag, redraws that row at once and adds or removes its text.
 */
package com.brameria.hshhylyh.main.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.CheckBoxBean;

import java.util.ArrayList;
import java.util.List;

public class WeekAdapter extends BaseQuickAdapter<CheckBoxBean, BaseViewHolder> {

    public WeekAdapter(int layoutResId, List<CheckBoxBean> data) {
        super(layoutResId, data);
    }

    /**
     * convert adds an entry for a checked row only when it is not already present. An
     * uncheck removes only the first matching entry.
     */
    public List<String> mlist_check = new ArrayList<>();

    @Override
    protected void convert(final BaseViewHolder helper, final CheckBoxBean checkBoxBean) {

        // Binding a checked row adds its text, so beans that arrive already checked are collected
        // as soon as they are bound.
        if (checkBoxBean.check == false) {
            helper.setImageResource(R.id.ic_check, R.drawable.ic_service_check_false);
            helper.setTextColor(R.id.tv_desc, Color.parseColor("#FF000000"));
        } else {
            helper.setImageResource(R.id.ic_check, R.drawable.ic_service_check_true);
            helper.setTextColor(R.id.tv_desc, Color.parseColor("#FFFF7A18"));
            if (!mlist_check.contains(checkBoxBean.desc)) {
                mlist_check.add(checkBoxBean.desc);
            }
        }

        helper.setText(R.id.tv_desc, checkBoxBean.desc);

        View rl_root = helper.getView(R.id.rl_root);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxBean.check == false) {

                    // The bean's flag changes along with the view, so a later rebind of this row
                    // draws the same state.
                    checkBoxBean.check = true;
                    helper.setImageResource(R.id.ic_check, R.drawable.ic_service_check_true);
                    helper.setTextColor(R.id.tv_desc, Color.parseColor("#FFFF7A18"));

                    mlist_check.add(checkBoxBean.desc);
                } else {
                    checkBoxBean.check = false;
                    helper.setImageResource(R.id.ic_check, R.drawable.ic_service_check_false);
                    helper.setTextColor(R.id.tv_desc, Color.parseColor("#FF000000"));
                    // With a String argument, List.remove matches by equality, not by index.
                    mlist_check.remove(checkBoxBean.desc);
                }
            }
        });
    }
}
