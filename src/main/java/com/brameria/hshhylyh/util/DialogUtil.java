/*
 * Builds app dialogs entirely in code and shows them at once. Each dialog is returned to the
 * caller, or null when the Activity is gone or finishing. Shared helpers convert dp, make rounded
 * white backgrounds and make styled TextViews. Each dialog then sets its window gravity and width
 * from the screen width. The top banners leave the page usable underneath. The bottom sheets span
 * the full width, and the phrase editor takes five sixths of it.
 */
package com.brameria.hshhylyh.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.CommonChatListActivity;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tencentIM.group.MessageGroupHospitalMemberAddActivity;
import com.brameria.hshhylyh.tencentIM.group.MessageGroupUserMemberAddActivity;
import com.brameria.hshhylyh.utils.ResolutionUtils;
import com.pridatec.oasismedical.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内的弹框:权限说明、IM消息顶部提醒、已选成员、添加群成员。
 * 布局都在代码里生成,窗口样式用 R.style.Theme_dialog。
 * 已选成员通过页面的removeSelectBean同步,以便页面上的计数一致。
 */
public class DialogUtil {

	/** IM顶部提醒自动消失的时间(毫秒) */
	private static final long IM_TOP_DIALOG_DURATION = 3000;

	/**
	 * Text colours shared by all dialogs: normal text, hint text, action blue and the red used for
	 * @ notices and remove buttons.
	 */
	private static final int COLOR_TEXT = Color.parseColor("#333333");
	private static final int COLOR_HINT = Color.parseColor("#999999");
	private static final int COLOR_BLUE = Color.parseColor("#3999FF");
	private static final int COLOR_RED = Color.parseColor("#FF4D4F");

	/**
	 * Converts dp to pixels for this Activity's screen, so paddings and sizes scale with density.
	 */
	private static int dp(Activity activity, float dp) {
		return ResolutionUtils.dip2px(activity, dp);
	}

	/**
	 * The 8 dp corner radius only shows when the window background is made transparent, as the
	 * rounded dialogs below do.
	 */
	private static GradientDrawable roundBg(Activity activity, int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(dp(activity, 8));
		return bg;
	}

	private static TextView text(Activity activity, String text, float sp, int color) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		return tv;
	}

	/**
	 * Showing a Dialog on a finishing Activity can fail, so every public method checks this and
	 * returns null instead.
	 */
	private static boolean canShow(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	/**
	 * 申请系统权限时在页面顶部显示的用途说明。不拦截页面触摸,由调用方在权限结果回来后关闭。
	 * 
	 * @param content
	 *            权限用途说明
	 * @return 已显示的说明框;页面已关闭时为null
	 */
	public static Dialog showPermissionDialog(Activity activity, String content) {
		if (!canShow(activity)) {
			return null;
		}
		Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(activity, 16);
		root.setPadding(pad, pad, pad, pad);
		root.setBackground(roundBg(activity, Color.WHITE));
		TextView title = text(activity, "权限使用说明", 16, COLOR_TEXT);
		title.getPaint().setFakeBoldText(true);
		root.addView(title);
		TextView detail = text(activity, content == null ? "" : content, 14, COLOR_HINT);
		detail.setPadding(0, dp(activity, 8), 0, 0);
		root.addView(detail);
		dialog.setContentView(root);
		// Touching outside does not close it; the caller dismisses it when the permission result
		// arrives.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.TOP);
			// No dimming and FLAG_NOT_TOUCH_MODAL let touches outside the banner reach the page
			// behind, including the system permission prompt.
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			WindowManager.LayoutParams lp = window.getAttributes();
			// The banner is 12 dp narrower than the screen on each side, and lp.y moves it 12 dp
			// down from the top edge.
			lp.width = ResolutionUtils.getScreenWidth(activity) - dp(activity, 24);
			lp.y = dp(activity, 12);
			window.setAttributes(lp);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * 收到IM消息时在页面顶部弹出的提醒:头像、发送人、@提示(红色)和消息文字。
	 * 点击或3秒后消失。
	 * 
	 * @return 已显示的提醒;页面已关闭时为null
	 */
	public static Dialog createIMTopDialog(Activity activity, String from, String atInfo, String text, String imgUrl) {
		if (!canShow(activity)) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(activity, 12);
		root.setPadding(pad, pad, pad, pad);
		root.setBackground(roundBg(activity, Color.WHITE));

		ImageView avatar = new ImageView(activity);
		int size = dp(activity, 40);
		LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(size, size);
		avatarLp.rightMargin = dp(activity, 10);
		root.addView(avatar, avatarLp);
		ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#EEEEEE"));
		// Null is passed for an empty URL, so the fallback drawable shows; the application context
		// ties the load to the app rather than this Activity.
		Glide.with(activity.getApplicationContext()).load(TextUtils.isEmpty(imgUrl) ? null : imgUrl)
				.apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder).fallback(placeholder))
				.into(avatar);

		LinearLayout texts = new LinearLayout(activity);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView fromTv = text(activity, from == null ? "" : from, 15, COLOR_TEXT);
		fromTv.getPaint().setFakeBoldText(true);
		fromTv.setSingleLine(true);
		fromTv.setEllipsize(TextUtils.TruncateAt.END);
		texts.addView(fromTv);
		LinearLayout line = new LinearLayout(activity);
		line.setOrientation(LinearLayout.HORIZONTAL);
		// The red @ notice is added only when present, so the message text then starts the line.
		if (!TextUtils.isEmpty(atInfo)) {
			line.addView(text(activity, atInfo, 13, COLOR_RED));
		}
		TextView msgTv = text(activity, text == null ? "" : text, 13, COLOR_HINT);
		msgTv.setSingleLine(true);
		msgTv.setEllipsize(TextUtils.TruncateAt.END);
		line.addView(msgTv);
		texts.addView(line);
		// Zero width with weight 1 lets the text column take the space left of the avatar, so long
		// names and messages are cut with an ellipsis.
		root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissQuietly(dialog);
			}
		});
		dialog.setContentView(root);
		// Unlike the permission banner, a tap outside also closes it, in addition to the click and
		// the timer.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.TOP);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ResolutionUtils.getScreenWidth(activity) - dp(activity, 24);
			lp.y = dp(activity, 12);
			window.setAttributes(lp);
		}
		dialog.show();
		// The timer runs even if the banner was already closed by a tap; dismissQuietly then does
		// nothing because it is no longer showing.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissQuietly(dialog);
			}
		}, IM_TOP_DIALOG_DURATION);
		return dialog;
	}

	/**
	 * Used by both the click and the delayed timer; the isShowing check makes a second call
	 * harmless, and any exception from dismissing is logged, not rethrown.
	 */
	private static void dismissQuietly(Dialog dialog) {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 已选成员列表(底部弹出):每行显示姓名和职称,点"移除"从已选中去掉。
	 * 在MessageGroupHospitalMemberAddActivity中通过它的removeSelectBean移除,以便页面上的计数同步。
	 */
	public static Dialog showSelectMemberListDialog(final Activity activity, final List<GroupMemberBean> selectedList) {
		// A null list returns null like a closed page, so callers must handle null from every
		// method here.
		if (!canShow(activity) || selectedList == null) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(activity, 16);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		// The count is read again after each removal, so the title tracks the list size.
		final TextView title = text(activity, "已选（" + selectedList.size() + "）", 16, COLOR_TEXT);
		title.getPaint().setFakeBoldText(true);
		root.addView(title);

		ScrollView scrollView = new ScrollView(activity);
		final LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);
		// The scroll area is fixed at half the screen height, even when only a few members are
		// selected.
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResolutionUtils.getScreenHeight(activity) / 2));

		// Rows are built from a copy, so the loop does not iterate a list that other code may
		// change while it runs.
		for (final GroupMemberBean bean : new ArrayList<GroupMemberBean>(selectedList)) {
			final LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(0, dp(activity, 10), 0, dp(activity, 10));
			String name = bean.getName() == null ? "" : bean.getName();
			if (!TextUtils.isEmpty(bean.getProfName())) {
				name = name + "  " + bean.getProfName();
			}
			row.addView(text(activity, name, 15, COLOR_TEXT),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView remove = text(activity, "移除", 14, COLOR_RED);
			row.addView(remove);
			remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the page is the hospital member page, its removeSelectBean handles the
					// removal; otherwise the bean is removed from the given list directly.
					if (!removeBySelectPage(activity, bean)) {
						selectedList.remove(bean);
					}
					list.removeView(row);
					// The row is removed from the dialog in both cases, so the list on screen
					// follows the click at once.
					title.setText("已选（" + selectedList.size() + "）");
				}
			});
			list.addView(row);
		}

		TextView close = text(activity, "确定", 15, COLOR_BLUE);
		close.setGravity(Gravity.CENTER);
		close.setPadding(0, dp(activity, 12), 0, 0);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ResolutionUtils.getScreenWidth(activity);
			window.setAttributes(lp);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * activity是已选成员页时调用它的removeSelectBean移除
	 * 
	 * @return 是否已由页面移除
	 */
	private static boolean removeBySelectPage(Activity activity, GroupMemberBean bean) {
		// Only this page type gets the callback; any other Activity returns false and falls back
		// to removing from the list.
		if (!(activity instanceof MessageGroupHospitalMemberAddActivity)) {
			return false;
		}
		((MessageGroupHospitalMemberAddActivity) activity).removeSelectBean(bean);
		return true;
	}

	/**
	 * 添加群成员:选择添加客户或添加团队成员,分别打开对应的添加页(带上groupId)。
	 */
	public static Dialog addGroupMemberDialog(final Activity activity, final String groupId) {
		if (!canShow(activity)) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// The index decides the action: 0 opens the customer add page, 1 opens the team member add
		// page, and the last item only closes.
		String[] items = { "添加客户", "添加团队成员", "取消" };
		for (int i = 0; i < items.length; i++) {
			final int which = i;
			// Only the last item, the cancel entry, uses the hint colour.
			TextView item = text(activity, items[i], 16, i == items.length - 1 ? COLOR_HINT : COLOR_TEXT);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, dp(activity, 14), 0, dp(activity, 14));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before any page starts, so it never stays behind the new
					// Activity.
					dialog.dismiss();
					Intent intent = null;
					// Both pages receive the same groupId extra; the cancel index leaves intent
					// null and starts nothing.
					if (which == 0) {
						intent = new Intent(activity, MessageGroupUserMemberAddActivity.class);
					} else if (which == 1) {
						intent = new Intent(activity, MessageGroupHospitalMemberAddActivity.class);
					}
					if (intent != null) {
						intent.putExtra("groupId", groupId);
						activity.startActivity(intent);
					}
				}
			});
			root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ResolutionUtils.getScreenWidth(activity);
			window.setAttributes(lp);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * 添加/编辑常用语:输入框预填content,保存时把去掉首尾空白的文字交给listener;空文字不保存。
	 */
	public static Dialog addImCommonChatDialog(Activity activity, String content,
			final CommonChatListActivity.SaveChatListener listener) {
		// content decides the mode: empty or null opens in add mode, and any other text is
		// pre-filled for editing.
		if (!canShow(activity)) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(activity, 16);
		root.setPadding(pad, pad, pad, pad);
		root.setBackground(roundBg(activity, Color.WHITE));

		TextView title = text(activity, TextUtils.isEmpty(content) ? "添加常用语" : "编辑常用语", 16, COLOR_TEXT);
		title.getPaint().setFakeBoldText(true);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		final EditText input = new EditText(activity);
		input.setText(content == null ? "" : content);
		// Puts the cursor after the pre-filled text so typing continues from the end.
		input.setSelection(input.getText().length());
		input.setHint("请输入常用语");
		input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		input.setGravity(Gravity.TOP | Gravity.START);
		input.setMinLines(3);
		input.setMaxLines(6);
		LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		inputLp.topMargin = dp(activity, 12);
		root.addView(input, inputLp);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = text(activity, "取消", 15, COLOR_HINT);
		cancel.setGravity(Gravity.CENTER);
		cancel.setPadding(0, dp(activity, 12), 0, 0);
		TextView save = text(activity, "保存", 15, COLOR_BLUE);
		save.setGravity(Gravity.CENTER);
		save.setPadding(0, dp(activity, 12), 0, 0);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading and trailing whitespace is removed before saving, so "  hi  " is passed
				// on as "hi".
				String text = input.getText().toString().trim();
				// Empty or whitespace-only input shows a toast and leaves the dialog open for
				// another try.
				if (text.length() == 0) {
					ToastUtil.showToast(activity, "请输入常用语");
					return;
				}
				// The dialog closes first, then the listener gets the text; a null listener means
				// save only closes the dialog.
				dialog.dismiss();
				if (listener != null) {
					listener.isSaveChat(text);
				}
			}
		});
		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(true);
		// For example, a 1080 px wide screen gives a 900 px dialog.
		setWidth(dialog, activity, 5f / 6);
		dialog.show();
		return dialog;
	}


	/**
	 * Shared by the phrase editor. The transparent window background lets the rounded corners
	 * show, and the width is the screen width times rate, cut to an int.
	 */
	private static void setWidth(Dialog dialog, Activity activity, float rate) {
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (ResolutionUtils.getScreenWidth(activity) * rate);
			window.setAttributes(lp);
		}
	}
}
