/*
 * Pairs one TextView and one ImageView; visible only in this package.
 */
package com.brameria.hshhylyh.maind_manage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {
	public TextView txt;
	public ImageView img;
}
