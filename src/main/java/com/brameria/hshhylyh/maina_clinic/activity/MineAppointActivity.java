/*
 * Switches between two appointment fragments under a two-button radio group, keeping both in
 * fl_content and hiding one while showing or adding the other. Opening the screen resets a stored
 * appointment count to 0 through SharedPrefHelper. mFragment tracks the visible fragment. Each tab
 * change runs changFragment, which greys both tabs and hides both indicators before selectWhich
 * highlights the chosen tab.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.fragment.YuYueLiShiFragment;
import com.brameria.hshhylyh.maina_clinic.fragment.ZhenZaiFragment;

public class MineAppointActivity extends BaseActivity {
	/**
	 * Index of the selected tab: 0 for the ZhenZaiFragment tab, 1 for the YuYueLiShiFragment tab.
	 */
	private int mSelectedWhich = 0;
	private RadioGroup mRadioGroup;
	/**
	 * Holds the latest transaction. A new one is begun for each switch, since a committed
	 * transaction cannot be reused.
	 */
	private FragmentTransaction ft;
	private Fragment mFragment;
	private ZhenZaiFragment zhenZaiFragment;
	private RadioButton zhezai_appoint, lishi_appoint;
	private YuYueLiShiFragment yuYueLiShiFragment;
	private ImageView imageView_histroy, imageView_yaoping;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_mine_appoint);
		dealBack(this);
		showTitle(this, "我的预约");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Entering this screen resets the stored appointment count to 0.
		SharedPrefHelper.getInstance().setYuYueNember(0);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_attention);
		zhezai_appoint = (RadioButton) findViewById(R.id.rb_history);
		lishi_appoint = (RadioButton) findViewById(R.id.rb_catalogue);
		imageView_histroy = (ImageView) findViewById(R.id.imageView_histroy);
		imageView_yaoping = (ImageView) findViewById(R.id.imageView_yaoping);
		// 初始显示第一个页面
		zhenZaiFragment = new ZhenZaiFragment();
		yuYueLiShiFragment = new YuYueLiShiFragment();
		// mFragment must start as the fragment just added, so the first switch hides it.
		mFragment = zhenZaiFragment;
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_content, zhenZaiFragment);
		ft.commit();
	}

	@Override
	public void initView() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectWhich(checkedId);
			}
		});
	}

	protected void selectWhich(int checkedId) {
		ft = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		// rb_history shows ZhenZaiFragment and rb_catalogue shows YuYueLiShiFragment.
		case R.id.rb_history:
			mFragment = changFragment(mFragment, zhenZaiFragment, ft);
			mSelectedWhich = 0;
			zhezai_appoint.setTextColor(getResources().getColor(
					R.color.common_title_bar));
			imageView_histroy.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_catalogue:
			mFragment = changFragment(mFragment, yuYueLiShiFragment, ft);
			mSelectedWhich = 1;
			lishi_appoint.setTextColor(getResources().getColor(
					R.color.common_title_bar));
			imageView_yaoping.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Greys both tabs and hides both indicators, then hides the current fragment and either shows
	 * the target, if it is already added, or adds it. Returns the target so the caller can store
	 * it as current.
	 */
	public Fragment changFragment(Fragment currFragment,
			Fragment chooseFragment, FragmentTransaction ft) {
		zhezai_appoint.setTextColor(getResources().getColor(R.color.gray));
		lishi_appoint.setTextColor(getResources().getColor(R.color.gray));
		imageView_histroy.setVisibility(View.INVISIBLE);
		imageView_yaoping.setVisibility(View.INVISIBLE);
		// A reference comparison. Choosing the fragment already showing commits nothing and only
		// resets the styles, which the caller then reapplies.
		if (currFragment != chooseFragment) {
			ft.hide(currFragment);
			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				ft.add(R.id.fl_content, chooseFragment);
			}
			ft.commit();
		}
		return chooseFragment;
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {

	}
}
