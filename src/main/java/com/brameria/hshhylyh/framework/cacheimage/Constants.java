/*
 * Package-only settings for the image cache: debug switch, log tag, cache folder, file suffix,
 * timeout, cache capacity and a two-thread download cap.
 */
package com.brameria.hshhylyh.framework.cacheimage;

class Constants {
	public static final boolean DEBUG = true;
	public static final String TAG = "NetWorkImageView";
	public static final String IMAGE_CACHE_DIR = "kerun/pic";
	public static final String WHOLESALE_CONV = ".png";
	public static final int CONNECT_TIMEOUT = 60;
	public static final int LEVEL_TWO_CACHE_CAPACITY = 10;
	// 最大同时下载线程数 ，默认2
	public static final int MAX_THREADS = 2;
}
