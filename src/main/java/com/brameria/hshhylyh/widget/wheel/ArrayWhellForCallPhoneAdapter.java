/*
 * An array adapter whose width cap is fixed at 4. WheelView then caps its measured text width at 4
 * times the width of one wide character.
 */
package com.brameria.hshhylyh.widget.wheel;

/**
 * 电话咨询时间用的滚轮 adapter (小时/分钟 texts such as "7时", "30分"); items are short, so the
 * wheel is sized for at most 4 characters.
 */
public class ArrayWhellForCallPhoneAdapter<T> extends ArrayWheelAdapter<T> {

	private static final int CALL_PHONE_LENGTH = 4;

	public ArrayWhellForCallPhoneAdapter(T[] items) {
		super(items, CALL_PHONE_LENGTH);
	}
}
