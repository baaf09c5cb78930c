/*
 * Tiles sit five to a row in a GridLayout. addCommonView computes each tile's width from the
 * caller's width and spacing, and sets its margins from the tile's position in its row. Tiles must
 * therefore be added in display order, with clear called before refilling; otherwise later tiles'
 * margins fall on the wrong columns.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * 成员宫格：a grid of member tiles, five to a row. Each tile added with addCommonView gets an
 * equal share of the given width, less the spacing between tiles.
 */
public class MyGridLayout extends GridLayout {
    private static final int COLUMNS = 5;

    public MyGridLayout(Context context) {
        this(context, null);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tile.
     *
     * @param view  the tile
     * @param width the width the grid has, in px
     * @param space the space between two tiles, in px
     */
    public void addCommonView(View view, int width, int space) {
        // For example, width 1000 and space 20 give (1000 - 80) / 5 = 184 per tile; a width below
        // four spaces gives 0 rather than a negative size.
        int tileWidth = Math.max(0, (width - space * (COLUMNS - 1)) / COLUMNS);
        int index = getChildCount();
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = tileWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The fifth tile of each row (index 4, 9 and so on) gets no right margin, so five tiles
        // plus four gaps fill the width exactly.
        params.rightMargin = index % COLUMNS == COLUMNS - 1 ? 0 : space;
        params.bottomMargin = space;
        // A view can have only one parent, and addView throws if the view still has one, so the
        // view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, params);
    }

    /** 清除掉之前已有的子View. */
    public void clear() {
        removeAllViews();
    }
}
