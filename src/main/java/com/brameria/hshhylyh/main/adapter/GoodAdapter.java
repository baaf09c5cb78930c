/*
 * Renders selectable AllOfficesBean.DataBean items as a checkbox image plus a label. It keeps
 * mlist_check as the public collection of codes of checked items. Checked state lives in each
 * bean's check field: convert draws it and records already-checked codes, and a row click toggles
 * both the field and the list. Rows can only be toggled when the adapter was built with isFirst
 * true. Otherwise a tap only shows a toast saying the areas of expertise cannot be changed.
 */
package com.brameria.hshhylyh.main.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.AllOfficesBean;
import com.pridatec.oasismedical.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodAdapter extends BaseQuickAdapter<AllOfficesBean.DataBean, BaseViewHolder> {

    /**
     * Gates editing; only the three-argument constructor can set it to true.
     */
    private Boolean isFirst = false;
    public List<String> mlist_check = new ArrayList<>();
    public GoodAdapter(int layoutResId, List<AllOfficesBean.DataBean> data) {
        super(layoutResId, data);
    }

    public GoodAdapter(int layoutResId, List<AllOfficesBean.DataBean> data, boolean isFirst) {
        super(layoutResId, data);
        this.isFirst = isFirst;
    }
    @Override
    protected void convert(BaseViewHolder helper, AllOfficesBean.DataBean checkBoxBean) {

        if (!checkBoxBean.check) {
            helper.setImageResource(R.id.ic_check, R.drawable.cb_uncheck_rect_bg);
        } else {
            helper.setImageResource(R.id.ic_check, R.mipmap.ic_service_check_true2);
            // The contains check keeps a code from being added twice when the same checked row is
            // bound again while scrolling.
            if (!mlist_check.contains(checkBoxBean.code)) {
                mlist_check.add(checkBoxBean.code);
            }
        }
        helper.setText(R.id.tv_desc, checkBoxBean.val);

        RelativeLayout viewById = helper.getView(R.id.ll_root_click);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirst) {
                    ToastUtil.showToast(mContext, "不能修改擅长领域");
                    return;
                }
                // The bean, the icon and mlist_check are updated together, so the list keeps
                // matching the beans' check flags.
                if (!checkBoxBean.check) {
                    checkBoxBean.check = true;
                    helper.setImageResource(R.id.ic_check, R.mipmap.ic_service_check_true2);
                    mlist_check.add(checkBoxBean.code);
                } else {
                    checkBoxBean.check = false;
                    helper.setImageResource(R.id.ic_check, R.drawable.cb_uncheck_rect_bg);
                    mlist_check.remove(checkBoxBean.code);
                }
            }
        });

    }
}
