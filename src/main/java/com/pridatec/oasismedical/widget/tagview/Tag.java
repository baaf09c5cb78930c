/*
 * Plain serializable holder of a tag's id, title and checked flag; TagListView reads the title and
 * checked flag when it builds each label, and keeps the same instance as that label's view tag.
 */
package com.pridatec.oasismedical.widget.tagview;

import java.io.Serializable;

/**
 * 一个标签: id, 显示的文字, 是否选中.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private boolean checked;

	public Tag() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
