/*
 * The data that WheelView reads: item count, the text for each index, and a width cap in
 * characters.
 */
package com.brameria.hshhylyh.widget.wheel;

/**
 * 滚轮的数据.
 */
public interface WheelAdapter {

	int getItemsCount();

	/** 第 index 项显示的文字 */
	String getItem(int index);

	/** 最长的文字长度 (字符数), 0 = 不限 */
	int getMaximumLength();
}
