/*
 * ViewPager that decides on every touch event whether its parents may intercept, judging by the
 * direction of the drag from the down point.
 */
package com.pridatec.oasismedical.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放在下拉刷新 ScrollView 里的 ViewPager: while a drag is mostly sideways the parents may not
 * take the touch, so paging is not lost to the vertical scroll; a mostly vertical drag goes back
 * to them.
 */
public class MyViewPager extends ViewPager {

	private float mDownX;
	private float mDownY;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			if (parent != null) {
				// Parents are blocked from the start, so they can't take the first moves before
				// the direction is known.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			if (parent != null) {
				// Example: 30 px sideways and 10 px down keeps the parents blocked; 5 px sideways
				// and 20 px down releases them. A tie counts as sideways.
				parent.requestDisallowInterceptTouchEvent(dx >= dy);
			}
			break;
		default:
			// Up, cancel and any other action give interception back to the parents.
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
