/*
 * Carries one preview item between screens as a Parcelable. writeToParcel writes url, bounds and
 * videoUrl, and the Parcel constructor reads them back in exactly that order; any new field must
 * keep the two in step. CREATOR is the hook Android uses to rebuild the object.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 大图预览数据：one picture for GPreviewBuilder, by its URL; bounds are where its thumbnail sits
 * on screen, for the zoom animation (empty when unknown).
 */
public class PreviewInfo implements IThumbViewInfo {
    private String url;
    /**
     * Null until setBounds is called; writeParcelable then writes a null marker, and
     * readParcelable returns null.
     */
    private Rect mBounds;
    private String videoUrl;

    public PreviewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        this.mBounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
        dest.writeString(videoUrl);
    }

    protected PreviewInfo(Parcel in) {
        url = in.readString();
        // The framework class loader of Rect is passed so that the bounds can be recreated from
        // the parcel.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    public static final Parcelable.Creator<PreviewInfo> CREATOR = new Parcelable.Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel source) {
            return new PreviewInfo(source);
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
}
