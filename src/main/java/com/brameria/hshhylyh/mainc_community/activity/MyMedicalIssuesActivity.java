/*
 * Shows the user's own posts and replies as two list fragments, swapped inside fl_list by the
 * title RadioGroup. initView hides the right title area, relabels the first and third tabs,
 * narrows the title group with side margins and calls initdata. initdata attaches only the posts
 * fragment; the replies fragment is added the first time its tab is picked. dealLogicAfterInitView
 * hides the two middle tabs, leaving rb_1 and rb_3, the only ids onCheckedChanged acts on.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.util.DensityUtil;

/**
 * 我的发布/我的回复
 */
public class MyMedicalIssuesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	ImageView back;
	private ImageView mRightIv;
	/**
	 * mFragment is the fragment shown in fl_list; my is built with the FB type and myr with the HF
	 * type, each created once in initdata.
	 */
	MySubZTFragment mFragment, my, myr;
	FragmentTransaction ft;
	private RadioGroup tv_title;
	private RadioButton rb_1, rb_2, rb_3, rb_22;
	private TextView tv_count;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_mymedical_issues);
		dealBack(this);
		
	}

	@Override
	public void dealLogicBeforeInitView()
	{
	}

	@Override
	public void initView()
	{
		mRightIv = (ImageView) findViewById(R.id.iv_right);
		tv_title = (RadioGroup) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_left);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_22 = (RadioButton) findViewById(R.id.rb_22);
		tv_count = (TextView) findViewById(R.id.tv_count);
		rb_22.setVisibility(View.VISIBLE);
		tv_title.setOnCheckedChangeListener(this);
		findViewById(R.id.ll_right).setVisibility(View.GONE);
		rb_1.setText(R.string.wdfb);
		rb_3.setText(R.string.wdhf);
		back.setImageResource(R.drawable.back2);
		back.setOnClickListener(this);
		mRightIv.setOnClickListener(this);
		 // The title group's current layout params are copied into RelativeLayout params so only
		 // the margins change. dip2px turns 50dp into pixels for the screen density, giving equal
		 // left and right insets.
		 android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(tv_title.getLayoutParams());
		 lp.setMargins(DensityUtil.dip2px(MyMedicalIssuesActivity.this, 50),0, DensityUtil.dip2px(MyMedicalIssuesActivity.this, 50), 0);
		 tv_title.setLayoutParams(lp); 
		initdata();
	}

	private void initdata()
	{
		my = new MySubZTFragment(MyZTFragment.MyZTType.FB);
		myr = new MySubZTFragment(MyZTFragment.MyZTType.HF);
		mFragment = my;
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_list, my);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void dealLogicAfterInitView()
	{
		rb_2.setVisibility(View.GONE);
		rb_22.setVisibility(View.GONE);
	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		
			case R.id.rb_1:
				mFragment = changFragment(mFragment, my);
				break;
			case R.id.rb_3:
				mFragment = changFragment(mFragment, myr);
				break;
			default:
				break;
		}
	}

	public MySubZTFragment changFragment(MySubZTFragment currFragment, MySubZTFragment chooseFragment)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No reload is triggered on a switch: a fragment that is already added is just shown again
		// with the list it holds, and choosing the one already shown commits nothing.
		if (currFragment != chooseFragment)
		{
			ft.hide(currFragment);
			if (chooseFragment.isAdded())
			{
				ft.show(chooseFragment);
			}
			else
			{
				ft.add(R.id.fl_list, chooseFragment);
			}
			ft.commitAllowingStateLoss();
		}
		return chooseFragment;
	}
}
