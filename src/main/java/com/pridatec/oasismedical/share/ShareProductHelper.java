/*
 * Shows a product poster overlay on the given root view together with a share board, then either
 * shares the product link to a platform or saves a bitmap of the poster card to the photo album.
 * initData1 and initData2 must be called before share(), because showPoster reads those fields
 * when it builds the views. Every exit path (platform click, save, cancel, a tap on the mask,
 * tryHide) ends in removePoster, which detaches the overlay and drops its references. The static
 * save methods also serve other callers: they can stamp text on the image, write a JPEG through
 * MediaStore and report the result with a toast posted to the main thread.
 */
package com.pridatec.oasismedical.share;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pridatec.oasismedical.util.UMengShareHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 商品分享：在页面根布局上盖一层商品海报（图片、标题、现价、原价、二维码），同时弹出分享面板。
 * 平台项把商品链接分享出去（UMengShareHelper.shareWebLink），「保存图片」把海报存进相册。
 * 返回键先调 tryHide() 关掉海报。
 */
public class ShareProductHelper {

	private static final String TAG = "ShareProductHelper";

	private final Activity mActivity;
	private final ViewGroup mRoot;
	private String shareUrl, shareTitle, shareContent, shareImage;
	private String finalPrice, price, qrcodeUrl;
	/**
	 * The mask added to mRoot; it is non-null exactly while the poster is attached, which tryHide
	 * uses to tell whether anything was showing.
	 */
	private View mPoster;
	/**
	 * The white card inside the mask; only this view is drawn into the saved bitmap, not the dark
	 * mask around it.
	 */
	private View mPosterCard;
	private ShareCommonBoard mBoard;

	public ShareProductHelper(Activity activity, ViewGroup root) {
		this.mActivity = activity;
		this.mRoot = root;
	}

	/** 链接、标题、描述、图片 */
	public void initData1(String shareUrl, String shareTitle, String shareContent, String shareImage) {
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImage = shareImage;
	}

	/** 现价、原价、二维码地址 */
	public void initData2(String finalPrice, String price, String qrcodeUrl) {
		this.finalPrice = finalPrice;
		this.price = price;
		this.qrcodeUrl = qrcodeUrl;
	}

	public void share() {
		showPoster();
		// The board and its listeners are created once per helper and reused; the listeners read
		// the share fields at click time, so later initData calls still take effect.
		if (mBoard == null) {
			mBoard = new ShareCommonBoard(mActivity);
			mBoard.setCommonClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the platform index set by ShareCommonBoard, which getUMShareMedia
					// maps to a share target.
					Integer index = (Integer) v.getTag();
					removePoster();
					UMengShareHelper.shareWebLink(UMengShareHelper.getUMShareMedia(index), shareUrl, shareTitle,
							shareContent, mActivity, shareImage);
				}
			});
			mBoard.setShare3OnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Must be drawn before removePoster, which clears mPosterCard and detaches the
					// card; after that, posterBitmap would return null.
					Bitmap bitmap = posterBitmap();
					removePoster();
					if (bitmap != null) {
						// Empty text means nothing is stamped on the poster image.
						saveBitmap(mActivity, bitmap, "");
					}
				}
			});
			mBoard.setCancleListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removePoster();
				}
			});
			// All five platforms are listed; the board adds the save item as well because a save
			// listener is set.
			mBoard.setDisplayList(0, 1, 2, 3, 4);
		}
		mBoard.show();
	}

	/**
	 * 海报或分享面板正在显示时关掉它们并返回 true；都没显示返回 false。
	 */
	public boolean tryHide() {
		// Computed before anything is hidden, so the result reflects the state at call time and a
		// true result can be used to consume the back press.
		boolean shown = mPoster != null || (mBoard != null && mBoard.isShowing());
		if (mBoard != null) {
			mBoard.hide();
		}
		removePoster();
		return shown;
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mActivity.getResources().getDisplayMetrics());
	}

	private void showPoster() {
		// Removes any previous poster first, so repeated share() calls never stack overlays.
		removePoster();
		// Without a root view no poster is shown, but share() still opens the board; saving then
		// finds no card and does nothing.
		if (mRoot == null) {
			return;
		}
		FrameLayout mask = new FrameLayout(mActivity);
		mask.setBackgroundColor(0x99000000);
		// Clickable so touches on the dimmed area don't reach the page underneath; a click on it
		// closes both the poster and the board through tryHide.
		mask.setClickable(true);
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tryHide();
			}
		});

		LinearLayout card = new LinearLayout(mActivity);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding(dp(12), dp(12), dp(12), dp(12));
		// Clickable so taps on the card are consumed here and don't close the poster through the
		// mask's listener.
		card.setClickable(true);

		ImageView image = new ImageView(mActivity);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
		if (!TextUtils.isEmpty(shareImage)) {
			Glide.with(mActivity).load(shareImage).into(image);
		}

		TextView title = new TextView(mActivity);
		title.setText(shareTitle);
		title.setTextSize(15);
		title.setTextColor(0xFF262D38);
		title.setMaxLines(2);
		title.setPadding(0, dp(8), 0, dp(4));
		card.addView(title);

		LinearLayout bottom = new LinearLayout(mActivity);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout prices = new LinearLayout(mActivity);
		prices.setOrientation(LinearLayout.VERTICAL);
		TextView tvFinal = new TextView(mActivity);
		// An empty price gives an empty line rather than a lone currency sign.
		tvFinal.setText(TextUtils.isEmpty(finalPrice) ? "" : "¥" + finalPrice);
		tvFinal.setTextSize(18);
		tvFinal.setTextColor(0xFFFF4A4A);
		tvFinal.setTypeface(Typeface.DEFAULT_BOLD);
		prices.addView(tvFinal);
		TextView tvPrice = new TextView(mActivity);
		tvPrice.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
		tvPrice.setTextSize(12);
		tvPrice.setTextColor(0xFF999999);
		tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		prices.addView(tvPrice);
		bottom.addView(prices, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ImageView qr = new ImageView(mActivity);
		bottom.addView(qr, new LinearLayout.LayoutParams(dp(80), dp(80)));
		if (!TextUtils.isEmpty(qrcodeUrl)) {
			Glide.with(mActivity).load(qrcodeUrl).into(qr);
		}
		card.addView(bottom);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		lp.topMargin = dp(60);
		mask.addView(card, lp);
		mRoot.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mPoster = mask;
		mPosterCard = card;
	}

	private void removePoster() {
		if (mPoster != null && mRoot != null) {
			mRoot.removeView(mPoster);
		}
		mPoster = null;
		mPosterCard = null;
	}

	private Bitmap posterBitmap() {
		View card = mPosterCard;
		// A card not yet laid out has zero size, and createBitmap rejects a zero width or height,
		// so null is returned instead.
		if (card == null || card.getWidth() <= 0 || card.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
		card.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 把本地图片存进相册；text 非空时写在图片右下角（例如 "NO.1234"）。
	 */
	public static void saveToAlbum(Context context, String localFile, String text) {
		// A null path and an undecodable file both end in the failure toast without touching the
		// album.
		Bitmap bitmap = localFile == null ? null : BitmapFactory.decodeFile(localFile);
		if (bitmap == null) {
			toast(context, "保存失败");
			return;
		}
		saveBitmap(context, bitmap, text);
	}

	/**
	 * 下载网络图片存进相册，要在子线程调用；text 非空时写在图片右下角。
	 */
	public static void saveOnlineImageToAlbum(Context context, String url, String text) {
		// Blocks on the network with a 10 s connect timeout and a 15 s read timeout; any exception
		// is logged and leaves bitmap null, which leads to the download-failure toast.
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			Log.e(TAG, "download failed " + url + " " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (bitmap == null) {
			toast(context, "图片下载失败");
			return;
		}
		saveBitmap(context, bitmap, text);
	}

	static void saveBitmap(Context context, Bitmap src, String text) {
		Bitmap bitmap = src;
		if (!TextUtils.isEmpty(text)) {
			// Draws on a mutable ARGB copy, so the caller's bitmap is left unchanged; without
			// text, the source itself is saved.
			bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF666666);
			// The text size is one twentieth of the width, at least 14 px, and the text is
			// right-aligned half a text size in from the right and bottom edges. Example: a 1080 x
			// 1920 image gives size 54, with the text ending at x 1053 on baseline y 1893.
			paint.setTextSize(Math.max(14, bitmap.getWidth() / 20f));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(text, bitmap.getWidth() - paint.getTextSize() / 2, bitmap.getHeight() - paint.getTextSize() / 2, paint);
		}
		// The millisecond timestamp keeps file names distinct between saves.
		String name = "share_" + System.currentTimeMillis() + ".jpg";
		boolean ok = false;
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// RELATIVE_PATH is only available from API 29 (Q), so older versions insert the image
			// without it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
			}
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (uri != null) {
				OutputStream out = context.getContentResolver().openOutputStream(uri);
				if (out != null) {
					// ok stays false when insert returns null, no stream opens, compression fails
					// or an exception is thrown; each of these shows the failure toast.
					ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
					out.close();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "save failed " + e);
		}
		toast(context, ok ? "图片已保存到相册" : "保存失败");
	}

	private static void toast(final Context context, final String msg) {
		// Always posted to the main looper, because saveOnlineImageToAlbum runs these saves on a
		// worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
