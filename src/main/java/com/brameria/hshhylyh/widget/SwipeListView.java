/*
 * Adds per-row horizontal swiping to the list by tracking each gesture itself. ACTION_DOWN in
 * onInterceptTouchEvent records the start point and the row under it, decideSwipe fixes the
 * direction once the finger passes the touch slop, and onTouchEvent scrolls that row's view
 * between 0 and the right width and snaps it on release. mOpenView is the row left open across
 * gestures, and deleteItem resets both row references so a recycled view keeps no offset. Gestures
 * that are not horizontal swipes go to the list unchanged.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pridatec.oasismedical.widget.XListView;

/**
 * 可侧滑删除的 XListView. Each row is laid out as a left part as wide as the list and a right part
 * {@link #getRightViewWidth()} wide (the adapters size it with that value). Swiping a row left
 * scrolls it so the right part shows; swiping back, or touching another row, hides it again.
 * Refresh and load more work as in XListView.
 */
public class SwipeListView extends XListView {

	/** 右侧按钮的默认宽度 (dp) */
	private static final int DEFAULT_RIGHT_WIDTH_DP = 80;

	/**
	 * The same 80 dp for every row; scroll positions are clamped to this value.
	 */
	private final int mRightViewWidth;
	private final int mTouchSlop;

	private float mDownX;
	private float mDownY;
	private boolean mIsSwiping;
	private boolean mDecided;
	/** 当前手指下的行 */
	private View mTouchView;
	/** 已经滑开的行 */
	private View mOpenView;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				DEFAULT_RIGHT_WIDTH_DP, context.getResources().getDisplayMetrics());
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 右侧(删除)区域的宽度, px */
	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	/**
	 * 删除一行之前调用: the row view is scrolled back so the recycled view shows its left part
	 * when it is reused. A null view is ignored.
	 */
	public void deleteItem(View view) {
		if (view == null) {
			return;
		}
		view.scrollTo(0, 0);
		// Clearing the references keeps a later gesture from scrolling a view that by then shows
		// another item.
		if (view == mOpenView) {
			mOpenView = null;
		}
		if (view == mTouchView) {
			mTouchView = null;
		}
	}

	private View findRowAt(float x, float y) {
		// pointToPosition returns a position counted over the whole list; subtracting
		// getFirstVisiblePosition gives the index among the child views on screen.
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		return getChildAt(position - getFirstVisiblePosition());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mIsSwiping = false;
			mDecided = false;
			mTouchView = findRowAt(mDownX, mDownY);
			// The gesture is not intercepted here, so the touched row still receives it.
			if (mOpenView != null && mOpenView != mTouchView) {
				// 点到别的行, 先把滑开的行收回
				mOpenView.scrollTo(0, 0);
				mOpenView = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (decideSwipe(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** 水平滑动超过 touch slop 且比竖直方向多, 就算侧滑 */
	private boolean decideSwipe(MotionEvent ev) {
		if (!mDecided && mTouchView != null) {
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// Example: with a slop of 8, dx = -30 and dy = 6 make a swipe; dx = 4 and dy = 12 do
			// not, and no swipe can start until the next ACTION_DOWN.
			if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
				mDecided = true;
				mIsSwiping = Math.abs(dx) > Math.abs(dy);
			}
		}
		return mIsSwiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once the list has intercepted, MOVE events come only here, so the direction check must
		// also run here.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			decideSwipe(ev);
		}
		if (!mIsSwiping || mTouchView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// An open row's drag starts from the full right width. Example: right width 240 px,
			// open row, finger moved 100 px right: 240 - 100 = 140.
			int start = mTouchView == mOpenView ? mRightViewWidth : 0;
			int scroll = start - (int) (ev.getX() - mDownX);
			// Clamping keeps the row from scrolling right of its left part or past the end of its
			// right part.
			scroll = Math.max(0, Math.min(mRightViewWidth, scroll));
			mTouchView.scrollTo(scroll, 0);
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 超过一半就完全打开, 否则收回
			if (mTouchView.getScrollX() > mRightViewWidth / 2) {
				mTouchView.scrollTo(mRightViewWidth, 0);
				mOpenView = mTouchView;
			} else {
				mTouchView.scrollTo(0, 0);
				if (mOpenView == mTouchView) {
					mOpenView = null;
				}
			}
			mIsSwiping = false;
			// the list itself must forget the gesture (no click, no pull state)
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			// The copy from obtain is returned to the pool once the list has seen it.
			cancel.recycle();
			return true;
		default:
			// Other actions of a swipe are consumed so the list does not scroll or click
			// meanwhile.
			return true;
		}
	}
}
