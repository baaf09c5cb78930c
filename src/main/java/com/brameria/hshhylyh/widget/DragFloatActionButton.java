/*
 * An image button that can be dragged inside its parent and, when released after a drag, slides to
 * the nearer horizontal edge. ACTION_DOWN records the touch point and the parent's size, and
 * ACTION_MOVE shifts the view by the raw-coordinate delta and clamps it. ACTION_UP then starts the
 * edge animation. These steps share lastX/lastY, isDrag and the cached parent size, so each move
 * relies on the down that came before it, and a drag consumes the gesture so no click fires.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;

public class DragFloatActionButton extends AppCompatImageButton {
    /**
     * Holds the last raw screen position seen. Raw coordinates are used because the view moves
     * under the finger, so its local coordinates would shift with every step.
     */
    private int lastX;
    private int lastY;

    private static final String TAG = "DragButton";
    private boolean isDrag;
    private ViewGroup parent;
    /**
     * Parent height minus 120, read again on each ACTION_DOWN. It serves as the bottom limit for
     * the button.
     */
    private int parentHeight;
    private int parentWidth;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                setAlpha(0.9f);
                setPressed(true);
                //设置父控件不拦截子控件事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;

                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    // Read on every gesture, so a resized parent is picked up on the next touch.
                    parentHeight = parent.getHeight() - 120;
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.9f);
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // A move of 2 px or less does not mark a drag, so a slightly shaky tap still
                // counts as a click. For example, dx=1 and dy=2 give sqrt(5), which truncates to
                // 2, so no drag.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);

                if (distance > 2) {
                    if (!isDrag)
                        isDrag = true;
                }

                //计算出当前View应该所处的位置
                float positionX = getX() + dx;
                float positionY = getY() + dy;

                //不允许拖出父控件范围
                if (positionX < 0) {
                    positionX = 0;
                } else if (positionX > parentWidth - getWidth()) {
                    positionX = parentWidth - getWidth();
                }
                // Keeps y between 120 and parentHeight minus the button height. With a parent 1000
                // high, parentHeight is 880, so a 100-high button stays within y 120 to 780.
                if (positionY < 120) {
                    positionY = 120;
                } else if (positionY + getHeight() > parentHeight) {
                    positionY = parentHeight - getHeight();
                }

                setX(positionX);
                setY(positionY);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:

                // isDrag stays true until the next ACTION_DOWN, so the return below consumes the
                // whole gesture after a drag. Without a drag, super handles the press state and
                // the click.
                if (isDrag) {
                    setPressed(false);//重置按钮的状态
                    moveHide(rawX);
                }
                break;
        }
        //当我们拖动View时，不再让该View进行点击事件(点击事件在View中会最终执行performClick()方法)
        return isDrag || super.onTouchEvent(event);
    }

    /**
     * Chooses the side by comparing the finger's raw x with half the parent width. xBy moves the
     * button by the remaining gap: with a parent 1080 wide and a 100-wide button at x=700, it ends
     * at x=980 after 500 ms.
     */
    private void moveHide(int rawX) {
        //抬起手的时候吸附到较近的一侧
        if (rawX >= parentWidth / 2) {
            //靠右吸附
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
        } else {
            //靠左吸附
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(-getX()).start();
        }
    }
}
