/*
 * Holds one entry of a two-level selection list: its id, the parent id linking it to a first-level
 * entry, the text shown and whether it is selected. It has only plain getters and setters and no
 * checks.
 */
package com.brameria.hshhylyh.widget;

/**
 * 二级选择弹窗 (PopWindowSelect) 的一项: id, 上级 id (0 = 一级), 显示的文字, 是否选中.
 */
public class PopWindowVo {

	private int id;
	/** 上级的 id, 0 表示一级菜单 */
	private int fid;
	private String content;
	private boolean select;

	public PopWindowVo() {
	}

	public PopWindowVo(int id, int fid, String content, boolean select) {
		this.id = id;
		this.fid = fid;
		this.content = content;
		this.select = select;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
