/*
 * Draws a divider drawable along the bottom of each visible RecyclerView child, spanning the
 * list's width inside its horizontal padding.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.hshhylyh.R;

public class RclDividerItemDecoration extends RecyclerView.ItemDecoration{
    private Drawable mDivider;

    public RclDividerItemDecoration(Context context){
        // Loaded once and reused for every child by changing its bounds.
        mDivider = context.getResources().getDrawable(R.drawable.shape_recycleview_line);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++){
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // For a child bottom of 200, a bottom margin of 4 and a drawable height of 2, the
            // divider covers y 204 to 206.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }

}
