/*
 * Decides for each gesture whether the drag is sideways. The down position is stored, and once a
 * move passes the touch slop and is mostly horizontal, the rest of that gesture is never
 * intercepted.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 首页用的下拉刷新控件: a SmartRefreshLayout that leaves sideways drags to its content (banners,
 * pagers, pages scrolled sideways in a web view) instead of reading them as the start of a pull.
 */
public class HomeFragmentMyRefresh extends SmartRefreshLayout {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/** 这次手势已判定为横向 */
	private boolean mHorizontalDrag;

	public HomeFragmentMyRefresh(Context context) {
		this(context, null);
	}

	public HomeFragmentMyRefresh(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeFragmentMyRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mHorizontalDrag = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning early skips super, so the refresh layout sees no further moves of this
			// gesture. The flag clears on the next down.
			if (mHorizontalDrag) {
				return false;
			}
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// With a slop of 16 px, a move 20 px across and 5 px down is sideways; a move of 10 px
			// across is still undecided and goes to super.
			if (dx > mTouchSlop && dx > dy) {
				mHorizontalDrag = true;
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
