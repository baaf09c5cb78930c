/*
 * A round check box drawn on the canvas: a filled blue circle with a white tick when checked, a
 * grey ring when not. A user click flips the state through setCheck and then tells the listener.
 * Code that calls setCheck directly only changes what is drawn. The default size is 20dp, and the
 * drawing scales with the smaller content side.
 */
package com.brameria.hshhylyh.tencentIM.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形选择框：选中为蓝底白勾，未选中为灰色圆圈。
 * 点击本控件会切换状态并回调 OnCheckedChangeListener；setCheck 只改显示，不回调。
 */
public class AiQinImageState extends View {

    /**
     * Receives the state after a user click, not the state before it.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isCheck);
    }

    /**
     * Starts unchecked.
     */
    private boolean isCheck = false;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public AiQinImageState(Context context) {
        this(context, null);
    }

    public AiQinImageState(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiQinImageState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The state is changed before the listener runs, so the listener sees the new value and
        // isIsCheck agrees with it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(!isCheck);
                if (listener != null) {
                    listener.onCheckedChanged(isCheck);
                }
            }
        });
    }

    public void setCheck(boolean check) {
        // Redraws only on a real change; it never calls the listener.
        if (this.isCheck != check) {
            this.isCheck = check;
            invalidate();
        }
    }

    public boolean isIsCheck() {
        return isCheck;
    }

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 20dp in pixels, for example 60px at density 3. resolveSize keeps an exact
        // size given by the parent and lowers the default if the parent sets a smaller maximum.
        int def = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing uses the smaller content side, so a non-square view still gets a circle centred
        // in its padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when padding leaves no room.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is one twelfth of the size but at least 2px: 60px gives 5px and 12px gives
        // 2px.
        float stroke = Math.max(2f, size / 12f);
        // The ring's radius is inset by half the stroke so the stroke stays inside the bounds; for
        // size 60 and stroke 5 it is 27.5.
        float r = size / 2f - stroke / 2f;
        if (isCheck) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#2396FF"));
            // The filled circle needs no inset, so it uses the full half size.
            canvas.drawCircle(cx, cy, size / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.WHITE);
            tick.reset();
            // The three tick points are fractions of the size around the centre, so the tick
            // scales with the view.
            tick.moveTo(cx - size * 0.25f, cy);
            tick.lineTo(cx - size * 0.06f, cy + size * 0.2f);
            tick.lineTo(cx + size * 0.26f, cy - size * 0.18f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
