/*
 * A WheelView subclass with a second listener list, typed to VIPWheelView. It overrides the base
 * notify hook, so each item change reaches the base listeners first and then these. Both lists
 * fire from setCurrentItem and from each item step during a drag or fling.
 */
package com.brameria.hshhylyh.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话咨询时间的滚轮: a {@link WheelView} whose changes go to {@link OnVIPWheelChangedListener}s,
 * which receive this wheel as a VIPWheelView.
 */
public class VIPWheelView extends WheelView {

	private final List<OnVIPWheelChangedListener> vipChangingListeners = new ArrayList<OnVIPWheelChangedListener>();

	public VIPWheelView(Context context) {
		super(context);
	}

	public VIPWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VIPWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is called twice per change.
	 */
	public void addChangingListener(OnVIPWheelChangedListener listener) {
		vipChangingListeners.add(listener);
	}

	@Override
	protected void notifyChangingListeners(int oldValue, int newValue) {
		super.notifyChangingListeners(oldValue, newValue);
		// This loops over a copy, so a listener may add listeners during its callback without the
		// iteration failing.
		for (OnVIPWheelChangedListener listener : new ArrayList<OnVIPWheelChangedListener>(vipChangingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
