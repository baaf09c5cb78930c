/*
 * Same shape as GroupHolder: one TextView, one ImageView, package-private.
 */
package com.brameria.hshhylyh.maind_manage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	public TextView txt;
	public ImageView img;
}
