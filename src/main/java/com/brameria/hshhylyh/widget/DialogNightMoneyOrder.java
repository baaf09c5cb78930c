/*
 * Shows a two-button dialog with four text fields that the caller fills through separate setters.
 * The buttons run listeners supplied by the caller. Unlike the first-order dialog it has no close
 * icon, so only a listener calling dismiss or the default Dialog cancel behaviour closes it.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

/**
 * 夜间补贴
 */
public class DialogNightMoneyOrder extends Dialog {
	
    private TextView btn_left1;
    private TextView btn_right1;
    private TextView tv_homecare_name;
    private TextView tv_homecare_time;
    private TextView tv_homecare_address;
    private TextView tv_distance;

	/**
	 * Every view is looked up once here, so the setters can be called before or after show.
	 */
	public DialogNightMoneyOrder(Context context) {
		super(context, R.style.dialog_cancle_order);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_night_money, null);
		btn_left1 = (TextView) view.findViewById(R.id.btn_left1);
		btn_right1 = (TextView) view.findViewById(R.id.btn_right1);
        tv_homecare_name = (TextView) view.findViewById(R.id.tv_homecare_name);
        tv_homecare_time = (TextView) view.findViewById(R.id.tv_homecare_time);
        tv_homecare_address = (TextView) view.findViewById(R.id.tv_homecare_address);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		setContentView(view);
	}

	/**
	 * The right button is positive and the left is negative. Neither button dismisses the dialog
	 * on its own.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		btn_right1.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		btn_left1.setOnClickListener(listener);
	}

    public void setHomeCareName(String content){
        tv_homecare_name.setText(content);
    }

    public void setHomeCareTime(String content){
        tv_homecare_time.setText(content);
    }

    public void setHomeCareAddress(String content){
        tv_homecare_address.setText(content);
    }

    /**
     * The string is shown as given, so any unit or formatting of the distance is up to the caller.
     */
    public void setHomeCareDistance(String content){
        tv_distance.setText(content);
    }

}
