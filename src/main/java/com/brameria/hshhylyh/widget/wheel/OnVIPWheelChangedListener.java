/*
 * Callback that VIPWheelView calls with the old and new index after each item change.
 */
package com.brameria.hshhylyh.widget.wheel;

/**
 * VIPWheelView 当前项变化的回调.
 */
public interface OnVIPWheelChangedListener {
	void onChanged(VIPWheelView wheel, int oldValue, int newValue);
}
