/*
 * Turns a shared title-bar layout into a full-width search bar pinned to the top of the screen,
 * pre-filled with the given text and with the soft keyboard opened. The title and left button are
 * hidden, and the search box and right text button are shown. The keyboard's search action and the
 * right button both pass the box's current text to the listener's onfinish and then dismiss. The
 * listener and initial text are stored by the constructor and used only once onCreate has wired
 * the views.
 */
package com.brameria.hshhylyh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.util.StringUtil;

public class SerachDialog extends Dialog {

	LinearLayout  LeftButtonPic;
	LinearLayout rightButtonText;
	TextView right_text,tv_title;
	LinearLayout tv_search;
	EditText serach_eit;
	ImageView left_btn;
	private SerachFinishclickLitener  finishclickLitener;
	private String str;
	public  interface SerachFinishclickLitener{
		void onfinish(String txt);
	}
	/**
	 * Both confirm paths call finishclickLitener without a check, so it must be non-null; str is
	 * only read later, in onCreate.
	 */
	public SerachDialog( Activity context ,SerachFinishclickLitener finishclickLitener,String str) {
		super(context, R.style.dialog_full);
	this.finishclickLitener=finishclickLitener;
	this.str=str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_list_layout);
		
		LeftButtonPic = (LinearLayout) findViewById(R.id.ll_left);
		rightButtonText =(LinearLayout) findViewById(R.id.ll_right); 
		right_text = (TextView) findViewById(R.id.right_text);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_search = (LinearLayout)findViewById(R.id.tv_search);
		serach_eit = (EditText)findViewById(R.id.serach_eit);
		left_btn = (ImageView)findViewById(R.id.left_img);
		
		// Top gravity, zero decor padding, MATCH_PARENT width and WRAP_CONTENT height make the
		// dialog a full-width strip at the top instead of a centred box with insets.
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
	
		// The edited params take effect only once they are written back here.
		window.setAttributes(lp);
		
		
		// These visibility changes switch the title layout into search mode: no title or back
		// icon, a right-hand text button and the search field.
		tv_title.setVisibility(View.GONE);
		LeftButtonPic.setVisibility(View.GONE);
		rightButtonText.setVisibility(View.VISIBLE);
		right_text.setText("完成");
		tv_search.setVisibility(View.VISIBLE);
		 
		// 搜索框
		serach_eit.setFocusable(true);
		serach_eit.requestFocus();
		serach_eit.setHint("");
		// The box is pre-filled only when StringUtil.isNotNull accepts str; otherwise it starts
		// empty, with an empty hint.
		if(StringUtil.isNotNull(str)){
			serach_eit.setText(str);
		}
		InputMethodManager inputMethodManager = (InputMethodManager) serach_eit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it opens the keyboard when it is hidden at
		// this point.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		serach_eit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; any other action returns false so the
				// default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The listener gets the text before dismiss, so it sees the final input.
					finishclickLitener.onfinish(""+serach_eit.getText().toString());
					dismiss();
					return true;
				}
				return false;
			}
		});
		
		// The right button confirms the same way as the keyboard's search action.
		rightButtonText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finishclickLitener.onfinish(""+serach_eit.getText().toString());
				dismiss();
			}
		});
		
		// This only closes the dialog without calling the listener, and the button is hidden
		// above.
		LeftButtonPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
	}
}
