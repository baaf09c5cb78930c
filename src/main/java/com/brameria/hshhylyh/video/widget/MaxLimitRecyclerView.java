/*
 * RecyclerView whose measured height is capped. onMeasure replaces the parent's height spec with
 * an at-most spec of maxHeight, which starts at 200dp converted to pixels (600 px at density 3).
 */
package com.brameria.hshhylyh.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 限制最大高度的 RecyclerView（视频画面上的聊天列表不超过 200dp 高）
 */
public class MaxLimitRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The value is in pixels, and zero or less removes the cap. requestLayout makes the new limit
     * apply at the next measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // This replaces even an exact spec, so the list is never taller than maxHeight and
            // shrinks to its content below that.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
