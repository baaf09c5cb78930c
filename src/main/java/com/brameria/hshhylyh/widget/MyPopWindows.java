/*
 * Builds its whole view tree in code inside the constructor and then shows itself, so creating one
 * is all a caller has to do. The activity window is dimmed to half alpha just before showing, and
 * the dismiss listener restores it however the popup closes. Row taps, the cancel row and touches
 * outside all end in dismiss, and only row taps reach the listener.
 */
package com.brameria.hshhylyh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

import java.util.List;

/**
 * 底部弹出的单选列表: created and shown at once at the bottom of the activity, with a title, one
 * row per item (its toString()) and a "取消" row. Choosing a row passes its index to the
 * listener and closes the popup; the activity is dimmed while it shows.
 */
public class MyPopWindows<T> extends PopupWindow {

	private final Activity activity;

	public MyPopWindows(Activity activity, List<T> items, String title, final popListListener listener) {
		super(activity);
		// Stored first, because divider() and dp() below read it while the constructor is still
		// running.
		this.activity = activity;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		TextView titleView = new TextView(activity);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		titleView.setTextColor(Color.parseColor("#999999"));
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.parseColor("#333333"));
				return tv;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses before calling the listener, so the dim is already cleared when the
				// caller reacts. The position is the zero-based index into items.
				dismiss();
				if (listener != null) {
					listener.popListListener(position);
				}
			}
		});
		int rows = items == null ? 0 : items.size();
		// 最多显示 6 行, 多了就滚动
		int listHeight = Math.min(rows, 6) * dp(48);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

		// A 6dp strip in the divider color separates the list from the cancel row.
		root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(6)));
		TextView cancel = new TextView(activity);
		cancel.setText(R.string.widgets_pop_cancel);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancel.setTextColor(Color.parseColor("#333333"));
		cancel.setGravity(Gravity.CENTER);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable lets the popup close on outside touches; because it is
		// transparent, only the white root shows.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		setBackgroundAlpha(0.5f);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private View divider() {
		View line = new View(activity);
		line.setBackgroundColor(Color.parseColor("#EEEEEE"));
		return line;
	}

	/**
	 * Converts dp to pixels with the activity's density and drops the fraction: 48dp at density
	 * 2.75 gives 132.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}

	/**
	 * Changes the alpha of the whole activity window, which is what produces the dim behind the
	 * popup.
	 */
	private void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	/** 选中第几项 */
	public interface popListListener {
		void popListListener(int postion);
	}
}
