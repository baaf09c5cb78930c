/*
 * A Glide transformation: transform crops the picture to the requested size, then paints the
 * cropped bitmap through a shader into a pooled bitmap, filling only a rounded rectangle. equals,
 * hashCode and updateDiskCacheKey all depend only on radius. Glide therefore treats two instances
 * with the same radius as the same transformation for its memory and disk caches.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片：Glide transformation that centre-crops the picture to the target size and rounds all
 * four corners by radius pixels.
 */
public class CornerTransform extends BitmapTransformation {
    /**
     * Prefix of the cache key; changing it makes Glide miss disk-cached results that were stored
     * under the old key.
     */
    private static final String ID = "com.tencent.qcloud.tuikit.tuichat.CornerTransform";

    private final float radius;

    /**
     * The context is not kept; only radius affects the output and the cache key.
     */
    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 with alpha enabled lets the pixels outside the rounded corners stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP tiling never shows, because the rounded rectangle covers exactly the size of
        // the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
