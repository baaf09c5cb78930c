/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView 4.x, com.contrarywind): not served by
 * any registry here; only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called on confirm with the picked index of each column (0 for absent columns). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
