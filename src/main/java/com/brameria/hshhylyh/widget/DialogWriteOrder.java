/*
 * Follows the same two-button pattern as the other order dialogs but has only a content text. The
 * layout is inflated in the constructor, and the caller sets the text and hooks listeners onto the
 * right (positive) and left (negative) buttons.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

public class DialogWriteOrder extends Dialog {
	
	private TextView btn_left1;
	private TextView btn_right1;
	private TextView tv_content;

	public DialogWriteOrder(Context context) {
		super(context, R.style.dialog_cancle_order);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_write_order, null);
		btn_left1 = (TextView) view.findViewById(R.id.btn_left1);
		btn_right1 = (TextView) view.findViewById(R.id.btn_right1);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
		setContentView(view);
	}

	/**
	 * Replaces any earlier listener on the button. The button does not dismiss the dialog unless
	 * the listener does.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		btn_right1.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		btn_left1.setOnClickListener(listener);
	}

    public void setContent(String content){
        tv_content.setText(content);
    }

}
