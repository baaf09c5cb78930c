// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A FrameLayout that never measures wider than maxWidthPx (0: no limit). */
public class MaxWidthFrameLayout extends FrameLayout {
    public int maxWidthPx;

    public MaxWidthFrameLayout(Context context) {
        super(context);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidthPx > 0) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            if (mode == View.MeasureSpec.UNSPECIFIED || size > maxWidthPx) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidthPx, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
