/*
 * Shows network images in ImageViews through Glide with loading and error drawables, and
 * compresses bitmaps to a size limit. Each getInstance call returns a new object that stores the
 * drawables to use; the static helpers need no instance.
 */
package com.brameria.hshhylyh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 网络图片显示(Glide,带加载中/失败占位图)与图片压缩
 */
public class BitmapUtil {

	private final Context context;
	private final int loadingRes;
	private final int failRes;

	private BitmapUtil(Context context, int loadingRes, int failRes) {
		// Keeps the application context when one exists, so the instance does not hold on to an
		// Activity and Glide requests follow the application lifecycle.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.loadingRes = loadingRes;
		this.failRes = failRes;
	}

	/**
	 * @param loadingRes
	 *            加载中显示的图片资源
	 * @param failRes
	 *            地址为空或加载失败时显示的图片资源
	 */
	public static BitmapUtil getInstance(Context context, int loadingRes, int failRes) {
		return new BitmapUtil(context, loadingRes, failRes);
	}

	public void display(ImageView imageView, String url) {
		if (imageView == null) {
			return;
		}
		// fallback is what Glide shows when the model is null; together with error this shows
		// failRes for both a blank address and a failed load.
		RequestOptions options = new RequestOptions().placeholder(loadingRes).error(failRes).fallback(failRes);
		// A blank address is passed as null so that it takes the fallback path instead of being
		// requested.
		Glide.with(context).load(url == null || url.trim().length() == 0 ? null : url.trim())
				.apply(options).into(imageView);
	}

	/**
	 * 同ImageUtil.getimage:采样读取本地图片并压缩到100KB以内
	 */
	public static Bitmap getimage(String srcPath) {
		return ImageUtil.getimage(srcPath);
	}

	/**
	 * JPEG质量逐步降低,把图片压缩到size KB以内(质量最低到10)
	 */
	public static Bitmap compressImage(Bitmap image, int size) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops 100, 90, ... down to 10; e.g. with size 100 and 150 KB at quality 100, the
		// image is encoded again at 90 and so on. Integer division means 100.9 KB counts as 100
		// and stops the loop, and at quality 10 the loop stops even when the result is still
		// larger.
		while (baos.toByteArray().length / 1024 > size && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Returns a new bitmap decoded from the JPEG bytes, so the result has lost quality and has
		// no alpha.
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
