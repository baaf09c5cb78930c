/*
 * Keeps the clear icon in the right compound drawable slot. Focus changes and text edits show or
 * remove it, and a touch released over it empties the text. hasFoucs mirrors focus, so text
 * changed while the field is unfocused never shows the icon.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: while it has focus and holds text, a clear icon shows at its right end;
 * touching the icon empties the field.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable mClearDrawable;
	private boolean hasFoucs;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 右边的图标, 没有设置就用系统的清除图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables uses the drawable's bounds as they are, so they are set here to a
		// square 1.2 times the text size: 48 px for 40 px text.
		int size = (int) (getTextSize() * 1.2f);
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		// The field registers itself as its focus listener. A later setOnFocusChangeListener call
		// would replace it, and the icon would stop following focus.
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is non-null only while the icon is visible, so a release clears the text only
		// then.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			// The hit zone is the icon's width to the left of the right padding. A view 600 px
			// wide with 20 px padding and a 48 px icon takes x between 532 and 580.
			boolean touchable = event.getX() > right - mClearDrawable.getBounds().width()
					&& event.getX() < right;
			if (touchable) {
				// setText triggers onTextChanged, which hides the icon because the text is now
				// empty.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		Drawable[] ds = getCompoundDrawables();
		setCompoundDrawables(ds[0], ds[1], right, ds[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFoucs) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
