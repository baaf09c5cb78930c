/*
 * A settings screen with a message-receiving switch and a logout action. The switch state is read
 * from and written to SharedPrefHelper's IsRecMsg3 flag and mirrored to JPush. When switched on,
 * the JPush alias is set to the current account; when switched off, it is set to an empty string.
 * Logout asks for confirmation in a custom dialog, and confirming it clears the session and opens
 * LoginActivity.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.widget.switchbutton.SwitchButton;

/**
 * @ClassName: SettingActivity.java
 * @Description: 系统软件设置
 */
public class SettingActivity extends BaseActivity {

	private TextView tv_loginout;//退出

	SwitchButton sb_3;//接收消息

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_setting);
		dealBack(this);
		showTitle(this, R.string.setting_title);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		tv_loginout = (TextView) findViewById(R.id.tv_loginout);
		tv_loginout.setOnClickListener(this);
		sb_3 = (SwitchButton) findViewById(R.id.sb_3);
		// setChecked runs before the listener is attached, so restoring the saved state neither
		// writes it back nor calls JPush.
		sb_3.setChecked(SharedPrefHelper.getInstance().getIsRecMsg3());
		sb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefHelper.getInstance().setIsRecMsg3(isChecked);
				if (isChecked) {
					// Setting the alias to the current account lets pushes target this user again
					// after the switch is turned back on.
					JPushInterface.setAlias(SettingActivity.this, SharedPrefHelper.getInstance().getCurrentAccount(), null);
				}else{
					//极光推送 清除　用户id
					JPushInterface.setAlias(SettingActivity.this,"", null);
				}
            }
        });
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.tv_loginout:
				// A new dialog is built on each tap. Touches outside it don't cancel it, so the
				// user must pick one of its two buttons.
				final Dialog dialog = new Dialog(SettingActivity.this, R.style.Theme_dialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(R.layout.dialog);
				TextView dialog_title=((TextView) dialog.findViewById(R.id.textView2));
				dialog_title.setText("提示");
				TextView dialog_text=((TextView) dialog.findViewById(R.id.textView1));
				dialog_text.setText("您确定要注销登录吗");
				Window window = dialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				int screenWidth  = DisplayUtil.getScreenWidth(SettingActivity.this);
				// The width uses integer arithmetic; for example, a 1080 px screen gives 1080*5/6
				// = 900 px.
				params.width = screenWidth*5/6;
				window.setAttributes(params);
				// 取消按钮
				((TextView) dialog.findViewById(R.id.textView3)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				// 确定按钮
				((TextView) dialog.findViewById(R.id.textView4)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// 登录状态改为false
						SoftApplication.softApplication.setLoginStatus(false);
						SoftApplication.softApplication.setUserInfo(null);
						SharedPrefHelper.getInstance().setUserInfo("");
						SharedPrefHelper.getInstance().setUserToken("");
						SoftApplication.softApplication.quit();

						CommonUtil.skip(SettingActivity.this, LoginActivity.class);
					}
				});
				dialog.show();
			break;

			default:
				break;
		}
	}
}
