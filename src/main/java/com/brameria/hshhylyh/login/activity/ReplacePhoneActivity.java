/*
 * Shows the signed-in user's phone number in masked form, with a button that opens
 * ReplacePhoneDetailActivity. The number is read from softApplication.getUserInfo().mobile after
 * the views are bound. When it is null, the phone text stays as the layout sets it.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

public class ReplacePhoneActivity extends BaseActivity {

    String mobile;
    private TextView tv_phone;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_replace_phone);
    }

    @Override
    public void dealLogicBeforeInitView() {
        dealBack(this);
        showTitle(this, "更换手机号");
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_replace_phone).setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    public void dealLogicAfterInitView() {

        mobile = softApplication.getUserInfo().mobile;
        if (mobile != null) {
            // Keeps the first three and last two digits of the first run of eleven digits, e.g.
            // 12345678901 becomes 123******01. A string without eleven consecutive digits is shown
            // unchanged.
            String newmobile = mobile.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
            tv_phone.setText(newmobile);
        }

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_replace_phone:
                Intent intent = new Intent(ReplacePhoneActivity.this, ReplacePhoneDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
}
