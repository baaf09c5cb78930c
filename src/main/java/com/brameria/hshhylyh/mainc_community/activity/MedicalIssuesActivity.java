/*
 * Runs the medical Q&A home screen, where four topic list fragments share the fl_list container
 * and two RadioGroups feed one listener. One set of ids picks a topic tab and another picks the
 * sort order. initView wires the clicks and calls initdata, which builds all four fragments but
 * attaches only the first; the others are added the first time their tab is chosen. The chosen
 * sort and the shown fragment are kept in fields, so each tab switch reloads with the last chosen
 * order. The right title area opens the user's own posts, and the fb button opens the publish
 * screen.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

/**
 * 医疗问答首页
 */
public class MedicalIssuesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	ImageView back;
	private ImageView mRightIv;
	/**
	 * mFragment tracks the fragment currently shown in fl_list; lx, my, jk and ys are created once
	 * in initdata and reused on every tab switch.
	 */
	SubZTFragment mFragment, lx, my, jk, ys;
	FragmentTransaction ft;
	private RadioGroup tv_title, tab;
	private RadioButton rb_1, rb_2, rb_3, rb_22;
	private TextView tv_count;
	private Button fb;
	/**
	 * Last chosen sort: "2" after the hot option and "1" after the time option. It starts as "2"
	 * and is passed to getData on tab switches.
	 */
	private String sort="2";
	/**
	 * Set by changFragment: true when the chosen fragment was already attached and false when it
	 * was just added. Only a fragment that is being shown again is asked to reload here.
	 */
	boolean isCangetDate=false;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_medical_issues);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
	}

	@Override
	public void initView()
	{
		fb = (Button) findViewById(R.id.fb);
		mRightIv = (ImageView) findViewById(R.id.iv_right);
		tv_title = (RadioGroup) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_left);
		tab = (RadioGroup) findViewById(R.id.tab);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_22 = (RadioButton) findViewById(R.id.rb_22);
		tv_count = (TextView) findViewById(R.id.tv_count);
		rb_22.setVisibility(View.VISIBLE);
		tv_title.setOnCheckedChangeListener(this);
		tab.setOnCheckedChangeListener(this);
		findViewById(R.id.tv_count1).setVisibility(View.GONE);
		findViewById(R.id.iv_right).setVisibility(View.GONE);
		findViewById(R.id.ll_right).setOnClickListener(this);
		tv_count.setVisibility(View.VISIBLE);
		tv_count.setText(R.string.wdzt);
		back.setOnClickListener(this);
		fb.setOnClickListener(this);
		mRightIv.setOnClickListener(this);
		initdata();
	}

	/**
	 * 方法说明：初始化数据
	 */
	private void initdata()
	{
		lx = new SubZTFragment(ZTFragment.ZTType.LX);
		my = new SubZTFragment(ZTFragment.ZTType.MY);
		jk = new SubZTFragment(ZTFragment.ZTType.JK);
		ys = new SubZTFragment(ZTFragment.ZTType.YS);
		// Only lx is attached now, so changFragment later finds the other three not added and adds
		// them on first use.
		mFragment = lx;
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_list, lx);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void dealLogicAfterInitView()
	{
		rb_1.setText(R.string.lx);
		rb_2.setText(R.string.my);
		rb_22.setText(R.string.jk);
		rb_3.setText(R.string.ys);
	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_right:
				Intent myIssuesIntent = new Intent(this, MyMedicalIssuesActivity.class);
				startActivity(myIssuesIntent);
				break;
			case R.id.fb:
				Intent intent = new Intent(this, PublishActivity.class);
				startActivity(intent);
				break;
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
			// A sort change reloads the visible fragment at once and passes the new order to all
			// four fragments, so hidden ones get it too.
			case R.id.hot:
				sort="2";
				mFragment.getData("2");
				lx.setSort(sort);
				my.setSort(sort);
				jk.setSort(sort);
				ys.setSort(sort);
				break;
			case R.id.time:
				sort="1";
				mFragment.getData("1");
				lx.setSort(sort);
				my.setSort(sort);
				jk.setSort(sort);
				ys.setSort(sort);
				break;
			case R.id.rb_1:
				// Example: starting on lx with the flag false, choosing rb_2 adds my and skips
				// getData. Going back to rb_1 finds lx added, sets the flag true and calls
				// lx.getData(sort).
				mFragment = changFragment(mFragment, lx);
				if(isCangetDate){
				mFragment.getData(sort);
				}
				break;
			case R.id.rb_2:
				mFragment = changFragment(mFragment, my);
				if(isCangetDate){
				mFragment.getData(sort);
				}
				break;
			case R.id.rb_22:
				mFragment = changFragment(mFragment, jk);
				if(isCangetDate){
				mFragment.getData(sort);
				}
				break;
			case R.id.rb_3:
				mFragment = changFragment(mFragment, ys);
				if(isCangetDate){
				mFragment.getData(sort);
				}
				break;
			default:
				break;
		}
	}

	public SubZTFragment changFragment(SubZTFragment currFragment, SubZTFragment chooseFragment)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Choosing the fragment already shown commits nothing, returns it unchanged and leaves
		// isCangetDate as it was.
		if (currFragment != chooseFragment)
		{
			ft.hide(currFragment);
			if (chooseFragment.isAdded())
			{
				isCangetDate=true;
				ft.show(chooseFragment);
			}
			else
			{
				isCangetDate=false;
				ft.add(R.id.fl_list, chooseFragment);
			}
			ft.commitAllowingStateLoss();
		}
		return chooseFragment;
	}
}
