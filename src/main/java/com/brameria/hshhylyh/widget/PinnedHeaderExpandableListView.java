/*
 * Draws a header view over the top of the list while an expanded group's rows scroll past, without
 * ever adding it as a child: it is measured, laid out and drawn by hand in onMeasure, onLayout and
 * dispatchDraw. Each scroll and each layout runs configureHeaderView. That method reads the group
 * and child of the first visible row, gets a state from the adapter or from defaultHeaderState,
 * binds the header to that group and places it. Touches that start on the visible header are taken
 * over and turned into a click on the group row.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 组标题浮在顶部的 ExpandableListView. While the children of an expanded group are scrolled
 * under the top edge, the header view set with {@link #setHeaderView(View)} is drawn there showing
 * that group; the next group's row pushes it up. A tap on the floating header acts as a tap on
 * the group row (group click listener, then expand/collapse).
 * <p>
 * The header shows the group through the adapter: a {@link HeaderAdapter} configures it itself;
 * any other adapter's getGroupView is called with the header as the view to reuse.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** Adapters that want to decide how the floating header looks. */
	public interface HeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/** One of the PINNED_HEADER_* states for the top row (childPosition -1 = the group row). */
		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition, int alpha);
	}

	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	/**
	 * Group currently bound into the header for plain adapters, -1 when none; it is reset on each
	 * layout so the header is rebound.
	 */
	private int mHeaderGroup = -1;
	private ExpandableListAdapter mAdapter;
	private OnScrollListener mScrollListener;
	/**
	 * True from a down on the floating header until up or cancel; during that time the gesture
	 * never reaches the rows.
	 */
	private boolean mDownInHeader;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		init();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Registers through super because the overridden setOnScrollListener only stores an
		// outside listener. onScroll and onScrollStateChanged forward to that listener after their
		// own work.
		super.setOnScrollListener(this);
	}

	/** 设置浮动的组标题 */
	public void setHeaderView(View view) {
		mHeaderView = view;
		if (view != null) {
			// measureChild needs layout params on the header, so a width-filling, wrap-height set
			// is given when none exists.
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// data or expansion may have changed: bind the header again
			mHeaderGroup = -1;
			configureHeaderView();
		}
	}

	/**
	 * Used when the adapter is not a HeaderAdapter. It returns gone for a collapsed group or no
	 * group, and pushed up when the top row is the group's last child. Otherwise it returns
	 * visible, including when the group row itself is on top.
	 */
	private int defaultHeaderState(int groupPosition, int childPosition) {
		if (groupPosition < 0 || !isGroupExpanded(groupPosition)) {
			return HeaderAdapter.PINNED_HEADER_GONE;
		}
		int childCount = mAdapter.getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return HeaderAdapter.PINNED_HEADER_PUSHED_UP;
		}
		return HeaderAdapter.PINNED_HEADER_VISIBLE;
	}

	/** 让浮动标题显示 groupPosition 这一组 */
	private void bindHeader(int groupPosition, int childPosition, int alpha) {
		// A HeaderAdapter is asked on every call and gets the alpha, so it can fade the header. A
		// plain adapter only rebinds when the group changes and never sees the alpha.
		if (mAdapter instanceof HeaderAdapter) {
			((HeaderAdapter) mAdapter).configureHeader(mHeaderView, groupPosition, childPosition, alpha);
			return;
		}
		if (groupPosition == mHeaderGroup) {
			return;
		}
		View v;
		try {
			v = mAdapter.getGroupView(groupPosition, true, mHeaderView, this);
		} catch (RuntimeException e) {
			// the adapter could not reuse the given header: let it build its own group row
			v = mAdapter.getGroupView(groupPosition, true, null, this);
		}
		// When the adapter returned a new view, it becomes the header, is measured to the list's
		// exact width and at most its height, and is laid out at the top.
		if (v != null && v != mHeaderView) {
			setHeaderView(v);
			measureChild(v, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			mHeaderViewWidth = v.getMeasuredWidth();
			mHeaderViewHeight = v.getMeasuredHeight();
			v.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
		}
		mHeaderGroup = groupPosition;
	}

	private void configureHeaderView() {
		if (mHeaderView == null || mAdapter == null || getChildCount() == 0) {
			mHeaderViewVisible = false;
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
		int childPosition = ExpandableListView.getPackedPositionChild(packed);
		int state = mAdapter instanceof HeaderAdapter
				? ((HeaderAdapter) mAdapter).getHeaderState(groupPosition, childPosition)
				: defaultHeaderState(groupPosition, childPosition);
		switch (state) {
		case HeaderAdapter.PINNED_HEADER_VISIBLE:
			bindHeader(groupPosition, childPosition, 255);
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		case HeaderAdapter.PINNED_HEADER_PUSHED_UP: {
			// 下一组顶上来, 标题跟着往上推
			View firstView = getChildAt(0);
			// Once the last child's bottom rises above the header's height, the header moves up
			// with it and fades. Example: a header 60 px tall with the row bottom at 40 px gives y
			// = -20 and alpha = 255 * 40 / 60 = 170.
			int bottom = firstView.getBottom();
			int y;
			int alpha;
			if (bottom < mHeaderViewHeight) {
				y = bottom - mHeaderViewHeight;
				alpha = 255 * (mHeaderViewHeight + y) / mHeaderViewHeight;
			} else {
				y = 0;
				alpha = 255;
			}
			bindHeader(groupPosition, childPosition, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderViewVisible = true;
			break;
		}
		default:
			mHeaderViewVisible = false;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible && mHeaderView != null) {
			// Drawn after the rows so it covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down within the header's width and above its bottom edge is taken; returning true
		// sends the rest of the gesture to onTouchEvent.
		if (mHeaderViewVisible && ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getY() <= mHeaderView.getBottom() && ev.getX() <= mHeaderViewWidth) {
			mDownInHeader = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDownInHeader) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP) {
				mDownInHeader = false;
				if (mHeaderViewVisible && ev.getY() <= mHeaderView.getBottom()) {
					clickHeader();
				}
			} else if (action == MotionEvent.ACTION_CANCEL) {
				mDownInHeader = false;
			}
			// Moves are consumed too, so a drag that starts on the header does not scroll the
			// list.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** 点浮动标题 = 点那一组的行 */
	private void clickHeader() {
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
		if (groupPosition < 0) {
			return;
		}
		int flatPosition = getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
		// Clicking the group's flat position runs the list's normal group click: its listener
		// first, then expand or collapse.
		performItemClick(mHeaderView, flatPosition, mAdapter.getGroupId(groupPosition));
		// 收起后回到这一组
		if (!isGroupExpanded(groupPosition)) {
			setSelectedGroup(groupPosition);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The header is reconfigured on every scroll before the outside listener is told.
		configureHeaderView();
		invalidate();
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
