/*
 * Inflates a shared header layout into itself and sends clicks on its left area, right image,
 * right text, select icon and a two- or three-segment switch to optional listeners set by the
 * hosting screen. By default a left-area click hides the soft keyboard and leaves the hosting
 * Activity, and a left listener, if set, runs after that. The segment switch keeps one highlighted
 * segment by recoloring all three texts on each click or default call, then reports a position.
 * Setters change the texts, images and visibility of the inflated views, so they work any time
 * after construction.
 */
package com.brameria.hshhylyh.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.utils.CommonUtil;

/**
 * 自定义TopBar
 */
public class CommonTopBar extends FrameLayout implements View.OnClickListener {

    /**
     * Views found once in initView from the inflated layout; the constructor registers clicks on
     * several of them, so a layout missing one of those ids fails at construction.
     */
    private LinearLayout ll_right_img, select_center, ll_right_txt, ll_left_img, ll_select;

    private TextView txt_title, tv_message, txt_left, txt_center, txt_right, txt_right_two;

    private ImageView iv_right, iv_left, iv_select;

    /**
     * When true, which is the default, a left-area click closes the hosting Activity before any
     * left listener runs; setIsBack(false) leaves only the listener.
     */
    private boolean isBack = true;
    /**
     * Taken by casting the constructor's context, so the bar can only be built with an Activity
     * context; any other context makes the cast throw ClassCastException.
     */
    private Activity mContext;
    /**
     * Each callback stays null until its setter is called, and onClick checks for null before
     * calling it.
     */
    private OnClickRightImageListener onClickRightImageListener;
    private OnClickRightTxtListener onClickRightTxtListener;
    private OnClickLeftImageListener onClickLeftImageListener;
    private OnClickCenterSelector onClickCenterSelector;
    private OnClickSelectImageListener onClickSelectImageListener;

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        LayoutInflater inflater = mContext.getLayoutInflater();
        // Inflation must come before initView, because findViewById only finds the children once
        // they are attached; attachToRoot true adds them straight to this FrameLayout.
        inflater.inflate(R.layout.header_common_bar, this, true);

        initView();

        // All seven views share this object as their listener, and onClick tells them apart by
        // view id.
        ll_right_img.setOnClickListener(this);
        ll_left_img.setOnClickListener(this);
        ll_right_txt.setOnClickListener(this);
        txt_left.setOnClickListener(this);
        txt_center.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        ll_select.setOnClickListener(this);
    }

    private void initView() {
        ll_right_img = (LinearLayout) findViewById(R.id.ll_right_img);
        ll_right_txt = (LinearLayout) findViewById(R.id.ll_right_txt);
        ll_left_img = (LinearLayout) findViewById(R.id.ll_left_img);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        txt_title = (TextView) findViewById(R.id.txt_header_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        select_center = (LinearLayout) findViewById(R.id.select_center);
        txt_left = (TextView) findViewById(R.id.txt_left);
        txt_center = (TextView) findViewById(R.id.txt_center);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right_two = (TextView) findViewById(R.id.txt_right_two);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        iv_select = (ImageView) findViewById(R.id.iv_select);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_img:
                // Back handling runs first: the keyboard is hidden, then onBackPressed and finish
                // are called on the Activity; the left listener is still called afterwards while
                // the Activity is finishing.
                if (isBack) {
                    CommonUtil.hideSoftKeyboard(mContext);
                    mContext.onBackPressed();
                    mContext.finish();
                }
                if (onClickLeftImageListener != null) {
                    onClickLeftImageListener.onClickLeftImage();
                }
                break;
            case R.id.ll_select:
                if (onClickSelectImageListener != null) {
                    // Passes the select ImageView itself so the listener can change its image
                    // directly.
                    onClickSelectImageListener.onClickSelectImage(iv_select);
                }
                break;
            case R.id.ll_right_img:
                if (onClickRightImageListener != null) {
                    onClickRightImageListener.onClickRightImage();
                }
                break;
            case R.id.ll_right_txt:
                if (onClickRightTxtListener != null) {
                    onClickRightTxtListener.onClickRightTxt();
                }
                break;
            case R.id.txt_left:
                // Each segment click recolors all three texts so that exactly one shows
                // blue_select, even when the center text is hidden in two-segment mode.
                txt_left.setBackgroundColor(getResources().getColor(R.color.blue_select));
                txt_right.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
                txt_center.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
                if (onClickCenterSelector != null) {
                    onClickCenterSelector.onClickCenterSelector(0);
                }
                break;
            case R.id.txt_center:
                txt_center.setBackgroundColor(getResources().getColor(R.color.blue_select));
                txt_right.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
                txt_left.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
                if (onClickCenterSelector != null) {
                    // Positions are 0 for left, 2 for center and 1 for right, so in two-segment
                    // mode left and right report 0 and 1; listeners must follow this mapping.
                    onClickCenterSelector.onClickCenterSelector(2);
                }
                break;
            case R.id.txt_right:
                txt_right.setBackgroundColor(getResources().getColor(R.color.blue_select));
                txt_left.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
                txt_center.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
                if (onClickCenterSelector != null) {
                    onClickCenterSelector.onClickCenterSelector(1);
                }
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setCenterSelect(String left, String right) {
        // Two-segment mode shows the switch in place of the title; txt_center keeps the visibility
        // the layout gives it, unlike the three-argument overload, which makes it visible.
        select_center.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.GONE);
        txt_left.setText(left);
        txt_right.setText(right);
    }

    /**
     * 设置默认为左侧
     */
    public void setDefault() {
        // Acts like a click on the left segment, including the callback with 0, so a selector
        // listener must be set before this call to be notified.
        txt_left.setBackgroundColor(getResources().getColor(R.color.blue_select));
        txt_right.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
        txt_center.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
        if (onClickCenterSelector != null) {
            onClickCenterSelector.onClickCenterSelector(0);
        }
    }

    /**
     * 设置默认为中间
     */
    public void setDefaultSelect() {
        // Acts like a click on the center segment and reports 2; call it after
        // setOnClickCenterSelector for the listener to hear it.
        txt_left.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
        txt_right.setBackgroundColor(getResources().getColor(R.color.blue_unselect));
        txt_center.setBackgroundColor(getResources().getColor(R.color.blue_select));
        if (onClickCenterSelector != null) {
            onClickCenterSelector.onClickCenterSelector(2);
        }
    }

    public void setCenterSelect(String left, String center, String right) {
        // Three-segment mode: the center text is forced visible here, so the switch reports all
        // three positions.
        select_center.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.GONE);
        txt_center.setVisibility(View.VISIBLE);
        txt_left.setText(left);
        txt_center.setText(center);
        txt_right.setText(right);
    }

    public void setOnClickCenterSelector(OnClickCenterSelector onClickCenterSelector) {
        this.onClickCenterSelector = onClickCenterSelector;
    }

    /**
     * 设置右侧图片、文字是否显示
     *
     * @param ll_right_show
     * @param ll_right_txt_show
     */
    public void setRightToGone(boolean ll_right_show, boolean ll_right_txt_show) {
        // Each flag works on its own area; GONE also frees the area's layout space instead of only
        // hiding it.
        if (ll_right_show) {
            this.ll_right_img.setVisibility(View.VISIBLE);
        } else {
            this.ll_right_img.setVisibility(View.GONE);
        }

        if (ll_right_txt_show) {
            this.ll_right_txt.setVisibility(View.VISIBLE);
        } else {
            this.ll_right_txt.setVisibility(View.GONE);
        }
    }

    /**
     * 设置选择按钮的显示
     *
     * @param resId
     */
    public void setSelectImage(int resId) {
        // Showing the select area is tied to setting its icon, so there is no separate call to
        // show it.
        ll_select.setVisibility(View.VISIBLE);
        iv_select.setImageResource(resId);
    }

    /**
     * 设置右侧图片的显示
     *
     * @param resId
     */
    public void setRightImage(int resId) {
        // Only changes the icon; unlike setMessage, it does not make ll_right_img visible, so pair
        // it with setRightToGone(true, ...) when the area is hidden.
        iv_right.setImageResource(resId);
    }

    /**
     * 设置消息数目
     *
     * @param message
     */
    public void setMessage(int message) {
        // Shows both the right image area and the badge; the count is turned into a String, so 3
        // becomes "3", because setText(int) would treat the number as a string resource id.
        ll_right_img.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(message + "");
    }

    public void setHeaderRightText(String headerRightText) {
        // Sets txt_right_two, which has no click listener of its own.
        txt_right_two.setText(headerRightText);
    }

    public void setOnClickRightImageListener(OnClickRightImageListener onClickRightImageListener) {
        this.onClickRightImageListener = onClickRightImageListener;
    }

    public void setOnClickSelectImageListener(OnClickSelectImageListener onClickSelectImageListener) {
        this.onClickSelectImageListener = onClickSelectImageListener;
    }

    public void setOnClickRightTxtListener(OnClickRightTxtListener onClickRightTxtListener) {
        this.onClickRightTxtListener = onClickRightTxtListener;
    }

    public void setLeftImageToVisibility(boolean isShow) {
        if (isShow) {
            // GONE removes the left area from layout and from tapping, which also turns off the
            // default back handling for users.
            ll_left_img.setVisibility(View.VISIBLE);
        } else {
            ll_left_img.setVisibility(View.GONE);
        }
    }

    public void setLeftImage(int resId) {
        iv_left.setImageResource(resId);
    }

    public void setOnClickLeftImageListener(OnClickLeftImageListener onClickLeftImageListener) {
        this.onClickLeftImageListener = onClickLeftImageListener;
    }

    /**
     * Call with false when a left listener should fully replace the default keyboard-hide, back
     * and finish steps.
     */
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    public interface OnClickRightImageListener {
        void onClickRightImage();
    }

    public interface OnClickSelectImageListener {
        /**
         * Receives iv_select, the same view that setSelectImage updates.
         */
        void onClickSelectImage(ImageView iv);
    }
    public interface OnClickRightTxtListener {
        void onClickRightTxt();
    }

    public interface OnClickLeftImageListener {
        void onClickLeftImage();
    }

    public interface OnClickCenterSelector {
        /**
         * Receives the segment position as mapped in onClick: 0 left, 2 center, 1 right.
         */
        void onClickCenterSelector(int position);
    }

    private void cancel() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mContext.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
