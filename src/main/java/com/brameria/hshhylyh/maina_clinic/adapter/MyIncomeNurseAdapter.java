/*
 * Binds a nurse's income detail rows into list items inflated from the item_income_doctor layout.
 * Each row's views are reused through a ViewHolder kept in the view tag. getView takes the item at
 * the position from the base adapter's list and hands it to fillData. fillData mixes per-item
 * fields with one adapter-wide amount set through setOneData. That amount appears unchanged on
 * every row and is divided by each row's serviceprice, so it has to be set before rows are bound.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeNurseDetail;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * 护士查看**明细
 */
public class MyIncomeNurseAdapter extends MyBaseAdapter<IncomeNurseDetail> {
	private Context mContext;
	/**
	 * Adapter-wide amount shared by every row. It is parsed as a float in fillData, so it must
	 * hold a numeric string whenever a row has both serviceprice and servicetotal.
	 */
	private String daybook;
	public MyIncomeNurseAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_income_doctor,
					null);
			viewHolder.textView_fuwu=(TextView) convertView.findViewById(R.id.textView_fuwu);
			viewHolder.textView_mingcheng = (TextView) convertView.findViewById(R.id.textView_mingcheng);
			viewHolder.textView_shuliang=(TextView) convertView.findViewById(R.id.textView_shuliang);
			viewHolder.textView_shishou=(TextView) convertView.findViewById(R.id.textView_shishou);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IncomeNurseDetail bean = getItemList().get(position);
		fillData(bean, viewHolder);
		return convertView;
	}

	private void fillData(IncomeNurseDetail bean, ViewHolder viewHolder) {
		viewHolder.textView_fuwu.setText(StringUtil.transferNullToBlank(bean.homecarename));
		// Example: daybook "100" and serviceprice "25" pass 4.0 to StringUtil.m2. A price of "0"
		// gives Infinity under float division, and a non-numeric value makes Float.parseFloat
		// throw NumberFormatException.
		if (StringUtil.isNotNull(bean.serviceprice)&&StringUtil.isNotNull(bean.servicetotal)) {
			viewHolder.textView_mingcheng.setText(StringUtil.m2(Float.parseFloat(daybook) / Float.parseFloat(bean.serviceprice)));
		} else {
			viewHolder.textView_mingcheng.setText("");
		}
		viewHolder.textView_shuliang.setText(StringUtil.transferNullToBlank(bean.serviceprice));
		viewHolder.textView_shishou.setText(StringUtil.transferNullToBlank(daybook));
	}

	public void setOneData(String orderfee) {
		daybook = orderfee;
	}

	class ViewHolder {

		TextView textView_fuwu;
		TextView textView_mingcheng;
		TextView textView_shuliang;
		TextView textView_shishou;
	}
}
