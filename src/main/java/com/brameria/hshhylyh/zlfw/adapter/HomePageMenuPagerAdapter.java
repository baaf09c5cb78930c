/*
 * A pager adapter over a fragment list built by the caller, one fragment per menu page. Position i
 * returns fragment i. The list is stored as passed, so page order and count follow it, and a null
 * list gives no pages.
 */
package com.brameria.hshhylyh.zlfw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页功能菜单分页适配器：每页是一个菜单 Fragment（每页最多10个菜单），顺序即页面顺序。
 */
public class HomePageMenuPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public HomePageMenuPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
