/*
 * Shows a forum split into five topic tabs, one fragment each, in a ViewPager with a sliding tab
 * strip. dealLogicAfterInitView builds five string triples and makes a fragment per triple with
 * the triple as its argument. It wraps each fragment, its index and title into a ZhuanTiBean for
 * the pager adapter. setFragmnetsArgs must run before setZhuanTiBeanList, which reads the
 * fragments array it fills. The dropdown icon opens a popup grid of the same titles in pager
 * order, and tapping one jumps to that page.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.adapter.ArrayListAdapter;
import com.brameria.hshhylyh.myshequ.adapter.ZhuanTiFragmentPageAdapter;
import com.brameria.hshhylyh.myshequ.bean.ZhuanTiBean;
import com.brameria.hshhylyh.myshequ.fragment.ZhuanTiLunTanFragment;
import com.brameria.hshhylyh.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 *          专题论坛
 */
public class ZhuanTiLunTanActivity extends BaseActivity {

	private static final String TAG = "ZhuanTiLuntanActivity";
	
	private PagerSlidingTabStrip pagetabstrip_navigation;
	private ViewPager vp_fragment;

	private ViewGroup group;

	private LinearLayout ll_left;

	private TextView tv_title;

	/**
	 * Filled by setFragmnetsArgs, with index i matching the i-th title triple and pager page i.
	 */
	private ZhuanTiLunTanFragment[] fragments;

	private List<String> gridTitle;

	/**
	 * Pager order and the dropdown grid's order both come from this list, so grid position equals
	 * page index.
	 */
	private List<ZhuanTiBean> mBeans;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhuanti_luntan);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Uses findViewById before initView, so the content view must already be set when this
		// runs.
		group = (ViewGroup) findViewById(R.id.lay_head);
		ll_left = (LinearLayout) group.findViewById(R.id.ll_left);
		tv_title = (TextView) group.findViewById(R.id.tv_title);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
	}

	@Override
	public void initView() {
		tv_title.setText(R.string.zhuantiluntan);
		
		pagetabstrip_navigation = (PagerSlidingTabStrip) findViewById(R.id.pagetabstrip_navigation);
		vp_fragment = (ViewPager) findViewById(R.id.vp_fragment);
		
		pagetabstrip_navigation.setTextColorResourceSelector(R.drawable.selector_textbg_white_blue);//设置tab文字颜色
		
		pagetabstrip_navigation.setTextSize(16);
		pagetabstrip_navigation.setTextSizeSelected(17);
		
		findViewById(R.id.iv_dropdown).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		List<String[]> fragmentATitleList = new ArrayList<String[]>();
		setFragmnetsArgs(fragmentATitleList);
		
		setZhuanTiBeanList(fragmentATitleList);
		
		ZhuanTiFragmentPageAdapter pageAdapter = new ZhuanTiFragmentPageAdapter(getSupportFragmentManager(),
				mBeans);
			
		vp_fragment.setAdapter(pageAdapter);
		pagetabstrip_navigation.setViewPager(vp_fragment);
		
		// Every callback is empty, so page changes trigger nothing here beyond what the tab strip
		// does itself.
		pagetabstrip_navigation.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	private void setZhuanTiBeanList(List<String[]> fragmentATitleList) {
		mBeans = new ArrayList<ZhuanTiBean>();
		for (int i = 0; i < fragmentATitleList.size(); i++) {
			// Index 2 of each triple is the title, e.g. i = 1 gives title "健康" paired with the
			// fragment given {"1","1192","健康"}.
			mBeans.add(new ZhuanTiBean(i, fragmentATitleList.get(i)[2],
					fragments[i]));
		}
	}

	/**
	 * fragment传递所需要的数据
	 */
	private void setFragmnetsArgs(List<String[]> fragmentATitleList) {
		
		// Each triple is passed whole to its fragment under the key "fragment". Adding, removing
		// or reordering entries changes the tabs, the fragments and the dropdown together.
		fragmentATitleList.add(new String[]{"2","0","最热"});
		fragmentATitleList.add(new String[]{"1","1192","健康"});
		fragmentATitleList.add(new String[]{"1","1193","养生"});
		fragmentATitleList.add(new String[]{"1","1191","母婴"});
		fragmentATitleList.add(new String[]{"1","1190","两性"});
		
		fragments = new ZhuanTiLunTanFragment[fragmentATitleList.size()];
		for (int i = 0; i < fragmentATitleList.size(); i++) {
			fragments[i] = new ZhuanTiLunTanFragment();
			Bundle arg = new Bundle();
			arg.putCharSequenceArray("fragment", fragmentATitleList.get(i));
			fragments[i].setArguments(arg);
		}
	
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.iv_dropdown:
			// The title list is rebuilt from mBeans on every tap, so it always matches the current
			// pages.
			gridTitle = new ArrayList<String>();
			for (int i = 0; i < mBeans.size(); i++) {
				gridTitle.add(mBeans.get(i).getTitle());
			}
			ZhuanTiTitleAdapter adapter = new ZhuanTiTitleAdapter(this);
			adapter.setList(gridTitle);
			adapter.notifyDataSetChanged();
			showPopupViewdow(adapter);

			break;
		default:
			break;
		}
	}

	/**
	 * Draws each title as a plain centred TextView. mList and mContext are inherited from
	 * ArrayListAdapter.
	 */
	public class ZhuanTiTitleAdapter extends ArrayListAdapter<String> {

		public ZhuanTiTitleAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			TextView mTextView;
			// A recycled view is reused as the TextView, and text, layout params, gravity and
			// padding are reapplied each time so reused cells show the right title.
			if (view == null) {
				mTextView = new TextView(mContext);
			} else {
				mTextView = (TextView) view;
			}
			mTextView.setText(mList.get(position));
			mTextView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));

			mTextView.setGravity(Gravity.CENTER);
			// setPadding takes pixels, so this is 20 px on each side whatever the screen density.
			mTextView.setPadding(20, 20, 20, 20);

			return mTextView;
		}
	}

	public void showPopupViewdow(ZhuanTiTitleAdapter adapter) {
		final RelativeLayout rl_navigation = (RelativeLayout) findViewById(R.id.rl_navigation);
		// The tab strip's area is hidden while the popup covers it, and the dismiss listener below
		// shows it again.
		rl_navigation.setVisibility(View.INVISIBLE);
		View parent = findViewById(R.id.lay_head);
		View view = LayoutInflater.from(this).inflate(R.layout.pop_gridview,
				null);
		// The final argument makes the popup focusable, so it takes touch and key input while
		// open.
		final PopupWindow pop = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A fully transparent background, together with outside-touchable, lets a tap outside the
		// popup dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		pop.setBackgroundDrawable(dw);
		pop.setOutsideTouchable(true);

		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position maps straight to the pager page because both follow mBeans' order.
				vp_fragment.setCurrentItem(position);
				pop.dismiss();
			}
		});

		// A tap on the popup's root view, outside any grid cell, also closes it.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.showAsDropDown(parent);
		// Runs on every kind of dismissal, so the tab strip always comes back.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				rl_navigation.setVisibility(View.VISIBLE);
			}
		});
		pop.update();

		AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(
				this, R.anim.pop_open);
		// The open animation is attached after the popup is shown.
		view.setAnimation(animation);
	}

	public String ActivityTAG() {
		return TAG;
	}

	

	
}
