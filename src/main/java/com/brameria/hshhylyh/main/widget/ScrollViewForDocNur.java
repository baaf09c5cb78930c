/*
 * ScrollView that shows or hides a caller-supplied header view as two other views move on screen,
 * and snaps the scroll position after a fling has settled. Every touch and scroll compares the
 * screen positions of the views given to setllTop and toggles the header. A background thread
 * posts a message every 50 ms; the handler, on the view's looper, compares successive scrollY
 * samples. Once the last touch was an UP and two samples match, it animates scrollY to either the
 * top or maxScollHeight. Touch handling and the handler share lastTouchAction and
 * lastDetectScrollY.
 */
package com.brameria.hshhylyh.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Description: 自定义悬浮头部ScrollView
 **/
public class ScrollViewForDocNur extends ScrollView {
    //滚动停止检测
    private Context context;
    /**
     * Controls the detection thread's loop; it is set true in the constructor and false on detach.
     */
    private boolean needDetect = false;
    /* 第一次检测到滚动 */
    private final static int DETECT_SCROLL_INIT = -1;
    /* 未检测滚动状态 */
    private final static int DETECT_SCROLL_INVALID = -2;
    /* 最后检测到的scrollY位置 */
    private int lastDetectScrollY = DETECT_SCROLL_INVALID;
    /* 检测线程 */
    private DetectThread detectThread;
    /**
     * Masked action of the most recent touch event; the handler only snaps once this is ACTION_UP.
     */
    private int lastTouchAction;
    VelocityTracker mVelocityTracker;
    /**
     * Snap target and threshold for animScrollY; positions past half of it snap to it, the rest to
     * 0.
     */
    private int maxScollHeight;


    // 必须定义的构造函数
    public ScrollViewForDocNur(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Over-scroll is allowed in every case, so the content can be pulled past its edges.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        this.context = context;

        /** 开启滚动停止检测*/
        needDetect = true;
        // The polling thread starts with the view, so each instance runs its own detector from
        // construction until detach.
        detectThread = new DetectThread();
        detectThread.start();
    }

    public ScrollViewForDocNur(Context context) {
        this(context, null);
    }

    public ScrollViewForDocNur(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Recorded before the event is passed on, so the handler sees ACTION_UP as soon as the
        // finger lifts.
        lastTouchAction = (ev.getAction() & MotionEvent.ACTION_MASK);
        // Reset to INIT on every touch, which rearms detection; the first sample after that can
        // only be recorded, not matched.
        lastDetectScrollY = DETECT_SCROLL_INIT;
        // Only viewTop2 is checked, so setllTop must supply all three views together before
        // touches arrive.
        if (viewTop2 != null) {
            int[] location = new int[2];
            viewTop2.getLocationOnScreen(location);
            Log.e("log", "顶部locationx" + location[0] + "locationy" + location[1]);
            int locationY = location[1]; // view的y坐标

            int[] location2 = new int[2];
            viewTop3.getLocationOnScreen(location2);
            int locationx2 = location2[0];
            int locationy2 = location2[1];
            Log.e("log", "左#locationx" + locationx2 + "#locationy" + locationy2);
            int bottom2 = viewTop3.getBottom();
            Log.e("log", "左Bottom2" + bottom2);
            // Worked example: title at screen y 50 with bottom 100 gives a threshold of 150, so a
            // center view at y 120 shows the header and one at y 200 hides it.
            if (locationY < (locationy2+bottom2) ) {
                Log.e("log", "只i系那个了");
                viewTop.setVisibility(VISIBLE);
            } else {
                viewTop.setVisibility(GONE);
            }


        }
        Log.e("log", "SC执行了dispatchTouchEvent()");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("log", "SC执行了onInterceptTouchEvent");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e("log", "SC执行了onInterceptTouchEvent");
        return super.onTouchEvent(ev);

    }

    /**
     * Repeats the header check from dispatchTouchEvent, so the header also updates while content
     * scrolls with no finger down.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (viewTop2 != null) {
            int[] location = new int[2];
            viewTop2.getLocationOnScreen(location);
            Log.e("log", "顶部locationx" + location[0] + "locationy" + location[1]);

            int locationY = location[1]; // view的y坐标

            int[] location2 = new int[2];
            viewTop3.getLocationOnScreen(location2);
            int locationx2 = location2[0];
            int locationy2 = location2[1];
            Log.e("log", "左#locationx" + locationx2 + "#locationy" + locationy2);
            int bottom2 = viewTop3.getBottom();
            Log.e("log", "左Bottom2" + bottom2);


            if (locationY < (locationy2+bottom2) ) {
                Log.e("log", "只i系那个了");
                viewTop.setVisibility(VISIBLE);
            } else {
                viewTop.setVisibility(GONE);
            }


        }
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * 动态调用scrollY属性改变滚动位置
     */
    private void animScrollY() {
        // Snaps only when scrollY is strictly between 0 and maxScollHeight. With a max of 400, 250
        // goes to 400, 150 goes to 0, and 200 also goes to 0 because the test is strictly greater
        // than half.
        int thisScrollY = getScrollY();
        Log.d("log2", "thisScrollY===" + thisScrollY);
        if (thisScrollY != 0 && (thisScrollY < maxScollHeight)) {
            ValueAnimator animator;
            thisScrollY = (thisScrollY > maxScollHeight / 2) ? maxScollHeight : 0;//进行自动滚动
            // With one target value, the animator starts from the current scrollY and drives the
            // scrollY property to the target over 200 ms.
            animator = ObjectAnimator.ofInt(this, "scrollY",new int[] {thisScrollY});
            Log.d("log2", "scrollY===" + thisScrollY);

            animator.setDuration(200);
            animator.setEvaluator(new IntEvaluator());
            animator.start();
        }
    }



    /**
     * Clearing the flag ends the thread's loop after its current sleep, which stops further
     * messages to the handler.
     */
    @Override
    protected void onDetachedFromWindow() {
        needDetect = false;
        detectThread = null;
        super.onDetachedFromWindow();

    }

    /**
     * Sets detection to idle, so no snap happens until the next touch rearms it.
     */
    public void invalidScroll() {
        lastDetectScrollY = DETECT_SCROLL_INVALID;
    }

    private LinearLayout viewTop;
    private LinearLayout viewTop2;
    private LinearLayout viewTop3;
    /**
     * Stores the header that is toggled (ll_top), the view whose screen y is tested (ll_center)
     * and the view whose top plus bottom gives the threshold (ll_title).
     */
    public void setllTop(LinearLayout ll_top, LinearLayout ll_center, LinearLayout ll_title) {
        this.viewTop = ll_top;
        this.viewTop2 = ll_center;
        this.viewTop3 = ll_title;
    }
    /**
     * 滚动停止检测线程 检测到ScrollView不滚动(停止)了执行动画
     */
    class DetectThread extends Thread {
        private Message msg;

        /**
         * Runs until needDetect is false. An interrupted sleep is only printed, and the loop still
         * sends the next message.
         */
        public void run() {
            while (needDetect) {
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The message is empty; it only wakes the handler so that scroll sampling runs on
                // the handler's looper and not on this thread.
                msg = handler.obtainMessage();
                msg.sendToTarget();
            }
        }
    }

    /**
     * A Handler built with no argument uses the looper of the thread that constructs the view, so
     * getScrollY and animations run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int thisScrollY = getScrollY();
            // While idle, samples are ignored; only a touch that set INIT starts the sampling.
            if (lastDetectScrollY != DETECT_SCROLL_INVALID) {
                // 当前位置没有滚动
                // 且触碰操作已经结束
                if (lastTouchAction == MotionEvent.ACTION_UP && lastDetectScrollY == thisScrollY) {
                    // A finger that is up and two equal samples 50 ms apart mean scrolling has
                    // stopped. Going back to idle keeps the snap from repeating on later ticks.
                    Log.d("log2", "handler===animScrollY()执行");
                    animScrollY();
                    lastDetectScrollY = DETECT_SCROLL_INVALID;
                } else {
                    // Either the finger is still down or the position moved, so the current
                    // position becomes the baseline for the next tick.
                    lastDetectScrollY = thisScrollY;
                }
            }
        }
    };

}
