/*
 * Downloads one image per call on its own new thread and posts the result to the main thread.
 * Subclasses receive handleImage with the bitmap or handleToast with a message.
 */
package com.brameria.hshhylyh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载网络图片,结果在主线程交给handleImage;失败时在主线程调用handleToast
 */
public abstract class NetImageUtils {

	private static final int TIMEOUT = 10 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 下载失败时的提示 */
	public abstract void handleToast(String toastMsg);

	/** 下载成功 */
	public abstract void handleImage(Bitmap bm);

	public void getImageFromNet(final String urlStr) {
		// A blank address reports straight away on the calling thread, without starting a thread.
		if (urlStr == null || urlStr.trim().length() == 0) {
			handleToast("图片地址为空");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(urlStr.trim());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null bitmap covers a non-200 status, an I/O error and data that is not
						// an image.
						if (bitmap != null) {
							handleImage(bitmap);
						} else {
							handleToast("图片加载失败");
						}
					}
				});
			}
		}).start();
	}

	private Bitmap download(String urlStr) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			// Any status other than 200 is treated as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			byte[] data = out.toByteArray();
			// Downsamples by a power of two until either side no longer exceeds 720×1280 after
			// another halving, so large images are not decoded at full size.
			return ImageUtil.decodeSampledBitmapFromFile(data, 720, 1280);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
