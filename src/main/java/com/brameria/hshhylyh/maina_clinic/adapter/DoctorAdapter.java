/*
 * Binds a list of Nurse records to rows of item_attention_doctor, showing an avatar, name,
 * codevalue, position, intro, interflow and bespeak text, and a rating bar. setData stores the
 * list by reference, with null replaced by an empty list. It then calls notifyDataSetChanged so an
 * attached list redraws. getView builds each row once and keeps its child views in a ViewHolder on
 * the row's tag. On reuse it rebinds every field, using empty text for null values and hiding the
 * rating bar when there is no rating.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

/**
 * 关注的路师adapter
 */
public class DoctorAdapter extends BaseAdapter
{
	/**
	 * This is the caller's own list, not a copy, so later changes to it change what getCount
	 * reports.
	 */
	private ArrayList<Nurse> mAttentionDoctors;
	private Context mContext;
	private LayoutInflater mInflater;

	public DoctorAdapter(Context context, ArrayList<Nurse> attentionDoctors)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Null becomes an empty list here, so getCount returns 0 instead of throwing.
		setData(attentionDoctors);
	}

	public void setData(ArrayList<Nurse> attentionDoctors)
	{
		if (attentionDoctors == null)
		{
			mAttentionDoctors = new ArrayList<Nurse>();
		}
		else
		{
			mAttentionDoctors = attentionDoctors;
		}
		// This must follow the field assignment so observers see the new list when they query the
		// count again.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mAttentionDoctors.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mAttentionDoctors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they are not stable when the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_attention_doctor, null);
			viewHolder.mAvatarIv = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.average = (RatingBar) convertView.findViewById(R.id.average);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.codevalue = (TextView) convertView.findViewById(R.id.codevalue);
			viewHolder.position = (TextView) convertView.findViewById(R.id.position);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.intro);
			viewHolder.interflow = (TextView) convertView.findViewById(R.id.interflow);
			viewHolder.bespeak = (TextView) convertView.findViewById(R.id.bespeak);
			viewHolder.iv_icon_attention = (ImageView) convertView.findViewById(R.id.iv_icon_attention);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/**关注的路师**/
		viewHolder.iv_icon_attention.setTag(position);

		Nurse nurse = mAttentionDoctors.get(position);
		// Only head goes through StringUtil.transferNullToBlank before the image request; the text
		// fields below use explicit null checks instead.
		RoundBitmapUtil.getInstance().displayImageByNo(StringUtil.transferNullToBlank(nurse.head), viewHolder.mAvatarIv);
		if (nurse.name != null)
		{
			viewHolder.name.setText(nurse.name);
		}
		else
		{
			viewHolder.name.setText("");
		}
		if (nurse.codevalue != null)
		{
			viewHolder.codevalue.setText(nurse.codevalue);
		}
		else
		{
			viewHolder.codevalue.setText("");
		}

		if (nurse.intro != null)
		{
			viewHolder.intro.setText(nurse.intro);
		}
		else
		{
			viewHolder.intro.setText("");
		}

		if (nurse.interflow != null)
		{
			viewHolder.interflow.setText(nurse.interflow);
		}
		else
		{
			viewHolder.interflow.setText("");
		}
		if (nurse.bespeak != null)
		{
			viewHolder.bespeak.setText(nurse.bespeak);
		}
		else
		{
			viewHolder.bespeak.setText("");
		}
		if (nurse.position != null)
		{
			viewHolder.position.setText(nurse.position);
		}
		else
		{
			viewHolder.position.setText("");
		}

		// The bar is set VISIBLE again here because a recycled row may have hidden it. Only
		// non-null, non-empty values reach parseFloat, and the string must hold a float, e.g. "4.5".
		if (nurse.average != null && nurse.average.length() > 0)
		{
			viewHolder.average.setVisibility(View.VISIBLE);
			// A string that is not a float, such as "abc", makes parseFloat throw
			// NumberFormatException, and getView fails for that row.
			viewHolder.average.setRating(Float.parseFloat(StringUtil.transferNullToBlank(nurse.average)));
		}
		else
		{
			viewHolder.average.setVisibility(View.INVISIBLE);// 是不可见但是依然占据着布局空间
		}

		return convertView;
	}

	private class ViewHolder
	{
		private ImageView mAvatarIv;
		private ImageView iv_icon_attention;
		private TextView name;
		private TextView codevalue;
		private TextView position;
		private TextView intro;
		private TextView interflow;
		private TextView bespeak;
		private RatingBar average;

	}
}
