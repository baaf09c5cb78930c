/*
 * Shows a doctor's income detail lines, one row per IncomeDoctorDetail, with item name, quantity
 * and amount received. The list lives in MyBaseAdapter and is read through getItemList. getView
 * only inflates or reuses a row and hands the entry to fillData, which writes the three labels.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.IncomeDoctorDetail;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * 医生的收入详情界面适配器
 *
 */
public class MyIncomeDoctorAdapter extends MyBaseAdapter<IncomeDoctorDetail> {

	private Context mContext;

	public MyIncomeDoctorAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assigned on both branches, so the returned row is either a fresh inflate or the recycled
		// convertView.
		final View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root leaves the XML root's layout params unresolved, as with
			// LayoutInflater.inflate.
			view = View.inflate(mContext, R.layout.item_income_nurse, null);

			holder.textView_mingcheng = (TextView) view.findViewById(R.id.textView_mingcheng);
			holder.textView_shuliang = (TextView) view.findViewById(R.id.textView_shuliang);
			holder.textView_shishou = (TextView) view.findViewById(R.id.textView_shishou);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// position must be within getItemList(), or get throws IndexOutOfBoundsException.
		IncomeDoctorDetail data = getItemList().get(position);
		fillData(data, holder);

		return view;
	}

	/**
	 * Every label is written each time, so a recycled row never keeps the previous entry's values.
	 */
	private void fillData(IncomeDoctorDetail data, ViewHolder holder) {

		holder.textView_mingcheng.setText(StringUtil.transferNullToBlank(data.itemname));// 项目名称
		holder.textView_shuliang.setText(StringUtil.transferNullToBlank(data.quantity));// 数量
		holder.textView_shishou.setText(StringUtil.transferNullToBlank(data.chargemoney));// 实收

	}

	class ViewHolder {
		TextView textView_mingcheng;
		TextView textView_shuliang;
		TextView textView_shishou;

	}
}
