/*
 * ImageView subclass that adds no behavior. Its three constructors pass straight to ImageView, so
 * it inflates from XML like the base class.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图弹窗里显示图片的 ImageView.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
