/*
 * Binds a list of Patient records to rows of the item_attention_disease layout for an Android list
 * view. setData keeps the given list by reference, or an empty list when given null, and getCount,
 * getItem and getView all index that same list. The list should therefore keep its size between a
 * count and the binds that follow it. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the row's tag, and on reuse rebinds every field. Null values are written as
 * empty strings, so recycled rows show no stale text.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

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

import java.util.ArrayList;

public class DiseaseAdapter extends BaseAdapter
{
	private ArrayList<Patient> mDiseases;
	private Context mContext;
	private LayoutInflater mInflater;

	public DiseaseAdapter(Context context, ArrayList<Patient> diseases)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Going through setData means a null list yields an empty adapter rather than a null
		// field.
		setData(diseases);
	}

	public void setData(ArrayList<Patient> diseases)
	{
		if (diseases == null)
		{
			mDiseases = new ArrayList<Patient>();
		}
		else
		{
			mDiseases = diseases;
		}
	}

	@Override
	public int getCount()
	{
		return mDiseases.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDiseases.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it follows the row's place in the list, not the record
		// shown there.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_attention_disease, null);
			viewHolder.mAvatarIv = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.iv_icon_attention = (ImageView) convertView.findViewById(R.id.iv_icon_attention);
			viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.mSexTv = (TextView) convertView.findViewById(R.id.tv_sex);
			viewHolder.mAgeTv = (TextView) convertView.findViewById(R.id.tv_age);
			viewHolder.mPhoneTv = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This is reset on every bind because a recycled row would otherwise keep the tag of the
		// row it last showed. Code that reads the tag gets the current position.
		viewHolder.iv_icon_attention.setTag(position);

		Patient disease = mDiseases.get(position);
		// This is called on every bind, so a reused row always gets a fresh image request for this
		// patient's iconpath.
		RoundBitmapUtil.getInstance().displayImageByNo(disease.iconpath, viewHolder.mAvatarIv);
		if (disease.name != null)
		{
			viewHolder.mNameTv.setText(disease.name);
		}
		else
		{
			viewHolder.mNameTv.setText("");
		}
		if (disease.codevalue != null)
		{
			// The tv_sex view shows codevalue, and the tv_age view below shows birthday as stored,
			// with no conversion.
			viewHolder.mSexTv.setText(disease.codevalue);
		}
		else
		{
			viewHolder.mSexTv.setText("");
		}

		if (disease.birthday != null)
		{
			viewHolder.mAgeTv.setText(disease.birthday);
		}
		else
		{
			viewHolder.mAgeTv.setText("");
		}

		if (disease.phone != null)
		{
			// The label prefix is kept even when the phone is null, so that row shows only the
			// prefix.
			viewHolder.mPhoneTv.setText("电话:" + disease.phone);
		}
		else
		{
			viewHolder.mPhoneTv.setText("电话:");
		}
		return convertView;
	}

	private class ViewHolder
	{
		private ImageView mAvatarIv;
		private TextView mNameTv;
		private TextView mSexTv;
		private TextView mAgeTv;
		private TextView mPhoneTv;
		private ImageView iv_icon_attention;
	}
}
