/*
 * Passes every scroll change of this ScrollView to one optional listener, with the view and the
 * new and old offsets in the order the framework supplies them; setMyOnScrollChangeListener
 * registers it, and null stops the callbacks.
 */
package com.brameria.hshhylyh.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to a listener (used to load more when the bottom is reached).
 */
public class MyScrollView extends ScrollView {

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	private OnScrollChangeListener myOnScrollChangeListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMyOnScrollChangeListener(OnScrollChangeListener listener) {
		this.myOnScrollChangeListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass handles the scroll first, so the listener runs after it.
		super.onScrollChanged(l, t, oldl, oldt);
		if (myOnScrollChangeListener != null) {
			myOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
		}
	}

	public interface OnScrollChangeListener {
		void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	}
}
