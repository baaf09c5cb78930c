package com.brameria.hshhylyh.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成(zxing)
 */
public class QrCodeUtil {

	/** 生成的二维码边长(像素) */
	private static final int QR_SIZE = 600;

	/**
	 * 生成中间带logo的二维码。使用最高容错级别,logo占二维码边长的1/5;logo为null时只生成二维码。
	 * 
	 * @return 二维码图片,内容为空或编码失败时为null
	 */
	public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
		if (StringUtil.isNullOrEmpty(content)) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 is set so that non-ASCII text, such as Chinese, is encoded correctly.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Level H lets a QR code be read with about 30% of it damaged, which leaves room for the
		// logo to cover the middle.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// Quiet zone of one module around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The sizes come from the matrix rather than QR_SIZE, so the pixel array always matches
		// what zxing returned.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major layout: the pixel at (x, y) is at index y * width + x, as setPixels
				// below expects with stride width.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// A logo with zero width or height is treated like no logo.
		if (logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
			return bitmap;
		}
		// For a 600-pixel code: logoSize = 120, left = top = (600 - 120) / 2 = 240, so the logo
		// covers 240..360 on both axes.
		int logoSize = width / 5;
		int left = (width - logoSize) / 2;
		int top = (height - logoSize) / 2;
		Canvas canvas = new Canvas(bitmap);
		// A null source Rect draws the whole logo, scaled into the destination square.
		canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
		return bitmap;
	}
}
