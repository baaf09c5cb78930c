/*
 * A ListView for use inside a ScrollView: it measures to its full content height and turns
 * vertical swipes at the list's ends into listener callbacks. A downward move of more than 10
 * pixels at the top calls onRefresh, and an upward one at the bottom calls onLoadMore. Each
 * callback's return value becomes the busy flag for the next call.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 内嵌的ListView，用在ScrollView-->ListView 会出现的排版问题，下拉和上拉事件的解决处在这里
 */

public class InScrollListViewForDocNur extends ListView {
    
    /**
     * Screen-absolute Y of the previous DOWN or MOVE, so each MOVE measures only the step since
     * the last event.
     */
    private float mLastY;
    
	private boolean mRefresh;

	private boolean mEnableRefersh;

    private boolean mEnablePullLoad;

    private int mTotalItemCount;

    private boolean mOnLoad;

    private ISListViewListener mListViewListener;

    public InScrollListViewForDocNur(Context context) {
        super(context);
    }
    
    public InScrollListViewForDocNur(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public InScrollListViewForDocNur(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.e("log", "SL执行了dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.e("log", "SL执行了onInterceptTouchEvent");
		// Returning true claims every gesture for onTouchEvent, so child item views receive no
		// touch events.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mTotalItemCount = getCount();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			Log.e("log", "SL==DOWNmLastY"+mLastY) ;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: DOWN at raw Y 300 and MOVE to 315 gives 15, which is over 10, so a refresh
			// can start at position 0; a MOVE from 300 to 290 gives -10, which fires neither
			// branch.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			Log.e("log", "SL==mLastY"+mLastY) ;
			Log.e("log", "SL==GetLat"+getLastVisiblePosition()) ;
			Log.e("log", "deltaY"+deltaY) ;
			if (getFirstVisiblePosition() == 0 && deltaY > 10) {
				if (mEnableRefersh && null != mListViewListener && !mRefresh) {
					startOnRefresh();
				}
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& deltaY < -10) {
				if (mEnablePullLoad && !mOnLoad) {
					Log.e("log", "SL==startLoadMore()");

					startLoadMore();
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		Log.e("log", "SL执行了onTouchEvent");
		return true;
	}

    /*
     * 解决在ScrollView中的显示问题
     * @see android.view.View#onMeasure(int, int)
     */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, so with AT_MOST the list
		// measures all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

    // 开刷新的操作
    private void startOnRefresh() {
        mRefresh = true;
        // The listener's return value replaces the flag: true keeps refreshes blocked, and false
        // lets the next qualifying move refresh again.
        mRefresh = mListViewListener.onRefresh();
    }

    public void setRefreshEnable(boolean enable) {
        mEnableRefersh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    // 开始更多的操作
    private void startLoadMore() {
        if (null != mListViewListener) {
            mOnLoad = true;
            // The returned value decides whether later bottom swipes may load more.
            mOnLoad = mListViewListener.onLoadMore();
        }
    }
    
    public interface ISListViewListener {

        public boolean onRefresh();

        public boolean onLoadMore();
    }

    public void setISListViewListener(ISListViewListener ListViewListener) {
        mListViewListener = ListViewListener;
    }

}
