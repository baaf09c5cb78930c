/*
 * Stand-in for com.umeng.socialize.media.UMImage (UMeng share SDK, com.umeng.umsdk:share-core/share-wx):
 * not served by any registry here; only the members this app calls.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: from a URL, a file, a resource or a bitmap. */
public class UMImage extends BaseMediaObject {
    private File file;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File asFileImage() {
        return file;
    }

    public int asResImage() {
        return resId;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }

    /** True when the image is a web address (it can be shared as text). */
    public boolean isUrlImage() {
        return mUrl != null && (mUrl.startsWith("http://") || mUrl.startsWith("https://"));
    }
}
