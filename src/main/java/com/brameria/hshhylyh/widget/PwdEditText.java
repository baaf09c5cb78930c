/*
 * Hides the normal EditText drawing and paints six rounded boxes, with a dot in each filled box
 * and a highlighted border on the box whose index equals the text length. The length filter and
 * numeric input type limit input to six digits. A text watcher redraws on each change and then
 * hands the whole string to the optional listener.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 方格验证码/密码输入框: {@link #getTextLength()} boxes side by side, one character each shown as
 * a dot; the box for the next character is outlined in the checked colour. Every change of the
 * text goes to the {@link OnTextChangeListener}.
 */
public class PwdEditText extends EditText {

	/** 格子数, 也就是最多能输入的字符数 */
	private static final int TEXT_LENGTH = 6;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int borderColor = Color.parseColor("#DDDDDD");
	private int checkedColor = Color.parseColor("#52a2ed");
	private float borderWidth;
	private float boxSpacing;
	private float corner;
	private OnTextChangeListener onTextChangeListener;

	public PwdEditText(Context context) {
		this(context, null);
	}

	public PwdEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		borderWidth = density;
		boxSpacing = 8 * density;
		corner = 3 * density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(Color.parseColor("#333333"));
		// Background and cursor are removed since onDraw paints everything; long click and
		// selection are off so no copy or paste menu appears over the boxes.
		setBackground(null);
		setCursorVisible(false);
		setLongClickable(false);
		setTextIsSelectable(false);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXT_LENGTH) });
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
				if (onTextChangeListener != null) {
					// Called after every change, including clearText, with the full current
					// string.
					onTextChangeListener.onTextChange(s.toString());
				}
			}
		});
	}

	/** 当前输入位置的格子颜色 */
	public void setcheckedColorColor(int color) {
		this.checkedColor = color;
		invalidate();
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		this.onTextChangeListener = listener;
	}

	/** 格子数 (需要输入的位数) */
	public int getTextLength() {
		return TEXT_LENGTH;
	}

	public void clearText() {
		setText("");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// When the height is not fixed, it grows to at least one box width. Example: width 600 px
		// at density 2 gives spacing 16 px and a box of (600 - 80) / 6 = 86.67, so the height is
		// at least 86 px.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// 格子是正方形
			float box = (width - boxSpacing * (TEXT_LENGTH - 1)) / TEXT_LENGTH;
			setMeasuredDimension(width, Math.max(getMeasuredHeight(), (int) box));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the digits themselves never appear; each filled box shows
		// a 5 dp dot instead.
		int width = getWidth();
		int height = getHeight();
		float box = (width - boxSpacing * (TEXT_LENGTH - 1)) / TEXT_LENGTH;
		int length = getText() == null ? 0 : getText().length();
		// Each border is inset by half the stroke width because the stroke is centred on the
		// rectangle edge and would otherwise be clipped at the view's sides.
		float half = borderWidth / 2;
		for (int i = 0; i < TEXT_LENGTH; i++) {
			float left = i * (box + boxSpacing);
			rect.set(left + half, half, left + box - half, height - half);
			// Once all six digits are typed, length is 6 and no box is highlighted.
			borderPaint.setColor(i == length ? checkedColor : borderColor);
			canvas.drawRoundRect(rect, corner, corner, borderPaint);
			if (i < length) {
				float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
						getResources().getDisplayMetrics());
				canvas.drawCircle(rect.centerX(), rect.centerY(), r, dotPaint);
			}
		}
	}

	public interface OnTextChangeListener {
		void onTextChange(String text);
	}
}
