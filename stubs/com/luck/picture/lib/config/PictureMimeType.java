/*
 * Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib.config;

/** Media kinds offered by the picker. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** The MIME filter of the system picker for a media kind. */
    public static String toMimeFilter(int mimeType) {
        return mimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*";
    }
}
