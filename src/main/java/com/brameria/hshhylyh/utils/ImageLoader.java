/*
 * Loads local files or http(s) images into ImageViews on a fixed-size thread pool and caches
 * decoded bitmaps in memory by path. loadImage serves cache hits at once; otherwise it queues a
 * decode task in a deque and submits a pool job that takes one task from the front (FIFO) or the
 * back (LIFO). Results reach the view on the main thread, and only while the view's tag still
 * equals the requested path.
 */
package com.brameria.hshhylyh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 图片列表用的图片加载器:本地路径或http地址,内存缓存(LruCache),固定线程数的线程池,
 * 任务按FIFO或LIFO(后加入的先加载,滑动列表时先显示当前屏)顺序执行。
 * ImageView的tag记录它当前要显示的地址,复用的ImageView不会显示旧图。
 */
public class ImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	/**
	 * Created once by getInstance; later calls return it whatever arguments they pass.
	 */
	private static ImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool;
	private final LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<Runnable>();
	private final Type type;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		this.type = type == null ? Type.LIFO : type;
		// The cache limit is in bytes, one eighth of the heap limit; e.g. a 256 MB heap gives a 32
		// MB cache.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes so the units match cacheSize.
				return value.getRowBytes() * value.getHeight();
			}
		};
		// A count below 1 is raised to 1.
		pool = Executors.newFixedThreadPool(threadCount < 1 ? 1 : threadCount);
	}

	/**
	 * 第一次调用时按给出的线程数和顺序创建,之后返回同一个实例
	 */
	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new ImageLoader(threadCount, type);
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// The tag is set before the empty-path return, so a reused view given an empty path makes
		// pending loads for its old path skip it.
		imageView.setTag(path);
		if (path == null || path.length() == 0) {
			return;
		}
		Bitmap cached = cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Before layout the view has no size, so the target becomes one third of the screen width
		// and a square of that.
		final int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels / 3;
		final int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : reqWidth;
		// Tasks and pool jobs are paired one to one, but each job takes whichever task the order
		// chooses, so under LIFO the most recent request runs first.
		tasks.addLast(new Runnable() {
			@Override
			public void run() {
				// Checked before decoding so no work is done for a view that now shows another
				// path.
				if (!path.equals(imageView.getTag())) {
					// ImageView已被复用去显示别的图
					return;
				}
				final Bitmap bitmap = decode(path, reqWidth, reqHeight);
				if (bitmap == null) {
					return;
				}
				// LruCache is synchronized, so pool threads can add to it directly.
				cache.put(path, bitmap);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread because the view can be rebound while
						// decoding runs.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable task = type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
				if (task != null) {
					task.run();
				}
			}
		});
	}

	private Bitmap decode(String path, int reqWidth, int reqHeight) {
		// Network data goes through the byte-array decoder; a failed download gives null there and
		// nothing is shown.
		if (path.startsWith("http://") || path.startsWith("https://")) {
			byte[] data = download(path);
			return ImageUtil.decodeSampledBitmapFromFile(data, reqWidth, reqHeight);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, which calculateInSampleSize needs.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = ImageUtil.calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private byte[] download(String urlStr) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 counts as a failure.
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
			return out.toByteArray();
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
