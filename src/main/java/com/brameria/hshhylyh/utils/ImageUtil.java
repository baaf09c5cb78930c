/*
 * Reads local images with downsampling, lowers JPEG quality until the image is under a size limit,
 * saves bitmaps as JPEG files and turns gallery Uris into file paths. Each decoder reads the image
 * bounds first and then decodes once with the sample size it chose.
 */
package com.brameria.hshhylyh.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、压缩、保存工具
 */
public class ImageUtil {

	/** 读图时长边不超过的像素 */
	private static final int MAX_SIDE = 1280;
	/** getimage读图的目标尺寸 */
	private static final float TARGET_HEIGHT = 800f;
	private static final float TARGET_WIDTH = 480f;
	/** compressImage压缩到的最大大小(KB) */
	private static final int MAX_KB = 100;

	/**
	 * 读取本地图片(按长边不超过1280像素采样),文件不存在或不是图片时为null
	 */
	public static Bitmap ParseBitmap(String path) {
		// Also false for directories and for missing files.
		if (path == null || path.length() == 0 || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Doubles the sample rate until the long side fits; e.g. 4000 px: 4000 > 1280, 2000 >
		// 1280, 1000 fits, so sample = 4.
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 同ParseBitmap
	 */
	public static Bitmap parseBitmap(String path) {
		return ParseBitmap(path);
	}

	/**
	 * 按 480x800 比例采样读取本地图片,再压缩到100KB以内;读取失败为null
	 */
	public static Bitmap getimage(String srcPath) {
		if (srcPath == null || !new File(srcPath).isFile()) {
			return null;
		}
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int sampleSize = 1;
		// Landscape images are scaled by width, portrait and square ones by height, with integer
		// division; e.g. 1920×1080 gives 1920/480 = 4, and 1080×1920 gives (int) 2.4 = 2.
		if (w > h && w > TARGET_WIDTH) {
			sampleSize = (int) (w / TARGET_WIDTH);
		} else if (w <= h && h > TARGET_HEIGHT) {
			sampleSize = (int) (h / TARGET_HEIGHT);
		}
		// Keeps the sample rate at least 1, as inSampleSize expects.
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);
	}

	/**
	 * JPEG质量逐步降低,压缩到100KB以内(质量最低到10)
	 */
	public static Bitmap compressImage(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality 100, 90, ... 10; integer division counts up to 100.99 KB as 100, and at quality
		// 10 it stops even when still larger.
		while (baos.toByteArray().length / 1024 > MAX_KB && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The result is decoded from the compressed JPEG bytes, not the input bitmap.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 把图片以JPEG保存到给定路径(覆盖原文件,目录不存在时创建)
	 */
	public static void saveImageToSD(String filePath, Bitmap bitmap) {
		if (filePath == null || bitmap == null) {
			return;
		}
		File file = new File(filePath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			// Parent directories are created so that the FileOutputStream can open the file.
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100; any existing file is truncated and overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从相册返回的Uri取图片的文件路径;file://直接取路径,查不到时为null
	 */
	public static String getUriString(Uri uri, ContentResolver cr) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			// Asks the content provider for the DATA column; when the provider does not have it,
			// or the query throws, the result is null.
			cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// getColumnIndex returns -1 when the column is absent.
				if (index >= 0) {
					path = cursor.getString(index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 按目标宽高采样解码图片数据,数据为空或不是图片时为null
	 */
	public static Bitmap decodeSampledBitmapFromFile(byte[] data, int reqWidth, int reqHeight) {
		if (data == null || data.length == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// Bounds from the first pass pick the sample rate; the second pass decodes the pixels.
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * 不超过目标宽高的最大2的幂采样率
	 */
	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Returns 1 when either target is not positive or when the image already fits.
		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// Doubles while both halved sides still reach the target; e.g. 2000×1500 with a
			// 500×500 target: half 1000×750 gives 2, then 500×375 fails the height check, so 2,
			// decoding to 1000×750.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
