/*
 * Builds an order dialog whose content is inflated in the constructor, so the name, time, address
 * and distance setters and both button listeners can be used before show. The right button takes
 * the positive listener and the left button the negative one. The dialog adds no click handling of
 * its own, not even a dismiss, so callers' listeners must close it.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

/**
 * 日单订单
 *
 */
public class DialogDayMoneyOrder extends Dialog {

    private TextView btn_left1;
    private TextView btn_right1;
    private TextView tv_distance;
    private TextView tv_homecare_name;
    private TextView tv_homecare_time;
    private TextView tv_homecare_address;

    public DialogDayMoneyOrder(Context context) {
        super(context, R.style.dialog_cancle_order);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_day_money, null);
        btn_left1 = (TextView) view.findViewById(R.id.btn_left1);
        btn_right1 = (TextView) view.findViewById(R.id.btn_right1);
        tv_homecare_name = (TextView) view.findViewById(R.id.tv_homecare_name);
        tv_homecare_time = (TextView) view.findViewById(R.id.tv_homecare_time);
        tv_homecare_address = (TextView) view.findViewById(R.id.tv_homecare_address);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        setContentView(view);
    }

    /**
     * Replaces any earlier listener on the right button; passing null removes it.
     */
    public void setOnPositiveListener(View.OnClickListener li) {
        btn_right1.setOnClickListener(li);
    }

    public void setOnNegativeListener(View.OnClickListener li) {
        btn_left1.setOnClickListener(li);
    }

    public void setHomeCareName(String name) {
        tv_homecare_name.setText(name);
    }

    public void setHomeCareTime(String time) {
        tv_homecare_time.setText(time);
    }

    public void setHomeCareAddress(String address) {
        tv_homecare_address.setText(address);
    }

    public void setHomeCareDistance(String distance) {
        tv_distance.setText(distance);
    }
}
