/*
 * Lists Patient entries with avatar, name, age, sex and clinic name, and gives each row a button
 * that opens a chat with that patient. setData stores the list, turning null into an empty list,
 * and triggers a redraw; getView fills a recycled row and attaches the button's handler. The
 * Activity given to the constructor is passed to turnToLiaoTianActivty when the button is pressed.
 * The phone number used for the chat depends on the account's stafftype at click time: "1005" uses
 * mobile, and any other type uses customermobile.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

import java.util.ArrayList;

public class MinePatientAdapter extends BaseAdapter {
	private Activity mContext;
	private ArrayList<Patient> mPatientList;
	private LayoutInflater mInflater;

	public MinePatientAdapter(Activity context, ArrayList<Patient> patientList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		setData(patientList);
	}

	/**
	 * Held by reference; a null argument becomes an empty list so getCount returns 0.
	 */
	public void setData(ArrayList<Patient> patientList) {
		if (patientList == null) {
			mPatientList = new ArrayList<Patient>();
		} else {
			mPatientList = patientList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPatientList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPatientList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();// 初始化
			convertView = mInflater.inflate(R.layout.item_minepatient, null);
			viewHolder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.button_huifang = (TextView) convertView
					.findViewById(R.id.button_huifang);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_age = (TextView) convertView
					.findViewById(R.id.tv_age);
			viewHolder.tv_sex = (TextView) convertView
					.findViewById(R.id.tv_sex);
			viewHolder.tv_dizhi = (TextView) convertView
					.findViewById(R.id.tv_dizhi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Loaded from iconpath on every bind, replacing whatever the recycled ImageView held.
		RoundBitmapUtil.getInstance().displayImage(
				mPatientList.get(position).iconpath, viewHolder.iv_avatar);
		viewHolder.tv_name.setText(mPatientList.get(position).customername);
		// getAge is called on the same birthday in both the test and the text; an age of "0" hides
		// the label, and otherwise "35", say, is shown as "35岁". Any exception is printed and the
		// row is still returned.
		try {
			if (StringUtil.getAge(mPatientList.get(position).customerbirthday)
					.equals("0")) {
				viewHolder.tv_age.setVisibility(View.GONE);
			} else {
				viewHolder.tv_age.setVisibility(View.VISIBLE);
				viewHolder.tv_age.setText(StringUtil.getAge(mPatientList
						.get(position).customerbirthday) + "岁");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A sex code that passes isNotNull is shown as given; otherwise the label is GONE and
		// takes no space.
		if (StringUtil.isNotNull(mPatientList.get(position).customersexcode)) {
			viewHolder.tv_sex.setVisibility(View.VISIBLE);
			viewHolder.tv_sex.setText(
					mPatientList.get(position).customersexcode);
		} else {
			viewHolder.tv_sex.setVisibility(View.GONE);
		}
		viewHolder.tv_dizhi.setText(
				mPatientList.get(position).clinicname);
			// A new listener on every bind captures this row's final position, so a recycled
			// button opens the chat for the patient it now shows.
			viewHolder.button_huifang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only name and usermobile reach the chat call; the name comes from
					// customername.
					Cust patienter = new Cust();
					patienter.name = (mPatientList.get(position).customername);
					patienter.userage = (mPatientList.get(position).customerbirthday);
					patienter.userage = (mPatientList.get(position).begintime);
					patienter.name = (mPatientList.get(position).customername);
					patienter.userage = (mPatientList.get(position).customerbirthday);

					// stafftype is read when the button is pressed, not when the row is bound, and
					// must be non-null.
					if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
						patienter.usermobile = (mPatientList.get(position).mobile);
					} else {
						patienter.usermobile = (mPatientList.get(position).customermobile);
					}

					TurnToActivityUtils.turnToLiaoTianActivty(mContext,
							patienter.usermobile, patienter.name, true, "");
				}
			});
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_avatar;
		TextView button_huifang;
		TextView tv_name;
		TextView tv_age;
		TextView tv_sex;
		TextView tv_dizhi;
	}
}
