/*
 * Lets a swipe list report which row's right-side button was tapped.
 */
package com.brameria.hshhylyh.maina_clinic.inteface;

import android.view.View;

/**
 * 侧滑列表右侧按钮(删除/取消关注)的点击回调: v is the button pressed, position the row it belongs to.
 */
public interface onRightItemClickListener {

	void onRightItemClick(View v, int position);
}
