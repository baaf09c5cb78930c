/*
 * Stand-in for com.lidroid.xutils.BitmapUtils (xUtils 2, com.lidroid): not served by any registry
 * here; only the members this app calls. Loading is done by Glide.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Shows an image from a URL or file path in a view: as the picture of an ImageView, as the
 * background of any other view.
 */
public class BitmapUtils {

    private final Context context;
    private BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        this.context = context;
    }

    public BitmapUtils configDefaultDisplayConfig(BitmapDisplayConfig config) {
        this.defaultConfig = config == null ? new BitmapDisplayConfig() : config;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
        if (container == null) {
            return;
        }
        BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultConfig;
        Context ctx = container.getContext();
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return;
        }
        // Decoding, caching and sizing are left to Glide, and only the config's loading and
        // failure drawables are passed on, unlike xUtils's own BitmapUtils, which loads and caches
        // bitmaps itself.
        RequestBuilder<Drawable> request = Glide.with(container).load(uri);
        if (config.getLoadingDrawable() != null) {
            request = request.placeholder(config.getLoadingDrawable());
        }
        if (config.getLoadFailedDrawable() != null) {
            request = request.error(config.getLoadFailedDrawable());
        }
        if (container instanceof ImageView) {
            request.into((ImageView) container);
        } else {
            request.into(new CustomViewTarget<View, Drawable>(container) {
                @Override
                protected void onResourceCleared(Drawable placeholder) {
                    view.setBackground(placeholder);
                }

                @Override
                protected void onResourceLoading(Drawable placeholder) {
                    view.setBackground(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    view.setBackground(errorDrawable);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }
            });
        }
    }
}
