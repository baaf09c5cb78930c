/*
 * setDuration, the animator callbacks and onDraw share three fields: progress, duration and the
 * listener. A linear ValueAnimator moves progress from 0 to 1 over the duration, and each tick
 * redraws. onDraw derives both the arc sweep and the seconds label from progress. Only one
 * animator lives at a time, and its listeners are removed whenever it is replaced or the view is
 * detached.
 */
package com.brameria.hshhylyh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆形倒计时进度条: {@link #setDuration(int, OnFinishListener)} starts a countdown of the given
 * milliseconds; a ring fills up as the time passes, the seconds left are drawn in the middle,
 * and the listener is called when the time is over.
 */
public class CountDownProgressBar extends View {

	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float strokeWidth;
	/** 0..1 */
	private float progress = 0f;
	private int duration = 0;
	private ValueAnimator animator;
	private OnFinishListener onFinishListener;

	public CountDownProgressBar(Context context) {
		this(context, null);
	}

	public CountDownProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		strokeWidth = 4 * density;
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeWidth(strokeWidth);
		bgPaint.setColor(Color.parseColor("#E5E5E5"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.parseColor("#3E8AFF"));
		textPaint.setColor(Color.parseColor("#3E8AFF"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** 开始倒计时 (毫秒); a countdown still running is replaced */
	public void setDuration(int duration, OnFinishListener listener) {
		this.duration = duration;
		this.onFinishListener = listener;
		if (animator != null) {
			// cancel() also fires onAnimationEnd, so the listeners are removed first. Otherwise
			// the old animator would call the listener just stored above and report a finish that
			// did not happen.
			animator.removeAllListeners();
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Forces a full ring and a 0s label at the end, even if the last tick stopped
				// short of 1.
				progress = 1f;
				invalidate();
				if (onFinishListener != null) {
					onFinishListener.onFinish();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animator != null) {
			// Cancelling without listeners means a detached view is no longer redrawn and reports
			// no finish.
			animator.removeAllListeners();
			animator.cancel();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float half = strokeWidth / 2;
		// The ring is centered in the largest square that fits and inset by half the stroke, so
		// the line stays inside it. A 200x160 view with an 8 px stroke gives an oval from (24,4)
		// to (176,156).
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
		canvas.drawArc(oval, 0, 360, false, bgPaint);
		// Starts at 12 o'clock (-90 degrees) and sweeps clockwise in proportion to progress.
		canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
		// Rounds up, so a partly used second still counts: 5000 ms at progress 0.3 leaves 3500 ms,
		// shown as 4s.
		int secondsLeft = (int) Math.ceil(duration * (1f - progress) / 1000f);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative, so subtracting half of ascent plus descent centers the text's visual
		// height on the ring's center.
		float baseline = oval.centerY() - (fm.ascent + fm.descent) / 2;
		canvas.drawText(secondsLeft + "s", oval.centerX(), baseline, textPaint);
	}

	public interface OnFinishListener {
		void onFinish();
	}
}
