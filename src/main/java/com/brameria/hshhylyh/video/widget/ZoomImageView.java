/*
 * ImageView that zooms and pans through its own image matrix. Every touch goes to a pinch
 * detector, which scales the matrix around the fingers, and to a gesture detector, which pans
 * while zoomed, resets on double tap and reports a confirmed single tap to the listener. The
 * matrix and the scale field are the shared state, and resetZoom returns both to the unzoomed
 * fit-center view.
 */
package com.brameria.hshhylyh.video.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、拖动的图片；单击时回调 OnImageSelectListener（用于关闭预览）
 */
public class ZoomImageView extends AppCompatImageView {

    public interface OnImageSelectListener {
        void onImageSelect();
    }

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnImageSelectListener listener;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The total scale is clamped to 1..4 and the step is reduced to fit. At scale 3.5
                // a raw factor of 1.5 would give 5.25, so the scale becomes 4 and the applied
                // factor is 4/3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                ensureMatrixMode();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps wait until a double tap is ruled out, so a double tap resets the
                // zoom without also firing the listener.
                if (listener != null) {
                    listener.onImageSelect();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // The distances are previous position minus current, so they are negated to
                    // move the image with the finger. At scale 1, drags do nothing.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }
        });
    }

    private void ensureMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Starts from the matrix the current scale type produced, so the first pinch continues
            // from the fitted picture instead of jumping.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    public void resetZoom() {
        scale = 1f;
        // The matrix is cleared and FIT_CENTER restored, so the next pinch starts again from the
        // fitted matrix through ensureMatrixMode.
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the whole gesture stream flowing to both detectors.
        return true;
    }
}
