package com.brameria.hshhylyh.utils;


public class VideoNoDoubleClickUtils {
    private static long lastClickTime;
    private final static int SPACE_TIME = 1000;

    /**
     * Resetting to 0 makes the next isDoubleClick return false.
     */
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    // True when called again within SPACE_TIME ms of the previous call
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        isClick2 = currentTime - lastClickTime <= SPACE_TIME;
        // Every call restarts the window, so taps steadily under 1000 ms apart all count as
        // double.
        lastClickTime = currentTime;
        return isClick2;
    }

}
