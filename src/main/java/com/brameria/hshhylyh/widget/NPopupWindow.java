/*
 * Before every drop-down show on API 24 and later, a MATCH_PARENT popup has its height cut to the
 * space below the anchor. Both showAsDropDown overloads run that same check before handing over to
 * PopupWindow.
 */
package com.brameria.hshhylyh.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow that also drops down correctly on Android 7.0 and later: there a full-height popup
 * shown under an anchor covered the anchor, so its height is cut to the space below the anchor.
 */
public class NPopupWindow extends PopupWindow {

	public NPopupWindow() {
		super();
	}

	@Override
	public void showAsDropDown(View anchor) {
		fitBelow(anchor);
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		fitBelow(anchor);
		super.showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * Example: a screen 1920 px high with the anchor's visible bottom at 300 px gives a height of
	 * 1620. Once set, the height is no longer MATCH_PARENT, so later shows keep that value.
	 */
	private void fitBelow(View anchor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
			Rect visible = new Rect();
			anchor.getGlobalVisibleRect(visible);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
			setHeight(screenHeight - visible.bottom);
		}
	}
}
