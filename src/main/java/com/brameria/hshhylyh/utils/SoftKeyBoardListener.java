/*
 * Detects the soft keyboard opening and closing by watching the visible height of the Activity
 * window on every global layout pass. The first layout records the starting height; later changes
 * larger than 200 pixels are reported as show or hide, and the new height becomes the baseline.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起:根据窗口可见区域高度的变化判断,变化超过200像素视为键盘弹出/收起
 */
public class SoftKeyBoardListener {

	private static final int KEYBOARD_MIN_HEIGHT = 200;

	private final View rootView;
	/** 上次的可见区域高度,0表示还没有记录 */
	private int rootViewVisibleHeight;
	private OnSoftKeyBoardChangeListener listener;

	private SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();
				// The first layout only records the baseline and reports nothing.
				if (rootViewVisibleHeight == 0) {
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				if (rootViewVisibleHeight == visibleHeight) {
					return;
				}
				// E.g. a baseline of 1800 and a visible height of 1000 report keyBoardShow(800); a
				// later 1800 reports keyBoardHide(800). Changes of 200 px or less leave the
				// baseline unchanged.
				if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
					if (listener != null) {
						listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
					}
					rootViewVisibleHeight = visibleHeight;
				} else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
					if (listener != null) {
						listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
					}
					rootViewVisibleHeight = visibleHeight;
				}
			}
		});
	}

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
		// The layout listener registered in the constructor holds this instance, so it keeps
		// receiving layouts without being stored anywhere else.
		SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
		softKeyBoardListener.listener = onSoftKeyBoardChangeListener;
	}
}
