/*
 * Lists Reception records as rows for taking in a visit: date, weekday, time, name, avatar and an
 * action button. getView binds each row through a cached ViewHolder and hides the button once the
 * visit start is a day or more past. When isWaiting is set the button shows the done label
 * disabled; otherwise it is enabled, and a tap calls doReception with the row position on the
 * hosting context, which must be a ReceptionActivity. setData swaps the backing list, using an
 * empty one for null, and redraws.
 */
package com.brameria.hshhylyh.mainb_labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.mainb_labour.activity.ReceptionActivity;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZzhzAdapter extends BaseAdapter
{
	private ArrayList<Reception> mZzhzList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * One holder field shared across calls; each getView reassigns it, so it only refers to the
	 * row bound last.
	 */
	private ViewHolder viewHolder = null;

	public ZzhzAdapter(Context context, ArrayList<Reception> zzhzList)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		setData(zzhzList);
	}

	/**
	 * Every construction passes through here, so the list field is never null when getCount or
	 * getView run.
	 */
	public void setData(ArrayList<Reception> zzhzList)
	{
		if (zzhzList == null)
		{
			mZzhzList = new ArrayList<Reception>();
		}
		else
		{
			mZzhzList = zzhzList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mZzhzList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mZzhzList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_reception_zzhz_2, null);
			viewHolder.begintime = (TextView) convertView.findViewById(R.id.begintime);
			viewHolder.customername = (TextView) convertView.findViewById(R.id.customername);
			viewHolder.reception = (TextView) convertView.findViewById(R.id.reception);
			viewHolder.xingqi = (TextView) convertView.findViewById(R.id.xingqi);
			viewHolder.shifen = (TextView) convertView.findViewById(R.id.shifen);
			viewHolder.touxiang = (ImageView) convertView.findViewById(R.id.touxiang);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Reception reception = mZzhzList.get(position);
		// The row position is written to the button's tag on each bind, keeping it in step with
		// the record a reused row now shows.
		viewHolder.reception.setTag(position);
		// Without an avatar path the default drawable is set, so a reused row does not keep
		// another record's image.
		if (!StringUtil.isEmpty(reception.iconpath))
		{
			BitmapUtils bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.display(viewHolder.touxiang, reception.iconpath);
		}
		else
		{
			viewHolder.touxiang.setImageResource(R.drawable.doc_nur_default);
		}
		if (reception.begintime != null)
		{
			// begintime is split at the space into date and time parts; the date part supplies the
			// weekday and is then reformatted into the year, month and day pattern.
			String begintime = reception.begintime;
			String riqi = StringUtil.spliteString(begintime, " ", "index", "front");
			String time = StringUtil.spliteString(begintime, " ", "index", "back");
			String shifen = StringUtil.spliteString(time, ":", "last", "front");
			String xingqi = StringUtil.getWeekOfDate(riqi);
			SimpleDateFormat simpleDateFormat_new = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat simpleDateFormat_old = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try
			{
				// If the date part fails to parse, the error is only logged and the unformatted
				// date text is shown.
				date = simpleDateFormat_old.parse(riqi);
				riqi = simpleDateFormat_new.format(date);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			viewHolder.begintime.setText(riqi);
			viewHolder.shifen.setText(shifen);
			viewHolder.xingqi.setText(xingqi);
		}
		else
		{
			// Clearing is needed because a reused row would otherwise keep another record's date,
			// time and weekday.
			viewHolder.begintime.setText("");
			viewHolder.begintime.setText("");
			viewHolder.shifen.setText("");
			viewHolder.xingqi.setText("");

		}

		if (reception.customername != null)
		{
			viewHolder.customername.setText(reception.customername);
		}
		else
		{
			viewHolder.customername.setText("");
		}
		// 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms. Once begintime is a day or more in the past,
		// the button is hidden; otherwise it is shown.
		if (System.currentTimeMillis() - DateUtil.getMillisecondsFromString(reception.begintime) >= 1 * 24 * 60 * 60 * 1000)
		{
			viewHolder.reception.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.reception.setVisibility(View.VISIBLE);
		}
		// Visibility and state are set independently: a hidden button still gets its label and
		// enabled flag, which apply if a later bind shows it again.
		if (reception.isWaiting)
		{
			// A received record gets the gray background, the done label and a disabled button;
			// the else branch restores all three for reused rows.
			viewHolder.reception.setBackgroundResource(R.drawable.bg_gray_solid);
			viewHolder.reception.setText("已接诊");
			viewHolder.reception.setEnabled(false);
		}
		else
		{
			viewHolder.reception.setEnabled(true);
			viewHolder.reception.setText("接诊");
			viewHolder.reception.setBackgroundResource(R.drawable.bg_blue_solid);
		}
		// A new listener is attached on every bind, so the captured final position matches the
		// record now in this row even after reuse.
		viewHolder.reception.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((ReceptionActivity) mContext).doReception(position);
			}
		});
		return convertView;
	}

	private class ViewHolder
	{
		TextView begintime;
		TextView customername;
		TextView reception;
		TextView shifen;
		TextView xingqi;

		ImageView touxiang;
	}
}
