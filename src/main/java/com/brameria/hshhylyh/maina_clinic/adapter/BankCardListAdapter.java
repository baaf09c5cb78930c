/*
 * Binds each bank card bean to a recycled row through a ViewHolder. Null text fields become empty
 * strings, and the card number is passed through maskCardNo before it is shown.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.AllBankCardBean;

/**
 * 提现银行卡列表: bank name, holder, the card number with all but its last four digits hidden,
 * the bank's area, and a "默认" mark on the card with isdefault == 1.
 */
public class BankCardListAdapter extends MyBaseAdapter<AllBankCardBean.DataBean.DatalistBean> {

	public BankCardListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_bank_card_list, parent, false);
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.tv_card_person = (TextView) convertView.findViewById(R.id.tv_card_person);
			holder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_card_no);
			holder.tv_card_area = (TextView) convertView.findViewById(R.id.tv_card_area);
			holder.tv_card_default = (TextView) convertView.findViewById(R.id.tv_card_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AllBankCardBean.DataBean.DatalistBean bean = getItem(position);
		holder.tv_bank_name.setText(bean.bankname == null ? "" : bean.bankname);
		holder.tv_card_person.setText(bean.personname == null ? "" : bean.personname);
		holder.tv_card_no.setText(maskCardNo(bean.cardno));
		// Province, city and district are joined with no separator, and a null part is left out.
		StringBuilder area = new StringBuilder();
		if (bean.provincename != null) area.append(bean.provincename);
		if (bean.cityname != null) area.append(bean.cityname);
		if (bean.districtname != null) area.append(bean.districtname);
		holder.tv_card_area.setText(area.toString());
		// Visibility is set in both cases because rows are reused; any value other than 1 hides
		// the mark.
		holder.tv_card_default.setVisibility(bean.isdefault == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * "6222020200112233445" -> "**** **** **** 3445"; numbers of four digits or fewer are shown as
	 * they are.
	 */
	static String maskCardNo(String cardno) {
		if (cardno == null) {
			return "";
		}
		// Spaces are removed before the length test, so "1234 5678" becomes "12345678" and shows
		// as "**** **** **** 5678".
		String no = cardno.replace(" ", "");
		// Short numbers, including an empty string, are returned unmasked; the prefix is always
		// three groups, whatever the real length.
		if (no.length() <= 4) {
			return no;
		}
		return "**** **** **** " + no.substring(no.length() - 4);
	}

	private static class ViewHolder {
		/**
		 * Views are found once per inflated row and kept in its tag, so rebinding skips
		 * findViewById.
		 */
		TextView tv_bank_name;
		TextView tv_card_person;
		TextView tv_card_no;
		TextView tv_card_area;
		TextView tv_card_default;
	}
}
