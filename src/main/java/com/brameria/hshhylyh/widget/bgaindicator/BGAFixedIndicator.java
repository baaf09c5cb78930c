/*
 * Turns the pager adapter's page titles into equal-width TextView tabs and registers itself as a
 * page listener, so tab colours and the underline follow the pager. initData must run before use
 * and again when the adapter changes; each call replaces all tabs. dispatchDraw places the
 * underline from currentPosition plus positionOffset; onPageScrolled updates these on every paging
 * step, and onPageScrollStateChanged snaps them to the current item when scrolling stops. Every
 * callback reaches the optional outer listener after the indicator has updated itself.
 */
package com.brameria.hshhylyh.widget.bgaindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 固定宽度的 ViewPager 指示器: the pager's page titles share the width equally, the current one is
 * highlighted and underlined, the underline follows the paging, and a click on a title turns to
 * its page. Page changes are passed on to the listener set with
 * {@link #setOnPageChangeListener(ViewPager.OnPageChangeListener)}.
 */
public class BGAFixedIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = Color.parseColor("#3E8AFF");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 2 dp converted once to whole pixels for the underline thickness.
	 */
	private final int lineHeight;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private int tabCount;
	private int currentPosition;
	/**
	 * Fraction from 0 to 1 of the way from currentPosition to the next page, as the pager reports
	 * it.
	 */
	private float positionOffset;

	public BGAFixedIndicator(Context context) {
		this(context, null);
	}

	public BGAFixedIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		linePaint.setColor(COLOR_SELECTED);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.onPageChangeListener = listener;
	}

	/** 按 pager 的页标题建立标签, 并选中 currentIndex 页 */
	public void initData(int currentIndex, ViewPager viewPager) {
		this.viewPager = viewPager;
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager without an adapter gives no tabs and no underline.
		tabCount = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			// A null title becomes an empty tab instead of failing.
			CharSequence title = adapter.getPageTitle(i);
			// Width 0 with weight 1 gives every tab an equal share of the width.
			addView(createTab(i, title == null ? "" : title), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Removing first keeps repeated initData calls from registering the indicator twice and
		// getting every callback twice.
		viewPager.removeOnPageChangeListener(this);
		viewPager.addOnPageChangeListener(this);
		currentPosition = currentIndex;
		positionOffset = 0f;
		// An empty pager is not asked to change page, but currentIndex is still stored.
		if (tabCount > 0) {
			viewPager.setCurrentItem(currentIndex);
		}
		// Colours the tabs directly instead of waiting for an onPageSelected callback.
		updateTabs(currentIndex);
	}

	private View createTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlight and underline then follow through the pager callbacks, not from here.
				viewPager.setCurrentItem(position);
			}
		});
		return tab;
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// At most one tab is selected; none if selected is outside the tab range.
			child.setSelected(i == selected);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount == 0 || getWidth() == 0) {
			return;
		}
		// Example: width 900 px and 3 tabs give tabWidth 300; at position 1 with offset 0.5 the
		// line spans 450 to 750 px.
		float tabWidth = (float) getWidth() / tabCount;
		float left = (currentPosition + positionOffset) * tabWidth;
		// Drawn after the children so it lies over the tabs along the bottom edge.
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Stored as reported; the next draw moves the underline.
		this.currentPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		updateTabs(position);
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
			// Drops any leftover fractional offset when scrolling stops so the line sits exactly
			// under the current tab.
			currentPosition = viewPager.getCurrentItem();
			positionOffset = 0f;
			invalidate();
		}
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
