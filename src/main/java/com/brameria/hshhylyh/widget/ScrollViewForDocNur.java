/*
 * ScrollView that, once the finger is up and scrolling has stopped, animates to scrollY 0 or
 * maxScollHeight, whichever half it is in. A background thread sends a message every 50 ms to a
 * handler. The handler compares the current scrollY with the last sample. Every touch event resets
 * the sample. On each touch and scroll it also shows or hides viewTop, based on where viewTop2
 * sits on screen relative to viewTop3. The sampling thread starts in the constructor and stops
 * after onDetachedFromWindow.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 自定义的scrollview类，手指up且已经停止滑动后执行回弹动画
 */
public class ScrollViewForDocNur extends ScrollView {
    private boolean needDetect = false;
    /**
     * Holds DETECT_SCROLL_INVALID (-2) when no check is pending, DETECT_SCROLL_INIT (-1) right
     * after a touch event, and otherwise the last sampled scrollY.
     */
    private int lastDetectScrollY = DETECT_SCROLL_INVALID;
    private static final int DETECT_SCROLL_INVALID = -2;
    private DetectThread detectThread;
    private static final int DETECT_SCROLL_INIT = -1;
    private LinearLayout viewTop;
    private LinearLayout viewTop2;
    private LinearLayout viewTop3;
    private Context context;
    private int lastTouchAction;
    private int maxScollHeight;
    VelocityTracker mVelocityTracker;
    /**
     * Bound to the looper of the thread that creates the view, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int thisScollY = ScrollViewForDocNur.this.getScrollY();
            // 1 is ACTION_UP. For a lift at scrollY 300, the first tick sees -1 and stores 300.
            // The next tick sees 300 again and animates.
            if (lastDetectScrollY != DETECT_SCROLL_INVALID && lastTouchAction == 1 && lastDetectScrollY == thisScollY) {
                //Scroll is not going now && touch ended && detect is valid
                Log.d("log2", "handler===" + "animScrollY()执行");
                animScrollY();
                // Reset so the animation runs once per gesture.
                lastDetectScrollY = DETECT_SCROLL_INVALID;
            } else {
                // While invalid, ticks do nothing until the next touch event.
                if (lastDetectScrollY != DETECT_SCROLL_INVALID) {
                    //Scroll is going now
                    lastDetectScrollY = thisScollY;
                }
            }
        }

    };


    public ScrollViewForDocNur(Context context) {
        this(context, null);
    }

    public ScrollViewForDocNur(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewForDocNur(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        this.context = context;
        needDetect = true;
        detectThread = new DetectThread();
        detectThread.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking removes the pointer index bits, so the comparison against ACTION_UP works.
        lastTouchAction = (ev.getAction() & MotionEvent.ACTION_MASK/**去掉触点索引信息，只保留单纯的动作*/
        );
        // Every touch event restarts stop detection.
        lastDetectScrollY = DETECT_SCROLL_INIT;
        // setllTop sets all three views together, so a non-null viewTop2 implies the others were
        // passed in too.
        if (viewTop2 != null) {
            int[] location = new int[2];
            viewTop2.getLocationOnScreen(location);
            //获取在整个屏幕内的绝对坐标
            Log.e("log", "顶部locationx" + location[0] + "locationy" + location[1]);

            int[] locationviewTop3 = new int[2];
            viewTop3.getLocationOnScreen(locationviewTop3);
            Log.e("log", "左#locationx" + locationviewTop3[0] + "#locationy" + locationviewTop3[1]);
            int viewTop3Bottom = viewTop3.getBottom();
            Log.e("log", "左Bottom2" + viewTop3Bottom);

            // getBottom is relative to viewTop3's parent and is added to a screen y; viewTop is
            // shown while viewTop2 lies above that sum.
            if (location[1] < locationviewTop3[1] + viewTop3Bottom) {
                Log.e("log", "只i系那个了");
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
        }
        Log.e("log","SC执行了dispatchTouchEvent()");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        Log.e("log","SC执行了onInterceptTouchEvent");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e("log","SC执行了onInterceptTouchEvent");
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The same check runs on every scroll change, so it also follows flings and animations.
        if (viewTop2 != null) {
            int[] location = new int[2];
            viewTop2.getLocationOnScreen(location);
            //获取在整个屏幕内的绝对坐标
            Log.e("log", "顶部locationx" + location[0] + "locationy" + location[1]);

            int[] locationviewTop3 = new int[2];
            viewTop3.getLocationOnScreen(locationviewTop3);
            Log.e("log", "左#locationx" + locationviewTop3[0] + "#locationy" + locationviewTop3[1]);
            int viewTop3Bottom = viewTop3.getBottom();
            Log.e("log", "左Bottom2" + viewTop3Bottom);

            if (location[1] < locationviewTop3[1] + viewTop3Bottom) {
                Log.e("log", "只i系那个了");
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);

    }

    /**
     * 如果既不在顶部也不在底部，则在手指up且已经停止滑动后执行回弹动画
     */
    private void animScrollY() {
        //回弹逻辑
        int thisScrollY = this.getScrollY();
        Log.d("log2", "thisScrollY===" + thisScrollY);
        int transY;
        // Runs only strictly between 0 and the maximum: with a maximum of 400, scrollY 150 or 200
        // goes to 0 and 250 goes to 400.
        if (thisScrollY != 0 && thisScrollY < maxScollHeight) {
            //没在顶部，也没在底部
            if (thisScrollY <= maxScollHeight / 2) {
                transY = 0;
            } else {
                transY = maxScollHeight;
            }
            // A single target value animates from the current scrollY, over 200 ms, through the
            // scrollY property.
            final ValueAnimator animator = ObjectAnimator.ofInt(ScrollViewForDocNur.this, "scrollY", new int[]{transY});
            Log.d("log2", "scrollY===" + transY);
            animator.setDuration(200);
            animator.setEvaluator(new IntEvaluator());
            animator.start();
        }
    }

    private Message msg;

    class DetectThread extends Thread {
        @Override
        public void run() {
            while (needDetect) {
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The message is created on this thread and delivered on the handler's thread.
                msg = handler.obtainMessage();
                msg.sendToTarget();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop after at most one more sleep and one more message.
        needDetect = false;
        detectThread = null;
        super.onDetachedFromWindow();
    }

    /**
     * 使回弹动画无效
     */
    public void invalidScroll() {
        // Cancels a pending snap until the next touch event resets detection.
        lastDetectScrollY = DETECT_SCROLL_INVALID;
    }


    /**
     * All three must be non-null for the visibility toggling to work.
     */
    public void setllTop(LinearLayout llTop, LinearLayout llTop2, LinearLayout llTop3) {
        viewTop = llTop;
        viewTop2 = llTop2;
        viewTop3 = llTop3;

    }
}
