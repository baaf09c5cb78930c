/*
 * Immutable holder that pairs one tab's index and title with the fragment shown for it; the values
 * are set once in the constructor and are only read afterwards.
 */
package com.brameria.hshhylyh.myshequ.bean;

import com.brameria.hshhylyh.myshequ.fragment.ZhuanTiLunTanFragment;

/**
 * 专题论坛的一个标签页：序号、标签标题和该页的 fragment。
 */
public class ZhuanTiBean {

	private int id; // 标签序号（与 ViewPager 的位置一致）
	private String title; // 标签标题
	private ZhuanTiLunTanFragment fragment; // 该标签页的内容

	public ZhuanTiBean(int id, String title, ZhuanTiLunTanFragment fragment) {
		this.id = id;
		this.title = title;
		this.fragment = fragment;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ZhuanTiLunTanFragment getFragment() {
		return fragment;
	}

	@Override
	public String toString() {
		// Leaves the fragment out, so logging a bean prints only its id and title.
		return "ZhuanTiBean [id=" + id + ", title=" + title + "]";
	}
}
