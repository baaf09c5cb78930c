/*
 * Same check as NoDoubleClickUtils with a 1000 ms window. It keeps its own static timestamp, so
 * the two classes never affect each other.
 */
package com.brameria.hshhylyh.util;

/**
 * 名称：点击间隔工具类 <br>
 * <p>
 * 描述：防止重复点击 <br>
 *
 */
public class NoDoubleClickUtils2 {
    private static long lastClickTime;
    private static final int SPACE_TIME = 1000;

    public static void initLastClickTime() {
        // With the time at zero, the next check compares against the epoch, so it returns false.
        lastClickTime = 0L;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // For example, with the last click at 1000 and now at 1900, the gap is 900 ≤ 1000, so it
        // returns true. Every call moves the timestamp forward, so the window restarts from each
        // tap.
        boolean isDouble = currentTime - lastClickTime <= SPACE_TIME;
        //每次点击都将lastClickTime重置为当前点击时间
        lastClickTime = currentTime;
        return isDouble;
    }
}
