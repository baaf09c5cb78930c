/*
 * TextView that paints an asterisk at its left edge and then shifts its own text right to make
 * room for it. The star's size is measured once at construction and is not updated later.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class RedStarTextView extends AppCompatTextView {

    Paint paint = new Paint();
    private float dpi = 1;
    Rect rect = new Rect();

    public RedStarTextView(Context context) {
        super(context);
        init();
    }

    public RedStarTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RedStarTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#FF548AFF"));
        dpi = getContext().getResources().getDisplayMetrics().density;
        // The text size is taken at construction, so later setTextSize calls do not resize the
        // star.
        paint.setTextSize(getTextSize());
        // The asterisk bounds are used both for its vertical placement and for how far the text is
        // shifted.
        paint.getTextBounds("*", 0, 1, rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The baseline sits half a glyph height above the bottom: for height 60 and glyph height
        // 20, y is 50.
        canvas.drawText("*", 0, getHeight() - rect.height() / 2, paint);
        // Shift by the glyph width plus 3.5 dp, truncated to whole pixels; at density 2 that is 7
        // px.
        canvas.translate(rect.width() + (int) (dpi * 3.5), 0);
        Log.i("RedStarTextView", " h = " + getHeight() + " , rectH = " + rect.height() + " , dpi = " + dpi);
        super.onDraw(canvas);
    }

}
