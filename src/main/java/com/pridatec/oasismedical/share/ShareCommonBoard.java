/*
 * Builds and shows a share dialog anchored to the bottom of the screen, creating its items in code
 * from the fixed name and color tables: one item per platform index, plus an optional save item.
 * show() builds the dialog once, on the main thread, through build(), which asks items() which
 * indexes to render. Each item's click hides the dialog and then routes to the listener for that
 * index or to the common one. The item set is fixed when the dialog is first built, but the
 * listener fields are read at click time, so setters called after the first show() only change how
 * clicks are handled.
 */
package com.pridatec.oasismedical.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部分享面板。平台序号（也是每一项 View 的 tag，Integer）：0 微信、1 微信朋友圈、2 QQ、3 QQ空间、4 微博，
 * 与 UMengShareHelper.getUMShareMedia 一致。
 * <ul>
 * <li>setCommonClick：点任一平台时调用，view.getTag() 为平台序号；</li>
 * <li>setShare1/2OnClickListener：单独处理微信 / 朋友圈；setShare3OnClickListener：另显示「保存图片」一项；</li>
 * <li>setDisplayList：只显示列出的平台；不设时有 commonClick 显示全部平台，否则只显示设了单独监听的平台。</li>
 * </ul>
 */
public class ShareCommonBoard {

	/**
	 * Kept outside the 0..4 platform range so the save item's tag never collides with a platform
	 * index.
	 */
	public static final int SAVE_INDEX = 100;
	private static final String[] NAMES = { "微信", "朋友圈", "QQ", "QQ空间", "微博" };
	/**
	 * Parallel to NAMES: COLORS[i] fills the circle icon of the platform NAMES[i], so both arrays
	 * must keep the same length and order.
	 */
	private static final int[] COLORS = { 0xFF09BB07, 0xFF2DC100, 0xFF12B7F5, 0xFFFECE00, 0xFFE6162D };

	private final Context mContext;
	private Dialog mDialog;
	private int[] mDisplayList;
	private View.OnClickListener mCommonClick;
	private View.OnClickListener mShare1, mShare2, mShare3;
	private View.OnClickListener mCancle;

	public ShareCommonBoard(Context context) {
		this.mContext = context;
	}

	public void setDisplayList(int... list) {
		this.mDisplayList = list;
	}

	public void setCommonClick(View.OnClickListener l) {
		this.mCommonClick = l;
	}

	public void setShare1OnClickListener(View.OnClickListener l) {
		this.mShare1 = l;
	}

	public void setShare2OnClickListener(View.OnClickListener l) {
		this.mShare2 = l;
	}

	public void setShare3OnClickListener(View.OnClickListener l) {
		this.mShare3 = l;
	}

	public void setCancleListener(View.OnClickListener l) {
		this.mCancle = l;
	}

	public boolean isShowing() {
		return mDialog != null && mDialog.isShowing();
	}

	public void show() {
		// 网页的分享桥接在 JavaBridge 线程调用，面板须在主线程创建和显示
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show();
				}
			});
			return;
		}
		// Built lazily once and reused; later show() calls only re-show the same dialog with the
		// same items.
		if (mDialog == null) {
			mDialog = build();
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void hide() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Chooses indexes in priority order: an explicit display list (entries outside 0..4 are
	 * dropped), else all five when a common listener exists, else only 0 and 1 for whichever of
	 * those listeners is set. The save item is appended last whenever mShare3 is set. Example:
	 * setDisplayList(0, 7, 2) with mShare3 set gives [0, 2, 100]; with no list, no common listener
	 * and only mShare2 set, it gives [1].
	 */
	private List<Integer> items() {
		List<Integer> items = new ArrayList<Integer>();
		if (mDisplayList != null) {
			for (int i : mDisplayList) {
				if (i >= 0 && i < NAMES.length) {
					items.add(i);
				}
			}
		} else if (mCommonClick != null) {
			for (int i = 0; i < NAMES.length; i++) {
				items.add(i);
			}
		} else {
			if (mShare1 != null) items.add(0);
			if (mShare2 != null) items.add(1);
		}
		if (mShare3 != null) {
			items.add(SAVE_INDEX);
		}
		return items;
	}

	/**
	 * Converts dp to pixels for the current display and truncates the result, e.g. 44 dp at
	 * density 2.0 gives 88 px.
	 */
	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
	}

	private Dialog build() {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(mContext);
		title.setText("分享到");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(0xFF333333);
		title.setTextSize(15);
		title.setPadding(0, dp(14), 0, dp(6));
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(dp(8), dp(10), dp(8), dp(14));
		// Each item gets width 0 and weight 1 below, so the row splits its width equally among
		// however many items were chosen.
		for (final Integer index : items()) {
			TextView item = new TextView(mContext);
			boolean save = index == SAVE_INDEX;
			item.setText(save ? "保存图片" : NAMES[index]);
			// The Integer index is stored as the tag; a common listener reads it back with
			// getTag() to learn which platform was picked.
			item.setTag(index);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(12);
			item.setTextColor(0xFF666666);
			GradientDrawable icon = new GradientDrawable();
			icon.setShape(GradientDrawable.OVAL);
			icon.setColor(save ? 0xFF3E8AFF : COLORS[index]);
			// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws using the
			// drawable's own bounds, so the 44 dp size has to be set here.
			icon.setBounds(0, 0, dp(44), dp(44));
			item.setCompoundDrawables(null, icon, null, null);
			item.setCompoundDrawablePadding(dp(6));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so a listener that opens
					// another screen or dialog starts with the board already closed.
					hide();
					View.OnClickListener l = null;
					if (index == 0) l = mShare1;
					else if (index == 1) l = mShare2;
					else if (index == SAVE_INDEX) l = mShare3;
					// Index 0 and 1 fall back to the common listener when their own listener is
					// missing, and indexes 2 to 4 always use it; the save item never falls back.
					if (l == null && index != SAVE_INDEX) l = mCommonClick;
					if (l != null) {
						l.onClick(v);
					}
				}
			});
			row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(mContext);
		line.setBackgroundColor(0xFFEEEEEE);
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		TextView cancel = new TextView(mContext);
		cancel.setText("取消");
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextSize(16);
		cancel.setTextColor(0xFF333333);
		cancel.setPadding(0, dp(14), 0, dp(14));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's cancel listener runs first, then the dialog closes.
				if (mCancle != null) {
					mCancle.onClick(v);
				}
				hide();
			}
		});
		root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background, bottom gravity and full width make the white root
			// layout appear as a sheet along the bottom edge.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams p = window.getAttributes();
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(p);
		}
		return dialog;
	}
}
