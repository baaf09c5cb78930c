/*
 * Shows the practice places from an account bean passed in the launching Intent. The first place's
 * clinic and department go into a header, and every later place goes into a list through
 * ZhiYeDDadapter. initView reads accountBean, so dealLogicBeforeInitView has to run before it.
 * dealLogicAfterInitView then builds the list from the same scheduleClinicDepts that the header
 * used.
 */
package com.brameria.hshhylyh.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.ZhiYeDDadapter;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.listview)
    public ListView listview;
    @BindView(R.id.tv_place_title)
    public TextView tv_place_title;
    private ZhiYeDDadapter zhiYeDDadapter;
    /**
     * Holds the places without the first one and backs the adapter; it is filled only when there
     * are at least two places.
     */
    private ArrayList<AccountAllInfo.DataBean.ScheduleBean> listBean = new ArrayList<>();
    private AccountAllInfo.DataBean accountBean;
    private List<AccountAllInfo.DataBean.ScheduleBean> scheduleClinicDepts;
    private boolean isExpand = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_place);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // initView reads accountBean with no null check, so the caller must put a DataBean under
        // the extra key accountBean.
        accountBean = (AccountAllInfo.DataBean) getIntent().getSerializableExtra("accountBean");
        ll_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("执业地点管理");
        ll_left.setVisibility(View.VISIBLE);
        scheduleClinicDepts = accountBean.scheduleClinicDepts;
        // The header is set only when there is at least one place and its clinic and department
        // both pass StringUtil.isNotNull; otherwise it keeps the layout's text. For example,
        // clinic "A" and department "B" give "A B".
        if (scheduleClinicDepts.size() > 0 && StringUtil.isNotNull(scheduleClinicDepts.get(0).clinicName) && StringUtil.isNotNull(scheduleClinicDepts.get(0).deptName)) {
            tv_place_title.setText(accountBean.scheduleClinicDepts.get(0).clinicName + " " + accountBean.scheduleClinicDepts.get(0).deptName);

        }

    }


    @Override
    public void dealLogicAfterInitView() {
        // The first place is shown in the header; the list holds the others
        if (scheduleClinicDepts.size() > 1) {
            // With places [P0, P1, P2], copying them and then removing the first entry leaves [P1,
            // P2] for the list. With a single place this branch is skipped and no adapter is set.
            listBean.addAll(scheduleClinicDepts);
            listBean.remove(listBean.get(0));
            zhiYeDDadapter = new ZhiYeDDadapter(PlaceActivity.this, listBean);
            listview.setAdapter(zhiYeDDadapter);

        }
    }

    @Override
    public void onClickEvent(View v) {
        // The back area is the only click handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

}
