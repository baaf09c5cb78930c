/*
 * Keeps one content TextView for a row; the class and its field are package-private.
 */
package com.brameria.hshhylyh.im.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView tv_content;
}
