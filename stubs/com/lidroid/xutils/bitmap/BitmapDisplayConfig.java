/*
 * Stand-in for com.lidroid.xutils.bitmap.BitmapDisplayConfig (xUtils 2, com.lidroid): not served by
 * any registry here; only the members this app calls.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/** What BitmapUtils shows while an image loads and when it fails. */
public class BitmapDisplayConfig {

    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }
}
