/*
 * setTags builds one TextView per Tag, and onMeasure and onLayout then arrange those children in
 * wrapping rows. Both passes walk the children in the same order with the same spacing, so the
 * height that is measured matches where the children are later placed. mTags mirrors the children
 * one to one, because every setTags call clears both before adding. The spacing is fixed at 8dp in
 * init, which every constructor calls before any measure.
 */
package com.pridatec.oasismedical.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表: shows one rounded label per {@link Tag}, laid out left to right and wrapped onto the
 * next line when a row is full. Checked tags are drawn in blue, the others in grey.
 */
public class TagListView extends ViewGroup {

	private static final int COLOR_CHECKED = Color.parseColor("#3E8AFF");
	private static final int COLOR_NORMAL = Color.parseColor("#999999");

	/**
	 * getTags returns this list itself, not a copy; editing it does not rebuild or restyle the
	 * labels until setTags runs again.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	private int mHorizontalSpacing;
	private int mVerticalSpacing;

	public TagListView(Context context) {
		super(context);
		init();
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mHorizontalSpacing = dp(8);
		mVerticalSpacing = dp(8);
	}

	/**
	 * Converts density-independent pixels to pixels for the current display and truncates the
	 * result. For example, 8 at density 2.0 gives 16, but 1 at density 0.75 gives 0, which is why
	 * the stroke width below is clamped to at least 1.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** 替换全部标签; a null list clears the view */
	public void setTags(List<? extends Tag> tags) {
		// Both the list and the children are cleared first, so a repeated call replaces the labels
		// instead of appending to them.
		mTags.clear();
		removeAllViews();
		if (tags == null) {
			return;
		}
		for (Tag tag : tags) {
			mTags.add(tag);
			addView(createTagView(tag));
		}
	}

	public List<Tag> getTags() {
		return mTags;
	}

	private View createTagView(Tag tag) {
		TextView tv = new TextView(getContext());
		tv.setText(tag.getTitle());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setPadding(dp(10), dp(4), dp(10), dp(4));
		// The checked flag is read only here, when the label is created; changing it on the Tag
		// later does not restyle the label.
		int color = tag.isChecked() ? COLOR_CHECKED : COLOR_NORMAL;
		tv.setTextColor(color);
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dp(12));
		bg.setStroke(Math.max(1, dp(1)), color);
		bg.setColor(Color.TRANSPARENT);
		tv.setBackground(bg);
		tv.setSelected(tag.isChecked());
		// The Tag is attached as the view's tag so that a click handler on a child can recover
		// which Tag the child shows.
		tv.setTag(tag);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit every child fits on one line; otherwise the content width leaves out
		// the horizontal padding.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int totalHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// A new line starts only when the current line already holds a child, so a child wider
			// than maxWidth still gets a line of its own. For example, with maxWidth 200, spacing
			// 16, a line at 150 and a child of 40, 150+16+40=206 exceeds 200, so the child wraps
			// and the line's height plus 16 is added to totalHeight.
			if (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > maxWidth) {
				// 换行
				totalHeight += lineHeight + mVerticalSpacing;
				usedWidth = Math.max(usedWidth, lineWidth);
				lineWidth = cw;
				lineHeight = ch;
			} else {
				lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + cw;
				lineHeight = Math.max(lineHeight, ch);
			}
		}
		// The last line is never closed inside the loop, so its height and width are added here;
		// with no visible children both stay 0.
		totalHeight += lineHeight;
		usedWidth = Math.max(usedWidth, lineWidth);
		// EXACTLY takes the parent's width, while AT_MOST uses the widest line plus padding,
		// capped at the parent's size.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// x already includes the spacing after the previous child, so this is the same test as
			// in onMeasure whenever the laid-out width equals the measured width.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mVerticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
