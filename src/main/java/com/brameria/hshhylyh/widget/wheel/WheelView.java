/*
 * A custom View that draws a vertical picker. The current item sits in the middle band, and its
 * neighbours are shifted by scrollingOffset. Touch moves feed doScroll, which moves currentItem
 * each time the offset passes half a row and keeps the remainder as the offset. On release the
 * view either flings through the Scroller or calls justify to snap. computeScroll turns Scroller
 * positions into deltas for doScroll and calls justify when the Scroller stops, so every motion
 * ends with the offset at 0 on a real item. notifyChangingListeners is the one hook that
 * subclasses extend.
 */
package com.brameria.hshhylyh.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows {@link #setVisibleItems(int)} items of its adapter with the current one in the
 * middle between two lines. Dragging or flinging turns the wheel item by item; it always comes
 * to rest on an item. Each change of the current item goes to the changing listeners.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/**
	 * Duration in ms of the snap animation that justify starts.
	 */
	private static final int SNAP_DURATION = 300;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	/**
	 * These sizes are fixed once in the constructor. Text uses scaledDensity and rows use density,
	 * so text follows the user's font setting while rows stay 40dp (80px at density 2).
	 */
	private final float textSizeNormal;
	private final float textSizeCurrent;
	private final int itemHeight;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/** 当前项偏离中间的距离 (px), positive = moved down */
	private float scrollingOffset = 0;
	private float lastTouchY;
	private int lastScrollY;
	private VelocityTracker velocityTracker;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		textSizeNormal = 15 * scaled;
		textSizeCurrent = 17 * scaled;
		itemHeight = (int) (40 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#DDDDDD"));
		// The stroke is at least 1px, so the lines still show on low-density screens.
		linePaint.setStrokeWidth(Math.max(1, density));
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	/** 换数据; the current item is kept when the new data still has it, else the last item is current */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Example: item 7 with a new 5-item adapter becomes item 4. A null or empty adapter makes
		// it 0. No listener is told about this adjustment.
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		// Any running fling or snap is dropped, so its leftover deltas never move through the new
		// data.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		// Values below 1 become 1.
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 选中第 index 项; an index outside the data is ignored */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		if (index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		// The offset is reset so the chosen item sits exactly in the band. Listeners fire only
		// when the index really changes.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// This loops over a copy, so a listener may register others during its callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits exactly visibleItems rows: 5 rows of 80px plus padding gives 400. The
		// width is the widest text plus twice the current text size. resolveSize lets the parent's
		// exact or maximum size win.
		int wantedHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		int wantedWidth = getPaddingLeft() + getPaddingRight() + maxTextWidth() + (int) (textSizeCurrent * 2);
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	/**
	 * Every item is measured at the larger current size, since any of them can become current.
	 * This runs on each measure pass, and its cost grows with the item count.
	 */
	private int maxTextWidth() {
		if (adapter == null) {
			return 0;
		}
		textPaint.setTextSize(textSizeCurrent);
		float max = 0;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			String s = adapter.getItem(i);
			if (s != null) {
				max = Math.max(max, textPaint.measureText(s));
			}
		}
		int maxLength = adapter.getMaximumLength();
		// Example with a cap of 4 and a wide character 40px wide: a widest text of 120px stays
		// 120, but 200px is cut to 160. A cap of 0 or below leaves the width unchanged.
		if (maxLength > 0) {
			// 不超过最大字符数
			max = Math.min(max, maxLength * textPaint.measureText("中"));
		}
		return (int) max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int centerY = getHeight() / 2;
		float cx = width / 2f;
		// 中间选中区的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// This draws one extra row past half the visible count on each side, so a row sliding in
		// during a drag is already drawn. Example: 5 visible gives half = 3, so rows current-3 to
		// current+3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			String text = adapter.getItem(i);
			if (text == null) {
				continue;
			}
			// Each row is placed by its distance in rows from currentItem, then shifted by the
			// live drag offset.
			float itemCenter = centerY + (i - currentItem) * itemHeight + scrollingOffset;
			float distance = Math.abs(itemCenter - centerY);
			// Only a row whose centre lies strictly inside the middle band gets the larger, darker
			// style.
			boolean current = distance < itemHeight / 2f;
			textPaint.setTextSize(current ? textSizeCurrent : textSizeNormal);
			textPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			// 离中间越远越淡
			float maxDistance = Math.max(1f, getHeight() / 2f);
			// Alpha falls linearly with distance from the centre but never below 25%. Example:
			// view height 400 and a row 100px off gives 255 * 0.5 = 127.
			int alpha = (int) (255 * Math.max(0.25f, 1f - distance / maxDistance));
			textPaint.setAlpha(alpha);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Subtracting half of ascent plus descent puts the glyphs' middle on itemCenter
			// instead of putting the baseline there.
			canvas.drawText(text, cx, itemCenter - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	/** 转动 delta px; passing half an item moves the current item */
	private void doScroll(float delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// Example with a row height of 80 at item 5: an offset of 30 plus a delta of 20 gives 50.
		// round(50/80) is 1 step, so pos becomes 4 and the offset becomes 50 - 80 = -30. A
		// positive offset (finger moving down) goes toward lower indices.
		scrollingOffset += delta;
		int steps = Math.round(scrollingOffset / itemHeight);
		int pos = currentItem - steps;
		// Past either end, the step count is clamped so pos stays inside the data. Any remaining
		// overshoot is then removed by the end check below.
		if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		float offset = scrollingOffset - steps * itemHeight;
		// 两端不能再往外转
		if (pos == 0 && offset > 0) {
			offset = 0;
			// Stopping the Scroller ends a fling at the first or last item. computeScroll sees it
			// finished in the same pass and calls justify.
			scroller.forceFinished(true);
		} else if (pos == count - 1 && offset < 0) {
			offset = 0;
			scroller.forceFinished(true);
		}
		scrollingOffset = offset;
		// Listeners run from inside doScroll, so a drag or fling notifies them once for each
		// change of item.
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/** 停在最近的一项上 */
	private void justify() {
		// Offsets within half a pixel are simply zeroed. Otherwise the Scroller animates from 0 by
		// the rounded -offset, which is why lastScrollY restarts at 0. Example: an offset of -30
		// scrolls +30 over 300ms, and computeScroll feeds those deltas into doScroll.
		if (Math.abs(scrollingOffset) > 0.5f) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), SNAP_DURATION);
			invalidate();
		} else {
			scrollingOffset = 0;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is consumed even when the view is disabled or has no adapter.
		if (!isEnabled() || adapter == null) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a fling or snap where it is. The offset left over is kept and
			// settled by the next move or release.
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops scrolling parents from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move passes only the change since the last event, so doScroll accumulates the
			// drag.
			doScroll(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in px per second, capped at the system maximum. The tracker is recycled
			// here and obtained again on the next touch.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFlingVelocity) {
				lastScrollY = 0;
				// The fling starts at 0 with very wide bounds, because doScroll does the real
				// clamping at the ends. A release below the minimum velocity snaps instead.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else {
				justify();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Called while drawing. Each pass turns the Scroller's absolute position into a delta
		// since lastScrollY. Once a snap finishes, the next justify only zeroes the rounding
		// leftover of half a pixel or less.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				justify();
			} else {
				// Asking for another frame keeps computeScroll running until the Scroller
				// finishes.
				postInvalidate();
			}
		}
	}
}
