/*
 * A confirm dialog with a title and two buttons that forwards each button click to the listener
 * passed at construction and then dismisses. The views are looked up only in onCreate, which runs
 * on the first show or create call. setdialogText and hideChanceButton therefore work only after
 * that point.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

public class HhylDialog extends Dialog implements  View.OnClickListener{
	private TextView title;
	private Button ok;
	private Button chance;
	private View view;
	/**
	 * Must be non-null, because onClick calls it without a check.
	 */
	private HhylDialogclickLitener dialogclickLitener;
	
	public interface HhylDialogclickLitener{
		void onOkButtonClick(View view);
		void onChanceButtonClick(View view);
	}
	
	public HhylDialog(Context context,HhylDialogclickLitener dialogclickLitener) {
		super(context, R.style.dialog);
		this.dialogclickLitener=dialogclickLitener;
	}
	
	public void setdialogText(String sTitle,String sOk,String sChance){
		title.setText(sTitle);
		ok.setText(sOk);
		chance.setText(sChance);
	}
	
	/**
	 * Hides the separator view together with the button, so only the ok button remains.
	 */
	public void hideChanceButton(){
		view.setVisibility(View.GONE);
		chance.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hhyl_layout);
		title=(TextView) findViewById(R.id.title);
		ok=(Button) findViewById(R.id.ok);
		chance=(Button) findViewById(R.id.chance);
		view=(View) findViewById(R.id.line);
		ok.setOnClickListener(this);
		chance.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, while the dialog is still showing. Ids other than the
		// two buttons do nothing.
		switch (v.getId()) {
		case R.id.ok:
			dialogclickLitener.onOkButtonClick(v);
			dismiss();
			break;
			
		case R.id.chance:
			dialogclickLitener.onChanceButtonClick(v);
			dismiss();
			break;

		default:
			break;
		}
		
	}

}
