/*
 * Backs a list of Reception records, one row each, showing the visit date, weekday, clock time,
 * customer name and an avatar. setData swaps in a new list, or an empty one for null, and asks the
 * view to redraw. getView then inflates or reuses a row, keeps its child views in a ViewHolder
 * stored as the row's tag, and fills them from the record at that position. The list reference is
 * kept as given, so later changes the caller makes to it appear on the next redraw.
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
import com.brameria.hshhylyh.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JzwbAdapter extends BaseAdapter
{
	private ArrayList<Reception> mJzwbList;
	private LayoutInflater mInflater;
	private Context mContext;

	public JzwbAdapter(Context context, ArrayList<Reception> jzwbList)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
		setData(jzwbList);
	}

	/**
	 * Every construction goes through here, so the list field is never null and getCount can call
	 * size() without a check.
	 */
	public void setData(ArrayList<Reception> jzwbList)
	{
		if (jzwbList == null)
		{
			mJzwbList = new ArrayList<Reception>();
		}
		else
		{
			mJzwbList = jzwbList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mJzwbList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mJzwbList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so they are not stable when setData replaces or reorders the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A null convertView means no row is available for reuse: the layout is inflated once and
		// its children are cached in the holder, so later rebinds skip findViewById.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_reception_jzwb_2, null);
			viewHolder.begintime = (TextView) convertView.findViewById(R.id.begintime);
			viewHolder.customername = (TextView) convertView.findViewById(R.id.customername);
			viewHolder.xingqi = (TextView) convertView.findViewById(R.id.xingqi);
			viewHolder.shifen = (TextView) convertView.findViewById(R.id.shifen);
			viewHolder.touxiang = (ImageView) convertView.findViewById(R.id.touxiang);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Reception reception = mJzwbList.get(position);
		// Without an avatar path the default drawable is set explicitly, because a reused row
		// would otherwise still show the previous record's image.
		if(!StringUtil.isEmpty(reception.iconpath))
       {
	    	BitmapUtils bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.display(viewHolder.touxiang, reception.iconpath);
	    } else {
			viewHolder.touxiang.setImageResource(R.drawable.doc_nur_default);
		  }
		if (reception.begintime != null)
		{
			// begintime is split at the space into a date part and a time part; the date part
			// yields the weekday text before it is reformatted into the pattern with year, month
			// and day characters.
			String begintime = reception.begintime;
			String riqi = StringUtil.spliteString(begintime, " ", "index", "front");
			String time = StringUtil.spliteString(begintime, " ", "index", "back");
			String shifen = StringUtil.spliteString(time, ":", "last", "front");
			String xingqi = StringUtil.getWeekOfDate(riqi);
			SimpleDateFormat simpleDateFormat_new = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat simpleDateFormat_old = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				// If the date part is not yyyy-MM-dd the exception is only logged and riqi keeps
				// its raw text, so the row still shows something.
				date = simpleDateFormat_old.parse(riqi);
				riqi = simpleDateFormat_new.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			viewHolder.begintime.setText(riqi);
			viewHolder.shifen.setText(shifen);
			viewHolder.xingqi.setText(xingqi);
		}
		else
		{
			// Fields are cleared rather than left alone because a reused row would keep another
			// record's date and time.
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

		return convertView;
	}

	private class ViewHolder
	{
		TextView begintime;
		TextView customername;
		TextView xingqi;
		TextView shifen;
		
		ImageView touxiang;
	}
}
