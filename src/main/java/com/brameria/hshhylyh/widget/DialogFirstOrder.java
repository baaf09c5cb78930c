/*
 * Shows a two-button dialog with a content text and a close icon, built from a layout inflated in
 * the constructor. Callers set the text and attach their own click handlers to the left and right
 * buttons.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

/**
 * 新手单
 */
public class DialogFirstOrder extends Dialog {
	
	private TextView btn_left1;
	private TextView btn_right1;
	private TextView tv_content;

	public DialogFirstOrder(Context context) {
		// The same style resource is passed by the other order dialogs in this package.
		super(context, R.style.dialog_cancle_order);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_first_order, null);
		btn_left1 = (TextView) view.findViewById(R.id.btn_left1);
		btn_right1 = (TextView) view.findViewById(R.id.btn_right1);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
		ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
		// The close icon only dismisses. The two buttons do nothing, not even close the dialog,
		// until listeners are set on them.
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	/**
	 * Positive maps to the right button and negative to the left. A listener must call dismiss
	 * itself if the dialog should close.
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
