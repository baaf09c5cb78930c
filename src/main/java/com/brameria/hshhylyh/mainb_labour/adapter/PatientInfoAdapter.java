/*
 * Shows one row per Patient with an avatar, the name, an age text derived from the birthday, and
 * the account id. getView reuses rows through a ViewHolder kept in the row's tag and fills every
 * field from the patient at that position, writing empty text for missing values so reused rows
 * carry nothing over. setData replaces the list and asks the view to redraw.
 */
package com.brameria.hshhylyh.mainb_labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

public class PatientInfoAdapter extends BaseAdapter
{
	private ArrayList<Patient> mPatientInfoList;
	private LayoutInflater mInflater;
	private Context mContext;

	public PatientInfoAdapter(Context context, ArrayList<Patient> patientInfoList)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mPatientInfoList = patientInfoList;
	}

	/**
	 * Replaces null with an empty list so getCount and getView can use the list directly, then
	 * triggers a redraw.
	 */
	public void setData(ArrayList<Patient> patientInfoList)
	{
		if (patientInfoList == null)
		{
			mPatientInfoList = new ArrayList<Patient>();
		}
		else
		{
			mPatientInfoList = patientInfoList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mPatientInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mPatientInfoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// Inflate and cache child views only when no row is offered for reuse; otherwise the
		// holder comes back from the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_patientinfo, null);
			viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_kehu_name = (TextView) convertView.findViewById(R.id.tv_kehu_name);
			viewHolder.tv_kehu_year = (TextView) convertView.findViewById(R.id.tv_kehu_year);
			viewHolder.tv_kehu_zhiwei = (TextView) convertView.findViewById(R.id.tv_kehu_zhiwei);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Patient patient = mPatientInfoList.get(position);
		// The avatar is handed to RoundBitmapUtil together with the target view, keyed by the
		// patient's icon path.
		RoundBitmapUtil.getInstance().displayImageByNo(patient.iconpath, viewHolder.iv_avatar);
		if (patient.customername != null)
		{
			viewHolder.tv_kehu_name.setText(patient.customername);
		}
		else
		{
			viewHolder.tv_kehu_name.setText("");
		}

		if (patient.customerbirthday != null)
		{
			// The age text comes from DateUtil using the birthday string; an empty result is shown
			// as empty text.
			String years = DateUtil.getAgeByBirthday(patient.customerbirthday);
			viewHolder.tv_kehu_year.setText(StringUtil.isEmpty(years) ? "" : years);
		}
		else
		{
			viewHolder.tv_kehu_year.setText("");
		}

		// The account id goes into the tv_kehu_zhiwei field; a null id shows empty text so a
		// reused row keeps no stale value.
		if (patient.accountid != null)
		{
			viewHolder.tv_kehu_zhiwei.setText(patient.accountid);
		}
		else
		{
			viewHolder.tv_kehu_zhiwei.setText("");
		}

		return convertView;
	}

	private class ViewHolder
	{
		private ImageView iv_avatar;
		private TextView tv_kehu_name;
		private TextView tv_kehu_year;
		private TextView tv_kehu_zhiwei;
	}
}
