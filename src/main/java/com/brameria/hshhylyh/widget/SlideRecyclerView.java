/*
 * Decides once per gesture whether a touch is a horizontal slide of one row or ordinary list
 * scrolling, and in the slide case scrolls that row's content itself. ACTION_DOWN in
 * onInterceptTouchEvent records the start point, the row under the finger and its menu width.
 * decideSlide then fixes the direction once the finger passes the touch slop, and onTouchEvent
 * follows the finger and snaps on release. mOpenItem is the one row left open across gestures;
 * mTouchItem is the row of the current gesture.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可侧滑出菜单的 RecyclerView. An item is a row whose last child is the menu (e.g. a delete
 * button) laid out past the right edge; dragging the row left scrolls it so the menu shows, and
 * releasing past half the menu width keeps it open. Only one row is open at a time; touching
 * another row or {@link #closeMenu()} closes it.
 */
public class SlideRecyclerView extends RecyclerView {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * True once the direction of the current gesture is fixed; it stays fixed until the next
	 * ACTION_DOWN resets it.
	 */
	private boolean mDecided;
	private boolean mIsSlide;
	private ViewGroup mTouchItem;
	private ViewGroup mOpenItem;
	/**
	 * Menu width of the touched row, read on ACTION_DOWN; 0 means that row cannot slide.
	 */
	private int mMenuWidth;

	public SlideRecyclerView(Context context) {
		this(context, null);
	}

	public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 收起滑开的菜单 */
	public void closeMenu() {
		if (mOpenItem != null) {
			mOpenItem.scrollTo(0, 0);
			mOpenItem = null;
		}
		// Also resets a row that is scrolled mid-drag but was never recorded as open.
		if (mTouchItem != null && mTouchItem.getScrollX() != 0) {
			mTouchItem.scrollTo(0, 0);
		}
	}

	private static int menuWidthOf(ViewGroup item) {
		// A row with fewer than two children has no menu, so it gets width 0 and decideSlide never
		// starts a slide on it.
		if (item.getChildCount() < 2) {
			return 0;
		}
		return item.getChildAt(item.getChildCount() - 1).getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mDownX = e.getX();
			mDownY = e.getY();
			mDecided = false;
			mIsSlide = false;
			View child = findChildViewUnder(e.getX(), e.getY());
			mTouchItem = child instanceof ViewGroup ? (ViewGroup) child : null;
			mMenuWidth = mTouchItem == null ? 0 : menuWidthOf(mTouchItem);
			if (mOpenItem != null && mOpenItem != mTouchItem) {
				// 点到别的行: 收起菜单, 这次触摸不再往下传
				closeMenu();
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (decideSlide(e)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(e);
	}

	private boolean decideSlide(MotionEvent e) {
		if (!mDecided && mTouchItem != null && mMenuWidth > 0) {
			float dx = e.getX() - mDownX;
			float dy = e.getY() - mDownY;
			// The direction is chosen only once. Example: with a slop of 8, dx = -20 and dy = 5
			// make a slide; dy = 12 and dx = 4 make it vertical, and the list scrolls normally for
			// the rest of the gesture.
			if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
				mDecided = true;
				mIsSlide = Math.abs(dx) > Math.abs(dy);
			}
		}
		return mIsSlide;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// After interception, MOVE events arrive here instead of in onInterceptTouchEvent, so the
		// direction is decided here too.
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			decideSlide(e);
		}
		if (!mIsSlide || mTouchItem == null) {
			return super.onTouchEvent(e);
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// An open row starts from a scroll of mMenuWidth, so the drag is measured from where
			// the row already is.
			int start = mTouchItem == mOpenItem ? mMenuWidth : 0;
			// Example: 200 px menu, row closed, finger moved 150 px left: x = 0 - (-150) = 150,
			// inside [0, 200], so the row scrolls 150 px.
			int x = start - (int) (e.getX() - mDownX);
			mTouchItem.scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snap rule: with a 200 px menu, a scroll of 101 or more opens fully and records the
			// row as open; 100 or less closes it.
			if (mTouchItem.getScrollX() > mMenuWidth / 2) {
				mTouchItem.scrollTo(mMenuWidth, 0);
				mOpenItem = mTouchItem;
			} else {
				mTouchItem.scrollTo(0, 0);
				if (mOpenItem == mTouchItem) {
					mOpenItem = null;
				}
			}
			mIsSlide = false;
			return true;
		default:
			// Other actions of a slide are consumed so the list neither scrolls nor clicks during
			// it.
			return true;
		}
	}
}
