/*
 * Shows the weekdays as check rows and records the chosen ones in two public static strings.
 * Tapping a row flips the bean's isCheck between 2 (not chosen) and 1 (chosen) and swaps its icon
 * at once. The same tap appends or removes ",id" in sendChoseDayString and ",weekStr" in
 * choseWeek. Both strings are static, so they outlive the adapter and are shared by every
 * instance. They match the beans only if they start out in step with the beans' initial isCheck
 * values.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.WeekListBean;

import java.util.ArrayList;
import java.util.List;

public class DoPhoneChoseWeekDayAdapter extends BaseAdapter
{
	/**
	 * Chosen ids, each preceded by a comma: choosing ids 3 then 5 gives ",3,5", and unchoosing 3
	 * then leaves ",5".
	 */
	public static String sendChoseDayString = "";
	/**
	 * Chosen weekday labels, built and trimmed the same way as sendChoseDayString.
	 */
	public static String choseWeek = "";
	private List<WeekListBean> totalList = new ArrayList<WeekListBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	private int flag = 1;

	public DoPhoneChoseWeekDayAdapter(List<WeekListBean> totalList, Context mContext)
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_dophone_choseweekday, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.item_doPhone_weekday_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_doPhone_weekday_iv);
			holder.lLayout = (LinearLayout) convertView.findViewById(R.id.item_doPhone_weekday_ll);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final WeekListBean weekBean = totalList.get(position);
		holder.textView.setText(weekBean.weekStr);
		// The second check runs after the first, so isCheck 1 always ends with the chosen icon
		// whatever status holds.
		if (weekBean.status == 1 || weekBean.isCheck != 1)
		{
			Drawable unChoseDrawable = mContext.getResources().getDrawable(R.drawable.unchose);
			holder.imageView.setImageDrawable(unChoseDrawable);
		}
		if (weekBean.isCheck == 1)
		{
			Drawable choseDrawable = mContext.getResources().getDrawable(R.drawable.fdgfdfd);
			holder.imageView.setImageDrawable(choseDrawable);
		}
		final ViewHolder viewHolder = holder;
		holder.lLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only isCheck 2 counts as not chosen here; 1 and every other value take the
				// unchoose branch.
				if (weekBean.isCheck == 2)
				{
					Drawable choseDrawable = mContext.getResources().getDrawable(R.drawable.fdgfdfd);
					viewHolder.imageView.setImageDrawable(choseDrawable);
					sendChoseDayString = sendChoseDayString + "," + weekBean.id;
					totalList.get(position).setIsCheck(1);
					choseWeek = choseWeek + "," + weekBean.weekStr;
				}
				else
				{
					Drawable unchoseDrawable = mContext.getResources().getDrawable(R.drawable.unchose);
					viewHolder.imageView.setImageDrawable(unchoseDrawable);
					// Removal works on the text, taking out the ",id" and ",weekStr" entries that
					// were appended when the row was chosen.
					sendChoseDayString = sendChoseDayString.replace("," + weekBean.id, "");
					choseWeek = choseWeek.replace("," + weekBean.weekStr, "");
					totalList.get(position).setIsCheck(2);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder
	{
		TextView textView;
		ImageView imageView;
		LinearLayout lLayout;
	}
}
