/*
 * Stand-in for com.luck.picture.lib.config.PictureConfig (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib.config;

/** Request code, selection modes, media types and the result extra. */
public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    /** Extra of the result Intent holding an ArrayList of LocalMedia (checked first). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
