/*
 * Supplies item offsets from one pixel value given at construction, applied the same way each time
 * RecyclerView asks for an item's offsets.
 */
package com.brameria.hshhylyh.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的间距: space px to the left, right and below every item, and above the first.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private final int space;

	public SpacesItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = space;
		outRect.right = space;
		outRect.bottom = space;
		// Only adapter position 0 gets a top gap; later items rely on the bottom gap of the item
		// above, so the gap between rows is one space rather than two.
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.top = space;
		} else {
			outRect.top = 0;
		}
	}
}
