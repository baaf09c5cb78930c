/*
 * Loads image URLs into ImageViews through Glide with different options: circle crop, plain, or
 * plain with a caller-supplied resource. Every method skips a null ImageView, normalizes the URL
 * with clean(), picks a RequestManager with with(), then applies its own request options.
 */
package com.pridatec.oasismedical.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片显示(Glide):
 * displayImage 圆形头像;displayImageByNo 原样显示(不裁圆);displayImageByNoHead 原样显示,
 * 地址为空或失败时留空白;displayImageNormal 原样显示,不用占位图;displayImageByDefult 原样显示,
 * 占位与失败用给定的图片资源。
 */
public class RoundBitmapUtil {

	private static RoundBitmapUtil instance;

	/** 加载中与失败时的浅灰占位 */
	private final Drawable placeholder = new ColorDrawable(Color.parseColor("#EEEEEE"));

	private RoundBitmapUtil() {
	}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized RoundBitmapUtil getInstance() {
		if (instance == null) {
			instance = new RoundBitmapUtil();
		}
		return instance;
	}

	private static String clean(String url) {
		// Blank or whitespace-only addresses become null, so Glide sees a missing model and shows
		// the fallback instead of attempting a request; other addresses are trimmed, e.g. " a.jpg
		// " becomes "a.jpg".
		return url == null || url.trim().length() == 0 ? null : url.trim();
	}

	private static RequestManager with(ImageView imageView, Context context) {
		if (context != null) {
			// The application context is preferred, so the request is bound to the application
			// rather than to an Activity's lifecycle; with no context given, the ImageView's
			// application context is used.
			return Glide.with(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return Glide.with(imageView.getContext().getApplicationContext());
	}

	/** 圆形显示 */
	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, null);
	}

	/** 圆形显示 */
	public void displayImage(String url, ImageView imageView, Context context) {
		if (imageView == null) {
			return;
		}
		with(imageView, context).load(clean(url))
				.apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder).fallback(placeholder))
				.into(imageView);
	}

	/** 原样显示(不裁圆),占位为浅灰 */
	public void displayImageByNo(String url, ImageView imageView) {
		displayImageByNo(url, imageView, null);
	}

	/** 原样显示(不裁圆),占位为浅灰 */
	public void displayImageByNo(String url, ImageView imageView, Context context) {
		if (imageView == null) {
			return;
		}
		with(imageView, context).load(clean(url))
				.apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
				.into(imageView);
	}

	/** 原样显示,地址为空或加载失败时清空图片 */
	public void displayImageByNoHead(String url, ImageView imageView, Context context) {
		if (imageView == null) {
			return;
		}
		// With no placeholder, error or fallback set, a blank address or a failed load leaves the
		// view without an image.
		with(imageView, context).load(clean(url)).into(imageView);
	}

	/** 原样显示,不使用占位图 */
	public void displayImageNormal(String url, ImageView imageView, Context context) {
		if (imageView == null) {
			return;
		}
		// dontAnimate skips Glide's transition, so the image appears at once when it loads.
		with(imageView, context).load(clean(url)).apply(new RequestOptions().dontAnimate()).into(imageView);
	}

	/** 原样显示,加载中、地址为空或失败时显示defaultRes */
	public void displayImageByDefult(String url, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		// The resource id is used for all three states; this overload always takes the ImageView's
		// context, since it has no context parameter.
		with(imageView, null).load(clean(url))
				.apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes))
				.into(imageView);
	}
}
