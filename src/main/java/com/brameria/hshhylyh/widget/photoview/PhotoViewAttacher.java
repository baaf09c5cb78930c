/*
 * Keeps two matrices: baseMatrix fits the drawable into the padded view and changes only in
 * update, while suppMatrix holds the user's zoom and pan on top of it. getDrawMatrix combines them
 * into the matrix the ImageView draws with. Every gesture edits suppMatrix and then calls
 * checkAndDisplay, which shifts the picture back inside the view edges before applying the matrix.
 * update runs on layout size changes and from PhotoView's image setters, and resets the zoom. Each
 * touch feeds both detectors first, then the manual one-finger pan.
 */
package com.brameria.hshhylyh.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放和拖动: the picture is first fitted into the view (centred); two fingers
 * zoom it (1x to 4x), one finger moves a zoomed picture within its edges, a double tap toggles
 * between 1x and 2.5x at the tapped point, and a single tap goes to the
 * {@link OnViewTapListener} (or, without one, to the view's click listener).
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2.5f;
	private static final float MAX_SCALE = 4f;

	/** 单击图片的回调 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView imageView;
	/**
	 * Fit of the drawable into the view, set only in update.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * User zoom and pan, applied after baseMatrix; its x scale is what getScale reports.
	 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Reused output of getDrawMatrix, rebuilt on every call, so its contents change with the next
	 * call.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused by getDisplayRect so moves allocate no new rectangle.
	 */
	private final RectF displayRect = new RectF();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener viewTapListener;
	/**
	 * Last finger position, used to turn MOVE events into pan steps.
	 */
	private float lastX;
	private float lastY;
	/**
	 * View size at the last size check; update runs only when it changes.
	 */
	private int lastWidth;
	private int lastHeight;

	public PhotoViewAttacher(ImageView view) {
		this.imageView = view;
		// The image matrix only takes effect with the MATRIX scale type.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Removing before adding keeps the listener from being registered twice on the
				// same observer.
				v.getViewTreeObserver().removeGlobalOnLayoutListener(PhotoViewAttacher.this);
				v.getViewTreeObserver().addOnGlobalLayoutListener(PhotoViewAttacher.this);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				v.getViewTreeObserver().removeGlobalOnLayoutListener(PhotoViewAttacher.this);
			}
		});
		scaleDetector = new ScaleGestureDetector(view.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Example: at 3.5x a pinch factor of 1.2 would reach 4.2x, so it becomes 4
						// / 3.5 ≈ 1.143 and the zoom stops exactly at 4x; the lower bound works
						// the same at 1x.
						float factor = detector.getScaleFactor();
						float scale = getScale();
						if (scale * factor > MAX_SCALE) {
							factor = MAX_SCALE / scale;
						} else if (scale * factor < MIN_SCALE) {
							factor = MIN_SCALE / scale;
						}
						// Scales around the fingers' focus point so the spot between them stays in
						// place.
						suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						checkAndDisplay();
						return true;
					}
				});
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(imageView, e.getX(), e.getY());
				} else {
					imageView.performClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Anything below 2.5x (with 0.01 slack for float error) zooms to 2.5x; 2.5x and
				// above returns to 1x. Example: at 1.2x the factor is 2.5 / 1.2 ≈ 2.083.
				float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
				float factor = target / getScale();
				suppMatrix.postScale(factor, factor, e.getX(), e.getY());
				checkAndDisplay();
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.viewTapListener = listener;
	}

	/** 当前的缩放倍数 (1 = fitted) */
	public float getScale() {
		// Only MSCALE_X is read; every scale here uses the same factor on both axes.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 图片换了或大小变了: fit it again and forget the zoom */
	public void update() {
		Drawable d = imageView.getDrawable();
		// Sizes exclude padding; before layout they are 0 or less, and only the reset matrices are
		// applied.
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		// A zero view size or a drawable without an intrinsic size, such as a plain colour, leaves
		// baseMatrix as identity.
		if (d != null && viewWidth > 0 && viewHeight > 0
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// CENTER scales to fit with the aspect ratio kept and centres. Example: a 2000x1000
			// picture in a 1000x1000 view is scaled by 0.5 to 1000x500 and moved down 250 px.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		// postConcat applies the user's zoom after the fit, in view coordinates, so touch focus
		// points can be used directly.
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		// Maps the picture's intrinsic bounds through the current matrix to get where it sits in
		// the view.
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	/** 不让图片边缘拖进视图里: centre what is smaller than the view, clamp what is larger */
	private void checkAndDisplay() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
			int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
			float dx = 0;
			float dy = 0;
			// Example: view height 1000, picture 500 high with top at 100: dy = (1000 - 500) / 2 -
			// 100 = 150 re-centres it.
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			// The correction is folded into suppMatrix, so later gestures start from the corrected
			// place.
			suppMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Without a drawable the touch is not consumed and the view handles it normally.
		if (imageView.getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			// At 1x the parent is allowed to intercept, so a swipe can still turn the page.
			if (v.getParent() != null) {
				// 放大后拖动图片, 不让 ViewPager 翻页
				v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning pauses during a pinch and with several fingers, but lastX and lastY still
			// update below, so the picture does not jump when panning resumes.
			if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
				float dx = ev.getX() - lastX;
				float dy = ev.getY() - lastY;
				// At 1x the picture fits the view, so one-finger drags do not move it.
				if (getScale() > MIN_SCALE) {
					suppMatrix.postTranslate(dx, dy);
					checkAndDisplay();
				}
			}
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			// 手指数变了, 从剩下的手指重新算
			int index = ev.getActionIndex() == 0 && ev.getPointerCount() > 1 ? 1 : 0;
			lastX = ev.getX(index);
			lastY = ev.getY(index);
			break;
		default:
			break;
		}
		// Returning true keeps the view's own onTouchEvent from running; clicks come only through
		// onSingleTapConfirmed.
		return true;
	}

	@Override
	public void onGlobalLayout() {
		// Global layout fires for any layout in the tree; comparing sizes keeps unrelated layouts
		// from resetting the zoom.
		if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
			lastWidth = imageView.getWidth();
			lastHeight = imageView.getHeight();
			update();
		}
	}
}
