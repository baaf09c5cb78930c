/*
 * An image view that clips its content to a rounded rectangle using one corner radius in pixels.
 * Without a positive radius it draws as a plain image view. The radius is capped at half the
 * shorter side, so a large value gives a circle or a stadium shape.
 */
package com.brameria.hshhylyh.tencentIM.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（头像）：四个角按 setAllRadius 设定的半径（px）裁剪
 */
public class MyRoundJiaoImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Zero means no clipping.
     */
    private float radius = 0;

    public MyRoundJiaoImageView(Context context) {
        super(context);
    }

    public MyRoundJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRoundJiaoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 四个角的圆角半径，单位 px
     */
    public void setAllRadius(int radius) {
        // Negative values are stored as 0, which turns clipping off.
        this.radius = Math.max(0, radius);
        invalidate();
    }

    public float getAllRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0 && getWidth() > 0 && getHeight() > 0) {
            // 半径不超过短边的一半，超过时就是圆形
            float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
            // Saving and restoring around super.onDraw limits the clip to the image drawing and
            // keeps it from affecting anything drawn after it.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
