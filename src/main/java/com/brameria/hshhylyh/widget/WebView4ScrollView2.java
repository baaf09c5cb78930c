/*
 * Forwards every vertical scroll change of the page, as its new top offset, to the listener, and
 * re-evaluates on every DOWN and MOVE whether the registered view group may intercept touches.
 * Both collaborators are optional and set after construction; with no view group, touches behave
 * as in a plain WebView.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView that reports its vertical scroll position to an {@link IScrollListener} and, while the
 * page is not at its top, keeps the view group set with {@link #setViewGroup(ViewGroup)} (the
 * refresh layout around it) from taking its touches.
 */
public class WebView4ScrollView2 extends WebView {

	/**
	 * Called directly rather than through getParent, so it can be any view group passed in, not
	 * only the direct parent.
	 */
	private ViewGroup mViewGroup;
	private IScrollListener mScrollListener;

	public WebView4ScrollView2(Context context) {
		super(context);
	}

	public WebView4ScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView4ScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 外层的刷新控件 */
	public void setViewGroup(ViewGroup viewGroup) {
		mViewGroup = viewGroup;
	}

	public void setOnScrollListener(IScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener != null) {
			// Only the new top offset t is passed; the horizontal and old values are dropped.
			mScrollListener.onScrollChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mViewGroup != null) {
			int action = event.getActionMasked();
			// Checking on MOVE too means that if the page scrolls back to 0 during a gesture, the
			// view group may take over the rest of it.
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				mViewGroup.requestDisallowInterceptTouchEvent(getScrollY() > 0);
			}
		}
		return super.onTouchEvent(event);
	}

	public interface IScrollListener {
		void onScrollChanged(int y);
	}
}
