package com.brameria.hshhylyh.framework.cacheimage2;

/**
 * Package-private settings for a network image loader: debug flag, log tag, cache folder, thread
 * count, connection timeout, second-level cache size and image file suffix.
 */
class Constants2 {

    public static final boolean DEBUG = true;
    public static final String TAG = "NetWorkImageView";
    public static final String IMAGE_CACHE_DIR = "kerun/pic";
    public static final int MAX_THREADS = 2;

    /**
     * HTTP connection timeout.
     */
    public static final int CONNECT_TIMEOUT = 60;

    /**
     * Capacity of Level 2 Cache: # of BitmapDrawables
     */
    public static final int LEVEL_TWO_CACHE_CAPACITY = 10;


    public static final String WHOLESALE_CONV = ".png";
}
