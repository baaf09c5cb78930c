/*
 * Lists consultation time slots, each with its begin–end range, the days it applies to and an
 * on/off icon. specificationtype 0 shows an every-day label, and 1 turns the specification's digit
 * string into weekday names. Tapping the icon does not change the bean itself. Instead it hands
 * the slot id and the opposite of the current isuse value, as "0" or "1", to the isDelete callback
 * set through setDelete, and that callback is left to act on it and refresh the list.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.ConsultationTimeListBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyOpenTimeAdapter extends BaseAdapter
{
	private List<ConsultationTimeListBean> totalList = new ArrayList<ConsultationTimeListBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Scratch text rewritten on every type-1 row; it carries nothing from one row to the next.
	 */
	private String dayString = "";
	private isDelete iDelete;

	public interface isDelete
	{
		void isDelete(String id, String isUsed);
	}

	public void setDelete(isDelete iDelete)
	{
		this.iDelete = iDelete;
	}

	public ApplyOpenTimeAdapter(List<ConsultationTimeListBean> totalList, Context mContext)
	{
		super();
		this.totalList = totalList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		return totalList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_applyopen_time, parent, false);
			holder.begin = (TextView) convertView.findViewById(R.id.item_applyOpen_time_begin);
			holder.end = (TextView) convertView.findViewById(R.id.item_applyOpen_time_end);
			holder.day = (TextView) convertView.findViewById(R.id.item_applyOpen_time_day);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_applyOpen_time_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final ConsultationTimeListBean consultationTimeListBean = totalList.get(position);
		// Both times go into the begin view as one range, for example "08:00 — 12:00".
		holder.begin.setText(consultationTimeListBean.begintime + " — " + consultationTimeListBean.endtime);
		// Any specificationtype other than 0 or 1 leaves the day text as it was on the recycled
		// row.
		if (consultationTimeListBean.specificationtype == 0)
		{
			holder.day.setText("每天");
		}
		else if (consultationTimeListBean.specificationtype == 1)
		{
			dayString = consultationTimeListBean.specification;
			// Each digit 0 to 6 maps to one weekday, with 0 as Monday and 6 as Sunday. replace
			// acts on every occurrence, and the inserted names contain no digits, so later steps
			// never alter them. For example "0,2,6" becomes the Monday, Wednesday and Sunday
			// labels joined by the same commas.
			if (dayString.contains("0"))
			{
				dayString = dayString.replace("0", "周一");
			}
			if (dayString.contains("1"))
			{
				dayString = dayString.replace("1", "周二");
			}
			if (dayString.contains("2"))
			{
				dayString = dayString.replace("2", "周三");
			}
			if (dayString.contains("3"))
			{
				dayString = dayString.replace("3", "周四");
			}
			if (dayString.contains("4"))
			{
				dayString = dayString.replace("4", "周五");
			}
			if (dayString.contains("5"))
			{
				dayString = dayString.replace("5", "周六");
			}
			if (dayString.contains("6"))
			{
				dayString = dayString.replace("6", "周日");
			}
			holder.day.setText(dayString);
		}
		// isuse 1 selects one icon and every other value selects the other.
		if (consultationTimeListBean.isuse == 1)
		{
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.fdgfdgf);
			holder.imageView.setImageDrawable(drawable);
		}
		else
		{
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.gfdgfdgdf);
			holder.imageView.setImageDrawable(drawable);
		}
		holder.imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String isUseString = "";
				// The value sent is the inverse of isuse at click time: 1 sends "0", and anything
				// else sends "1".
				if (consultationTimeListBean.isuse == 1)
				{
					isUseString = "0";
				}
				else
				{
					isUseString = "1";
				}
				iDelete.isDelete(consultationTimeListBean.id + "", isUseString);
			}
		});
		return convertView;
	}

	private static class ViewHolder
	{
		TextView begin;
		TextView end;
		TextView day;
		ImageView imageView;
	}
}
