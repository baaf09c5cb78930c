/*
 * Shows the withdrawal success screen and routes the user on to the earnings page. The confirm
 * button and the first back-key press both start MineEarningsActivity1. Both then finish each
 * tracked activity in SoftApplication.unDestroyActivityList, skipping null entries, MainActivity
 * and MineEarningsActivity1 instances. The top-left back view only finishes this screen.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;

public class OutMoneyOKActivity extends BaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_out_money_ok);
    }

    @Override
    public void dealLogicBeforeInitView() {
        LinearLayout ll_left = findViewById(R.id.ll_left_successOpen);
        ll_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        TextView bt_okOutMoney = findViewById(R.id.button_openSuccess);
        bt_okOutMoney.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, with repeat count 0, and returning true stops the
        // default back handling; key-repeat events go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MineEarningsActivity1.class);
            startActivity(intent);
            // Any MineEarningsActivity1 instance is kept, so this loop never finishes the earnings
            // screen started just above, and MainActivity is kept as well.
            for (Activity activity : SoftApplication.unDestroyActivityList) {
                if (activity == null)
                    continue;
                if (activity instanceof MainActivity)
                    continue;
                if (activity instanceof MineEarningsActivity1)
                    continue;
                activity.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left_successOpen: {//返回
                finish();
                break;
            }
            // Same routing as the back key: open the earnings page, then finish the other tracked
            // activities.
            case R.id.button_openSuccess://跳转到 我的赚钱页面
                Intent intent = new Intent(this, MineEarningsActivity1.class);
                startActivity(intent);
                for (Activity activity : SoftApplication.unDestroyActivityList) {
                    if (activity == null)
                        continue;
                    if (activity instanceof MainActivity)
                        continue;
                    if (activity instanceof MineEarningsActivity1)
                        continue;
                    activity.finish();
                }

                break;
        }
    }
}
