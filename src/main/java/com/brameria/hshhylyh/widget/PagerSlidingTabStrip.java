/*
 * Builds one weighted TextView tab per adapter page inside a horizontal LinearLayout and keeps it
 * in step with a ViewPager through an inner page listener. setViewPager must come first, because
 * it registers that listener and builds the tabs, and notifyDataSetChanged reads the pager. Scroll
 * callbacks move currentPosition and its offset, which onDraw uses to slide the indicator and
 * scrollToChild uses to keep the tab in view. Selection callbacks move selectedPosition and
 * restyle the tabs. Every callback is then passed on to the optional delegate listener.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏: one text tab per page (the adapter's page titles), an indicator line under
 * the current tab that follows the paging, and a click on a tab turns to its page. The selected
 * tab is in the selected state (for the colour selector) and uses the selected text size.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;

	private int tabCount;
	/**
	 * currentPosition and currentPositionOffset follow the drag and place the indicator, while
	 * selectedPosition is the settled page and drives tab styling.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int selectedPosition = 0;

	private int indicatorColor = Color.parseColor("#FF3E8AFF");
	private int indicatorHeight;
	private int tabPadding;
	private int padLeft = 0;
	/** 文字大小, sp */
	private float tabTextSize = 14;
	private float tabTextSizeSelected = 14;
	private ColorStateList tabTextColor = ColorStateList.valueOf(Color.parseColor("#666666"));

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport stretches the container to the strip's width so the equally weighted tabs
		// share it. Will-not-draw is cleared because onDraw paints the indicator.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		indicatorHeight = dp(2);
		tabPadding = dp(12);
		indicatorPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Converts dp to px and truncates, e.g. 2 dp at density 3 gives 6 px.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** 重新按 adapter 的页标题建立标签 */
	public void notifyDataSetChanged() {
		// All tabs are rebuilt from scratch, and a null page title gives an empty tab. Selection
		// and indicator then jump to the pager's current item.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		selectedPosition = pager.getCurrentItem();
		currentPosition = selectedPosition;
		updateTabStyles();
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		// The click only changes the pager; restyling happens when the pager reports
		// onPageSelected.
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Width 0 with weight 1 gives every tab the same share of the container.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		tabsContainer.addView(tab, position, lp);
	}

	/**
	 * Reapplies padding, selected state, colour and size to every tab. Callers run it after any
	 * setting or selection change, so settings made before setViewPager take effect when the tabs
	 * are built.
	 */
	private void updateTabStyles() {
		tabsContainer.setPadding(padLeft, 0, padLeft, 0);
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			v.setPadding(tabPadding, 0, tabPadding, 0);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				boolean selected = i == selectedPosition;
				tab.setSelected(selected);
				tab.setTextColor(tabTextColor);
				tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? tabTextSizeSelected : tabTextSize);
			}
		}
		invalidate();
	}

	/**
	 * Scrolls so the tab sits a third of the strip's width from the left edge; only the first tab
	 * at rest is aligned flush. Example: tab left 400, offset 0 and a strip 900 wide give scrollX
	 * 100.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabCount) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 3;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		// The indicator spans the tab minus tabPadding on each side and is indicatorHeight tall at
		// the strip's bottom.
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// 滑动中: 指示线在两个标签之间插值
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			// Example: with offset 0.25, current tab left 0 and next tab left 200, lineLeft = 0.25
			// * 200 + 0.75 * 0 = 50.
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		indicatorPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// position is the page at the left of the view and positionOffset its fraction
			// scrolled toward the next one, so the strip scrolls by that same fraction of the
			// tab's width.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling settles, the strip snaps to the current item with no partial offset.
			if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			currentPosition = position;
			// The offset is cleared so the indicator sits fully under the selected tab until the
			// next scroll callback.
			currentPositionOffset = 0f;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	/** 标签文字颜色, a colour selector resource (selected state = current tab) */
	public void setTextColorResourceSelector(int resId) {
		try {
			this.tabTextColor = getResources().getColorStateList(resId);
		} catch (Exception e) {
			// not a colour list: use it as a plain colour
			this.tabTextColor = ColorStateList.valueOf(getResources().getColor(resId));
		}
		updateTabStyles();
	}

	/** 文字大小, sp */
	public void setTextSize(int textSizeSp) {
		this.tabTextSize = textSizeSp;
		updateTabStyles();
	}

	/** 选中标签的文字大小, sp */
	public void setTextSizeSelected(int textSizeSp) {
		this.tabTextSizeSelected = textSizeSp;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/** 每个标签左右的内边距, px (the indicator line leaves it out too) */
	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		updateTabStyles();
	}

	/** 标签栏两端的留白, px */
	public void setPadLeft(int padLeftPx) {
		this.padLeft = padLeftPx;
		updateTabStyles();
	}
}
