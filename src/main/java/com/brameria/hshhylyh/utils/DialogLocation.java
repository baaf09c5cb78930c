/*
 * Two-button confirmation dialog with a message line, built from a fixed layout and style; callers
 * set the message text and attach separate click handlers to the left and right buttons.
 */
package com.brameria.hshhylyh.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

public class DialogLocation extends Dialog {

	private TextView btn_left1;
	private TextView btn_right1;
	private TextView tv_content;
	
	/**
	 * The inflated layout must provide the three view ids looked up below, because the setters
	 * call these views directly.
	 */
	public DialogLocation(Context context) {
		super(context, R.style.dialog_cancle_order);
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_write_order, null);
		
		btn_left1 = (TextView) dialogView.findViewById(R.id.btn_left1);
		btn_right1 = (TextView) dialogView.findViewById(R.id.btn_right1);
		
		tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
		
		setContentView(dialogView);
	}

	/**
	 * 右按钮、确定
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		// Nothing here dismisses the dialog on click, so the supplied listener must call dismiss
		// itself when the dialog should close.
		btn_right1.setOnClickListener(listener);
	}
	
	/**
	 * 左按钮、取消
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		btn_left1.setOnClickListener(listener);
	}
	
	/**
	 * 设置信息
	 */
	public void setContent(String str){
		tv_content.setText(str);
	}
	
}
