/*
 * Creates its attacher in the constructor and sends every way of setting the image through
 * attacher.update, so a new picture is refitted at 1x. The scale type is pinned to MATRIX because
 * the attacher positions the picture only through the image matrix.
 */
package com.brameria.hshhylyh.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片: an ImageView driven by a {@link PhotoViewAttacher} (pinch and double-tap zoom,
 * drag, tap listener). A new picture is fitted into the view again.
 */
public class PhotoView extends ImageView {

	private PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attacher installs itself as this view's touch listener, so a later
		// setOnTouchListener call would replace it and end zooming.
		attacher = new PhotoViewAttacher(this);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		// Only forwarded; without a tap listener the attacher calls performClick instead.
		attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// called from the super constructor before the attacher exists
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// the attacher needs MATRIX; other types from the layout are ignored
		super.setScaleType(ScaleType.MATRIX);
	}
}
