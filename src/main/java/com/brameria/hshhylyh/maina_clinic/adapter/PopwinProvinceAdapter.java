/*
 * Reuses all of PopwinCityAdapter's binding, selection highlight and font sizing for the province
 * column. Only the row layout and text view id passed to the protected constructor are different.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.CityItemBean;

import java.util.List;

/**
 * 省份名称列表adapter (first column of the area picker). The chosen row is drawn on white with the theme colour, the others on grey, so the user
 * sees which entry the next column belongs to.
 */
public class PopwinProvinceAdapter extends PopwinCityAdapter {

	public PopwinProvinceAdapter(Context context, List<CityItemBean> beans) {
		super(context, beans, R.layout.item_popwin_province, R.id.item_popwin_province);
	}
}
