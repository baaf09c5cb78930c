/*
 * Static end screen reached when the balance check finds a non-zero balance. It sets the status
 * bar colour and the title. The back control only closes this screen, which returns to the screen
 * that opened it.
 */
package com.brameria.hshhylyh.login.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.utils.StatusBarUtil;

/**
 * 注销失败
 */
public class LogoutFailActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_logout_fail);
    }

    @Override
    public void dealLogicBeforeInitView() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#548AFF"));
        // ll_left is the only view wired here, so it is the only id onClickEvent handles.
        ll_left.setOnClickListener(this);

    }

    @Override
    public void initView() {
        tv_title.setText("注销账号");

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }
}
