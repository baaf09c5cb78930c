/*
 * Stand-in for com.previewlibrary.enitity.IThumbViewInfo (ZoomPreviewPicture, com.previewlibrary):
 * not served by any registry here; only the members this app calls.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One image handed to the preview: its address, and where its thumbnail sits on screen. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
