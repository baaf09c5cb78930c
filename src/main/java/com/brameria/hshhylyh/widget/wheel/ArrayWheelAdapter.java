/*
 * Lets WheelView read a plain array: item count, each item's text, and a width cap. The array is
 * stored as passed, not copied.
 */
package com.brameria.hshhylyh.widget.wheel;

/**
 * 数组做数据的滚轮 adapter; each item is shown with its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** 默认的最大长度 */
	public static final int DEFAULT_LENGTH = -1;

	private final T[] items;
	private final int length;

	/**
	 * length is handed back unchanged by getMaximumLength. DEFAULT_LENGTH is -1, and WheelView
	 * only applies caps above 0, so it means no cap.
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An index out of range, or a null array, returns null, and WheelView then skips that
		// slot. A null element returns an empty string, so its slot still counts.
		if (items != null && index >= 0 && index < items.length) {
			Object item = items[index];
			return item == null ? "" : item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
