/*
 * Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView 4.x, com.contrarywind): not served by
 * any registry here; only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called on confirm with the picked date. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
