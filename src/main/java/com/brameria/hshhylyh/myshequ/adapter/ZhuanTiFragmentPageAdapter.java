/*
 * Pager adapter whose pages and tab titles both come from one ZhuanTiBean list, so index i gives
 * page i and tab i.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brameria.hshhylyh.myshequ.bean.ZhuanTiBean;

import java.util.List;

/**
 * 专题论坛各标签页的 Fragment 适配器：页面和标题都取自 ZhuanTiBean 列表，顺序即标签顺序。
 */
public class ZhuanTiFragmentPageAdapter extends FragmentPagerAdapter {

	private List<ZhuanTiBean> mBeans;

	public ZhuanTiFragmentPageAdapter(FragmentManager fm, List<ZhuanTiBean> beans) {
		super(fm);
		this.mBeans = beans;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the bean's own fragment rather than creating one; FragmentPagerAdapter asks only
		// when it holds no fragment for this position.
		return mBeans.get(position).getFragment();
	}

	@Override
	public int getCount() {
		// A null list yields no pages, so getItem and getPageTitle are never asked for one.
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mBeans.get(position).getTitle();
	}
}
