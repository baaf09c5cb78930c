/*
 * Replaces CompoundButton's drawing with its own: onMeasure asks for 50 by 30 dp plus padding, and
 * onDraw paints the track and thumb from isChecked alone. Every state change therefore needs a
 * redraw. Toggling on click is left to CompoundButton; the setChecked override only adds the
 * invalidate.
 */
package com.brameria.hshhylyh.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * iOS 式开关: a rounded track (green when on, grey when off) with a round white thumb at the
 * matching end. A click toggles it; changes go to the CompoundButton's checked listener.
 */
public class SwitchButton extends CompoundButton {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final int defaultWidth;
	private final int defaultHeight;
	private int onColor = Color.parseColor("#4CD964");
	private int offColor = Color.parseColor("#E5E5E5");

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		defaultWidth = (int) (50 * density);
		defaultHeight = (int) (30 * density);
		thumbPaint.setColor(Color.WHITE);
		// Soft shadow 2 dp wide, shifted 1 dp down, under the thumb.
		thumbPaint.setShadowLayer(2 * density, 0, density, Color.parseColor("#33000000"));
		setClickable(true);
		setFocusable(true);
		// no text or button drawable of its own
		setButtonDrawable(null);
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize uses the default only as far as the parent allows: EXACTLY takes the
		// parent's size and AT_MOST caps the default.
		int width = resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		// A radius of half the height makes both track ends full semicircles.
		float radius = height / 2;
		rect.set(left, top, right, bottom);
		trackPaint.setColor(isChecked() ? onColor : offColor);
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		// Example: height 30 px gives radius 15, inset 2.4 and a thumb radius of 12.6, centred 15
		// px in from the on or off end.
		float inset = height * 0.08f;
		float thumbRadius = radius - inset;
		// No animation: the thumb jumps between the ends on the next draw.
		float cx = isChecked() ? right - radius : left + radius;
		canvas.drawCircle(cx, top + radius, thumbRadius, thumbPaint);
	}
}
