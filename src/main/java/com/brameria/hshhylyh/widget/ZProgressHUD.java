/*
 * Builds its layout in code: a vertical panel holding a spinner, a hidden icon line and a message
 * line, shown in a transparent centred window with a light dim. All delayed work goes through one
 * main-looper handler: showResult swaps the spinner for the icon and queues dismissHUD after
 * RESULT_SHOW_TIME, and dismissHUD clears that queue before closing. A later result or an
 * immediate close therefore cancels an earlier pending one. No method here makes the spinner
 * visible again after a result.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

/**
 * 加载中的提示框: a spinner with a message on a dark rounded panel. dismissWithSuccess and
 * dismissWithFailure swap the spinner for a ✓ or ✕ and the given text, and close the HUD after
 * a short while; dismissHUD closes it at once.
 */
public class ZProgressHUD extends Dialog {

	/** 成功/失败的结果显示多久 (ms) */
	private static final long RESULT_SHOW_TIME = 1000;

	/**
	 * Bound to the main looper so the delayed dismiss runs on the UI thread whichever thread
	 * queued it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ProgressBar mSpinner;
	private TextView mIconView;
	private TextView mMessageView;

	public ZProgressHUD(Context context) {
		super(context);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView(context));
		Window window = getWindow();
		if (window != null) {
			// The transparent window background lets only the rounded panel show; 0.2 dims what is
			// behind only lightly.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.CENTER);
			window.setDimAmount(0.2f);
		}
		// Runs after createView because setMessage needs mMessageView.
		setMessage(context.getString(R.string.widgets_hud_loading));
	}

	/**
	 * Converts dp to whole pixels by truncation; for example 16 dp at density 2.75 gives 44 px.
	 */
	private int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private View createView(Context context) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		int pad = dp(context, 16);
		panel.setPadding(pad, pad, pad, pad);
		panel.setMinimumWidth(dp(context, 110));
		GradientDrawable bg = new GradientDrawable();
		// Black at about 80 percent opacity, so the panel stays readable over any content.
		bg.setColor(Color.parseColor("#CC000000"));
		bg.setCornerRadius(dp(context, 8));
		panel.setBackground(bg);

		mSpinner = new ProgressBar(context);
		panel.addView(mSpinner, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

		mIconView = new TextView(context);
		mIconView.setTextColor(Color.WHITE);
		mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		mIconView.setGravity(Gravity.CENTER);
		// Hidden until a result is shown, when it takes the spinner's place.
		mIconView.setVisibility(View.GONE);
		panel.addView(mIconView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mMessageView = new TextView(context);
		mMessageView.setTextColor(Color.WHITE);
		mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mMessageView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(context, 10);
		panel.addView(mMessageView, lp);
		return panel;
	}

	/** 设置提示文字; empty text hides the text line */
	public void setMessage(String message) {
		mMessageView.setText(message);
		// TextUtils.isEmpty also treats null as empty, so null hides the line as well.
		mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	public void dismissWithSuccess(String message) {
		showResult("\u2713", message);
	}

	public void dismissWithFailure(String message) {
		showResult("\u2715", message);
	}

	/** 立即关闭 */
	public void dismissHUD() {
		// Clearing the handler first stops a queued result dismiss from running after this close.
		mHandler.removeCallbacksAndMessages(null);
		// The isShowing guard makes this harmless on a HUD that was never shown or is already
		// closed.
		if (isShowing()) {
			dismiss();
		}
	}

	private void showResult(String icon, String message) {
		mSpinner.setVisibility(View.GONE);
		mIconView.setText(icon);
		mIconView.setVisibility(View.VISIBLE);
		// A null message keeps the current text, such as the loading text.
		if (message != null) {
			setMessage(message);
		}
		// Only the latest result's timer counts: two results 500 ms apart close the HUD 1000 ms
		// after the second.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissHUD();
			}
		}, RESULT_SHOW_TIME);
	}
}
