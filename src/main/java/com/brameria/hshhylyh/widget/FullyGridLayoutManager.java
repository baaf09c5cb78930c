/*
 * Grid layout manager that turns off its own vertical scrolling and keeps auto-measure on, so a
 * wrap_content RecyclerView is sized to all its rows.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在 ScrollView 里也能完整显示的 GridLayoutManager: vertical scrolling is left to the outer
 * scroll view, so the RecyclerView (wrap_content) takes the height of all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

	public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	@Override
	public boolean canScrollVertically() {
		// Vertical drags therefore go to the enclosing scroll container.
		return false;
	}

	@Override
	public boolean isAutoMeasureEnabled() {
		return true;
	}
}
