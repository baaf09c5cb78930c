/*
 * Builds the pages of a pager of membership levels, one page per NurseLevelPrivilegesBean.DataBean
 * in MyPagerAdapter's mList. Each page shows only the title and description of its level's first
 * privilege. Levels without privileges get a page with the layout's default texts. The count is
 * zero while mList is null, so no page is built before data arrives.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyPagerAdapter;
import com.brameria.hshhylyh.main.bean.NurseLevelPrivilegesBean;

import java.util.List;

public class NurseIntegralTipAdapter extends MyPagerAdapter<NurseLevelPrivilegesBean.DataBean> {
    private Context context;
    private LayoutInflater mInflater;

    public NurseIntegralTipAdapter(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (null == mList) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View currentView = LayoutInflater.from(mContext).inflate(R.layout.item_nurse_integral_tip,
                null);
        NurseLevelPrivilegesBean.DataBean bean = mList.get(position);
        List<NurseLevelPrivilegesBean.DataBean.ItemBean> levelPrivileges = bean.levelPrivileges;
        TextView tip1 = currentView.findViewById(R.id.tip1);
        TextView tip2 = currentView.findViewById(R.id.tip2);
        // Only the first entry of levelPrivileges is shown; later entries are ignored, and a null
        // or empty list leaves both tips as the layout sets them.
        if (null != bean && levelPrivileges != null && !levelPrivileges.isEmpty()) {
            NurseLevelPrivilegesBean.DataBean.ItemBean itemBean = levelPrivileges.get(0);
            if (null != itemBean) {
                tip1.setText(itemBean.title);
                tip2.setText(itemBean.privilegeDescribe);
            }
        }

        // Attaching the view here meets the PagerAdapter rule that instantiateItem adds its page
        // to the container.
        container.addView(currentView);
        return currentView;
    }

}
