/*
 * Decides at the start of each touch whether the parent may intercept it, from how far the page is
 * scrolled at that moment.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * 放在下拉刷新/滚动控件里的 WebView: once the page is scrolled away from its top, a new touch
 * stays with the page (the parent may not take it for its own pull or scroll); at the top the
 * parent may take it as usual.
 */
public class WebView4ScrollView extends WebView {

	public WebView4ScrollView(Context context) {
		super(context);
	}

	public WebView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView4ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ViewParent parent = getParent();
		// Only ACTION_DOWN sets the flag, so the choice holds for the whole gesture: a scrollY of
		// 0 passes false and the parent may take a downward pull, while any positive scroll passes
		// true and the page keeps the touch.
		if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			parent.requestDisallowInterceptTouchEvent(getScrollY() > 0);
		}
		return super.onTouchEvent(event);
	}
}
