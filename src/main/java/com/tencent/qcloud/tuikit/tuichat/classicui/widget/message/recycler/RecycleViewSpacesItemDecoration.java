/*
 * getItemOffsets reads the item's adapter position and the list's orientation each time it is
 * asked. It keeps no state other than the fixed space, so it follows orientation changes on its
 * own.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：puts space (px) between neighbouring items, to the right of each item in a
 * horizontal list and below each item in a vertical one; the last item gets none.
 */
public class RecycleViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /** Passed as the space by the common-phrase popup: 1px between rows. */
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private final int space;

    public RecycleViewSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION covers views being removed; position >= count-1 skips the last item. For
        // example, with 5 items, positions 0 to 3 get the space and position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A layout manager that is not a LinearLayoutManager counts as vertical, so the space goes
        // below the item.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
