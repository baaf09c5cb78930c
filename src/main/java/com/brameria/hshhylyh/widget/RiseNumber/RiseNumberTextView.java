/*
 * Animates the text from 0 to the target number with a ValueAnimator, formatting each frame with
 * two decimals. withNumber and setDuration return the view for chaining and must come before
 * start, which reads them.
 */
package com.brameria.hshhylyh.widget.RiseNumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字滚动增长的 TextView: {@link #start()} counts the shown number up from 0 to the number set
 * with {@link #withNumber(float)} during {@link #setDuration(long)} milliseconds, shown with two
 * decimals.
 */
public class RiseNumberTextView extends TextView {

	private static final long DEFAULT_DURATION = 1500;

	/**
	 * Always two decimals and at least one integer digit, e.g. 3.5 shows as 3.50 and 0 as 0.00.
	 */
	private final DecimalFormat format = new DecimalFormat("##0.00");
	private float number;
	private long duration = DEFAULT_DURATION;
	private ValueAnimator animator;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 最终显示的数字 */
	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		return this;
	}

	/** 动画时长, 毫秒 */
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void start() {
		// Cancelling the previous run keeps two animators from writing the text at once.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(format.format(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
