/*
 * Hosts the nurse authentication fragment. The screen adds itself to PublicWay's shared activity
 * list. Without user info it clears the stored user data, opens verification-code login and
 * finishes; otherwise it places NurseAuthFragment in the auth container.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.fragment.NurseAuthFragment;
import com.brameria.hshhylyh.utils.PublicWay;

public class IDAuthActivity extends BaseActivity {

	private NurseAuthFragment nurseAuthFragment;
	private FragmentManager fm;
	/**
	 * Tag under which the fragment is registered with the fragment manager.
	 */
	private String NURSEAUTH = "nurthAuth";
	public String accountId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_idauth);
		// Back handling and the title are set right after the layout is inflated.
		dealBack(this);
		showTitle(this, R.string.auth_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Adds this instance to the static activity list kept in PublicWay.
		PublicWay.activityList.add(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void dealLogicAfterInitView() {
		if (SoftApplication.softApplication.getUserInfo() == null) {
			SharedPrefHelper.getInstance().clearUserInfo();
			Intent intent2 = new Intent(IDAuthActivity.this, LoginByVerificationCodeActivity.class);
			startActivity(intent2);
			finish();
			// Returning here skips the fragment transaction on a screen that is already finishing.
			return;
		}

		fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// 护士认证
		nurseAuthFragment = new NurseAuthFragment();
		// replace swaps out any fragment already in the container.
		ft.replace(R.id.ll_authfragment, nurseAuthFragment, NURSEAUTH);
		ft.commit();
	}
}
