/*
 * Every constructor ends in init, which removes the title bar. Subclasses then pass their view to
 * setDialogView, which installs it and sizes the window.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义对话框的基类: no system title, transparent window background, and a content view that
 * subclasses hand over with {@link #setDialogView(View)}. The window is 85% of the screen wide.
 */
public abstract class BaseDialog extends android.app.Dialog {

	public BaseDialog(Context context) {
		super(context);
		init();
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	public BaseDialog(Context context, boolean cancelable) {
		super(context);
		// Dialog has no constructor taking just a cancelable flag, so the flag is applied after
		// construction.
		setCancelable(cancelable);
		init();
	}

	public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init() {
		// must run before any content is set
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** 设置对话框的内容 */
	public void setDialogView(View view) {
		setContentView(view);
		Window window = getWindow();
		// Without a window the content is still set, but the background and size keep their
		// defaults.
		if (window == null) {
			return;
		}
		// The transparent background lets the view's own shape and corners show instead of the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 85% of the screen, so 1080 px gives 918 px; the height follows the content.
		lp.width = (int) (dm.widthPixels * 0.85f);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
}
