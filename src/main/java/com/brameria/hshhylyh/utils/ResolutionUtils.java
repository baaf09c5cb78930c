package com.brameria.hshhylyh.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ResolutionUtils {

    /**
     * Returns pixels of the default display in the current orientation, so width and height swap
     * on rotation.
     */
    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;

    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Same as getScreenWidth: width of the default display in pixels.
     */
    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Same as getScreenHeight: height of the default display in pixels.
     */
    public static int getHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * dp to px with the display density, rounded to the nearest pixel (3.0 density: 50dp -> 150px).
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
