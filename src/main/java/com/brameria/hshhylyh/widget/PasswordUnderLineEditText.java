/*
 * Draws four underlined cells itself and shows each typed character centred above its cell's line.
 * The length filter keeps the text within four characters. A text watcher redraws on every change
 * and then reports the text with its length to the optional listener. The highlighted line is the
 * cell whose index equals the length, so no line is highlighted once all four are filled.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 下划线分格的输入框 (e.g. 身份证后四位): four cells each with an underline, one typed character
 * drawn above each line; the line of the next cell is highlighted. After each change the
 * listener gets the text and its length (the index of the next cell).
 */
public class PasswordUnderLineEditText extends EditText {

	private static final int CELL_COUNT = 4;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int lineColor = Color.parseColor("#DDDDDD");
	private int lineColorCurrent = Color.parseColor("#3E8AFF");
	private float lineHeight;
	private float cellSpacing;
	private TextIndexChangeListener textIndexChangeListener;

	public PasswordUnderLineEditText(Context context) {
		this(context, null);
	}

	public PasswordUnderLineEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public PasswordUnderLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		lineHeight = 2 * density;
		cellSpacing = 12 * density;
		linePaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The default background and cursor are removed because onDraw paints the cells; long
		// click is off so no selection menu appears.
		setBackground(null);
		setCursorVisible(false);
		setLongClickable(false);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(CELL_COUNT) });
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				invalidate();
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (textIndexChangeListener != null) {
					// index equals the text length, which is the next cell to fill, or 4 when the
					// field is full.
					textIndexChangeListener.onTextIndexChange(s, s.length());
				}
			}
		});
	}

	public void setTextIndexChangeListener(TextIndexChangeListener listener) {
		this.textIndexChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Cells share the width left after three gaps, e.g. a width of 600 px and spacing of 24 px
		// give (600 - 72) / 4 = 132 px per cell.
		float cell = (width - cellSpacing * (CELL_COUNT - 1)) / CELL_COUNT;
		CharSequence text = getText();
		int length = text == null ? 0 : text.length();
		textPaint.setColor(getCurrentTextColor());
		textPaint.setTextSize(getTextSize());
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Centres the glyphs vertically in the area above the line: ascent is negative, so
		// subtracting half of ascent plus descent moves the baseline down from that area's middle.
		float baseline = (height - lineHeight) / 2 - (fm.ascent + fm.descent) / 2;
		for (int i = 0; i < CELL_COUNT; i++) {
			float left = i * (cell + cellSpacing);
			linePaint.setColor(i == length ? lineColorCurrent : lineColor);
			canvas.drawRect(left, height - lineHeight, left + cell, height, linePaint);
			if (i < length) {
				canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2, baseline, textPaint);
			}
		}
	}

	public interface TextIndexChangeListener {
		void onTextIndexChange(CharSequence text, int index);
	}
}
