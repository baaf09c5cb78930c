/*
 * Hosts two child list fragments in fl_list and switches between them with a radio group:
 * ZLDCLFragment for rb_1 and ZLYCLFragment for rb_2. It starts with the first child added and
 * refreshed. mFragment holds the visible child, and changFragment hides it and shows or adds the
 * chosen one, so after the first switch both children stay in the child manager and keep their
 * rows. isdcl records which child is visible, so that onActivityResult forwards results only to
 * that one. The header's right icon opens MineCalendarActivity, and the avatar opens the host
 * MainActivity's sliding menu.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineCalendarActivity;

public class ZLFWfragment extends BaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private ZLDCLFragment dclFragment;
	private ZLYCLFragment yclFragment;
	private RadioGroup radiogroup;
	private BaseFragment mFragment;
	private FragmentTransaction ft;
	private FrameLayout fl_list;
	private boolean isdcl = true;
	private LinearLayout ll_left;
	private ImageView round;
	protected SoftApplication softApplication;

	private ImageView iv_right;

	private TextView tv_count1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.zhenliao_fuwu__fragment, null);
		
		dealBack(getActivity());
		
		fl_list = (FrameLayout) inflate.findViewById(R.id.fl_list);
		radiogroup = (RadioGroup) inflate.findViewById(R.id.tv_title_one);
		radiogroup.setVisibility(View.VISIBLE);
		radiogroup.setOnCheckedChangeListener(this);
		
		softApplication = (SoftApplication) getActivity().getApplicationContext();
		round = (ImageView) inflate.findViewById(R.id.iv_left);
		ll_left = (LinearLayout) inflate.findViewById(R.id.ll_left);
		tv_count1 = (TextView) inflate.findViewById(R.id.tv_count1);
		iv_right = (ImageView) inflate.findViewById(R.id.iv_right);
		RoundBitmapUtil.getInstance().displayImage(softApplication.getAccountInfo().head, round);//设置医生的头像
		
		iv_right.setImageResource(R.drawable.paiban_me_message);
		tv_count1.setVisibility(View.GONE);
		ll_left.setVisibility(View.VISIBLE);
		
		iv_right.setOnClickListener(this);
		round.setOnClickListener(this);
		// tv_count1 is hidden and has no case in onClick, so its listener has no effect.
		tv_count1.setOnClickListener(this);
		
		
		// yclFragment is only created here; it is first added to fl_list when rb_2 is chosen.
		yclFragment = new ZLYCLFragment();
		dclFragment = new ZLDCLFragment();
		mFragment = dclFragment;
		isdcl = true;
		ft = getChildFragmentManager().beginTransaction();
		// Removes any child fragments left in the child manager before adding a fresh one, so a
		// recreated view does not stack old lists under the new one.
		for (Fragment old : getChildFragmentManager().getFragments()) {
			ft.remove(old);
		}
		ft.add(R.id.fl_list, dclFragment);
		ft.commitAllowingStateLoss();
		
		// The first tab's data is loaded here because ZLDCLFragment makes no request of its own
		// when its view is created.
		dclFragment.onRefresh();//待处理
		
		return inflate;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_right://日历
			Intent toMineCalendarIntent = new Intent(getActivity(), MineCalendarActivity.class);
			getActivity().startActivity(toMineCalendarIntent);
			break;
		case R.id.iv_left:
			MainActivity activity = (MainActivity) getActivity();
			activity.showSlidingMenu();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch (checkedId) {
		case R.id.rb_1:
			isdcl = true;
			// For example, choosing rb_2 and then rb_1 hides ycl, shows the already added dcl, and
			// then reloads its page 1.
			mFragment = changFragment(mFragment, dclFragment);
			dclFragment.onRefresh();// 待处理
			break;

		case R.id.rb_2:
			isdcl = false;
			mFragment = changFragment(mFragment, yclFragment);
			yclFragment.onRefresh();// 已处理
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the visible child gets the result; ZLDCLFragment reacts by reloading from page 1.
		if (isdcl) {
			dclFragment.onActivityResult(requestCode, resultCode, data);
		}else{
			yclFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public BaseFragment changFragment(Fragment currFragment,BaseFragment chooseFragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Choosing the fragment that is already shown commits nothing and returns it unchanged.
		if (currFragment != chooseFragment) {
			ft.hide(currFragment);
			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				// The first time a child is chosen it is added to fl_list; after that it is only
				// shown or hidden.
				ft.add(R.id.fl_list, chooseFragment);
			}
			ft.commitAllowingStateLoss();
		}
		return chooseFragment;
	}

}
