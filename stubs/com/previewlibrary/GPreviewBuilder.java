/*
 * Stand-in for com.previewlibrary.GPreviewBuilder (ZoomPreviewPicture, com.previewlibrary): not
 * served by any registry here; only the members this app calls.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/** Opens {@link GPreviewActivity} over a list of images, starting at one of them. */
public final class GPreviewBuilder {

    public enum IndicatorType {
        Dot,
        Number
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        ArrayList<String> urls = new ArrayList<>();
        if (imgUrls != null) {
            for (T info : imgUrls) {
                // Only each item's URL is passed on, so its bounds and video URL never reach the
                // preview, unlike the library, which hands over the items themselves.
                urls.add(info == null ? null : info.getUrl());
            }
        }
        intent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.EXTRA_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.EXTRA_TYPE, type == null ? IndicatorType.Number.name() : type.name());
        return this;
    }

    public void start() {
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
