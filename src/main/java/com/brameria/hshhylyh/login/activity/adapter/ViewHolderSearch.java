/*
 * Caches the name TextView of one SearchHospitalAdapter row.
 */
package com.brameria.hshhylyh.login.activity.adapter;

import android.widget.TextView;

class ViewHolderSearch {
	public TextView tv_hospital_name;
}
