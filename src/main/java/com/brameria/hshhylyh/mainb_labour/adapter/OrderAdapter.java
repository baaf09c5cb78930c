/*
 * Lists Reception records as bookable rows and lets the user pick an appointment slot for one of
 * them. getView binds date, weekday, time, name, avatar and a booking button whose tag is the row
 * position. Tapping the button runs appointTime, which pre-fills today's date and a two-hour slot
 * starting now and lets the user change them through date and time picker dialogs. On confirmation
 * it writes begintime and endtime into that list item and calls recheck on the hosting
 * OrderActivity, so the adapter's Context must be that activity.
 */
package com.brameria.hshhylyh.mainb_labour.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.mainb_labour.activity.OrderActivity;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DatePickDialogUtil;
import com.brameria.hshhylyh.utils.TimePickDialogUtil;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrderAdapter extends BaseAdapter
{
	/**
	 * One holder field is shared across calls; getView reassigns it each time, so it refers only
	 * to the row bound last.
	 */
	private ViewHolder viewHolder;

	private ArrayList<Reception> mOrderList;
	private LayoutInflater mInflater;
	private View view;
	private Context mContext;
	/**
	 * Record of the row bound most recently; overwritten on every getView call.
	 */
	private Reception reception;

	public OrderAdapter(Context context, ArrayList<Reception> orderList)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
		setData(orderList);
	}

	/**
	 * Substitutes an empty list for null so getCount and getView never see null, then triggers a
	 * redraw.
	 */
	public void setData(ArrayList<Reception> orderList)
	{
		if (orderList == null)
		{
			mOrderList = new ArrayList<Reception>();
		}
		else
		{
			mOrderList = orderList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mOrderList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mOrderList.get(position);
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
			convertView = mInflater.inflate(R.layout.item_order_2, null);
			viewHolder.ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
			viewHolder.customername = (TextView) convertView.findViewById(R.id.tv_ordername);
			viewHolder.order = (TextView) convertView.findViewById(R.id.tv_order);
			viewHolder.touxiang = (ImageView) convertView.findViewById(R.id.touxiang);
			viewHolder.xingqi = (TextView) convertView.findViewById(R.id.xingqi);
			viewHolder.shifen = (TextView) convertView.findViewById(R.id.shifen);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		reception = mOrderList.get(position);
		// The button's tag is refreshed on each bind, so even in a reused row appointTime reads
		// the position of the record now shown there.
		viewHolder.order.setTag(position);
		if (!StringUtil.isNullOrEmpty(reception.iconpath))
		{
			BitmapUtils bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.display(viewHolder.touxiang, reception.iconpath);
		}
		else
		{
			// No avatar path: a fixed drawable is set so a reused row does not keep the previous
			// image.
			viewHolder.touxiang.setImageResource(R.drawable.appoint_succed);
		}
		if (reception.begintime != null)
		{
			// begintime is split at the space into date and time parts; the date part gives the
			// weekday and is then reformatted into the year, month and day pattern.
			String begintime = reception.begintime;
			String riqi = com.brameria.hshhylyh.util.StringUtil.spliteString(begintime, " ", "index", "front");
			String time = com.brameria.hshhylyh.util.StringUtil.spliteString(begintime, " ", "index", "back");
			String shifen = com.brameria.hshhylyh.util.StringUtil.spliteString(time, ":", "last", "front");
			String xingqi = com.brameria.hshhylyh.util.StringUtil.getWeekOfDate(riqi);
			SimpleDateFormat simpleDateFormat_new = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat simpleDateFormat_old = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try
			{
				// On a parse failure the exception is only logged and the raw date text is shown
				// instead.
				date = simpleDateFormat_old.parse(riqi);
				riqi = simpleDateFormat_new.format(date);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			viewHolder.ordertime.setText(riqi);
			viewHolder.shifen.setText(shifen);
			viewHolder.xingqi.setText(xingqi);
		}
		else
		{
			viewHolder.ordertime.setText("");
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
		// isWaiting marks a booked record: the button is disabled and greyed with the booked
		// label. Otherwise it is re-enabled with the booking label and accent color, which must be
		// reset because the row may be reused from a booked one.
		if(reception.isWaiting)
		{
			viewHolder.order.setEnabled(false);
			viewHolder.order.setBackgroundColor(Color.parseColor("#C3C3C3"));
			viewHolder.order.setText("已预约");
		}else
		{
			viewHolder.order.setEnabled(true);
			viewHolder.order.setText("预约");
			viewHolder.order.setBackgroundColor(Color.parseColor("#5ACDBF"));
		}
		// The listener passes the clicked button itself, so appointTime takes the position from
		// its tag.
		viewHolder.order.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				appointTime((TextView) v);
			}
		});
		return convertView;
	}

	/**
	 * Builds and shows the booking dialog for the row whose button was tapped; tv must carry the
	 * Integer tag set in getView, and mContext must be an Activity to inflate the layout.
	 */
	protected void appointTime(final TextView tv)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog appointDialog = builder.create();
		final View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_appoint_time, null);
		final EditText et_appiont_time = (EditText) view.findViewById(R.id.et_appiont_time);
		final EditText et_appiont_date = (EditText) view.findViewById(R.id.et_appiont_date);

		// The current time seeds both fields. Each part is padded to two digits and the end hour
		// is two hours later, capped at 23: 14:05 gives 14:05-16:05, 7:30 gives 07:30-09:30, and
		// 22:40 gives 22:40-23:40.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		// Calendar.MONTH is zero-based
		monthS = month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "";
		dayS = day < 10 ? "0" + day : day + "";
		hourS = hour < 10 ? "0" + hour : hour + "";
		hourS2 = hour + 2 < 10 ? "0" + (hour + 2) : Math.min(hour + 2, 23) + "";
		minuteS = minute < 10 ? "0" + minute : minute + "";
		final String inputTowTime = hourS + ":" + minuteS + "-" + hourS2 + ":" + minuteS;

		// The date text is yyyy-MM-dd, a space, then the weekday from DatePickDialogUtil; the
		// confirm handler later keeps only the part before the space.
		final String inputDate = year + "-" + monthS + "-" + dayS + " " + DatePickDialogUtil.getWeekOfDate(c.getTime());

		et_appiont_time.setText(inputTowTime);
		et_appiont_date.setText(inputDate);
		// Each picker is seeded with the text built when the dialog opened, not the field's
		// current value, and is handed the EditText to update.
		et_appiont_time.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TimePickDialogUtil timePickDialogUtil = new TimePickDialogUtil((OrderActivity) mContext, inputTowTime);
				timePickDialogUtil.dateTimePicKDialog(et_appiont_time);
			}
		});
		et_appiont_date.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DatePickDialogUtil datePickDialogUtil = new DatePickDialogUtil((OrderActivity) mContext, inputDate);
				datePickDialogUtil.dateTimePicKDialog(et_appiont_date);
			}
		});

		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// An empty field shows a message and closes the dialog without changing the
				// record.
				if (StringUtil.isNullOrEmpty(et_appiont_time.getText().toString()))
				{
					ToastUtil.showToast(mContext, "时间不能为空");
					appointDialog.dismiss();
					return;
				}
				else if (StringUtil.isNullOrEmpty(et_appiont_date.getText().toString()))
				{
					ToastUtil.showToast(mContext, "日期不能为空");
					appointDialog.dismiss();
					return;
				}
				else
				{
					String appointDate = et_appiont_date.getText().toString();
					String appointTime = et_appiont_time.getText().toString();
					// The date keeps the part before the space and the time is split at the dash
					// into start and end; appending seconds gives values shaped like yyyy-MM-dd
					// HH:mm:00.
					appointDate = DatePickDialogUtil.spliteString(appointDate, " ", "index", "front");
					String appointTime1 = DatePickDialogUtil.spliteString(appointTime, "-", "index", "front");
					String appointTime2 = DatePickDialogUtil.spliteString(appointTime, "-", "index", "back");
					String appointDate1 = appointDate + " " + appointTime1 + ":00";
					String appointDate2 = appointDate + " " + appointTime2 + ":00";
					// Only the HH:mm parts are compared, so an end earlier than the start is
					// rejected; this branch returns without dismissing, leaving the dialog open
					// for correction.
					long begintime = DateUtil.getMillisecondsFromString_HHmm(appointTime1);
					long endtime = DateUtil.getMillisecondsFromString_HHmm(appointTime2);
					if (endtime < begintime)
					{
						ToastUtil.showToast(mContext, "结束时间不能小于开始时间");
						return;
					}
					else
					{
						// The record in mOrderList is changed in place, so any holder of the same
						// list sees the new times; recheck then lets the activity act on that
						// position.
						int position = (Integer) tv.getTag();

						mOrderList.get(position).begintime = appointDate1;
						mOrderList.get(position).endtime = appointDate2;
						((OrderActivity) mContext).recheck(position);
						appointDialog.dismiss();
					}
				}

			}
		});

		// Zero spacing places the custom layout against the dialog's edges instead of inside the
		// default padding.
		appointDialog.setView(view, 0, 0, 0, 0);
		appointDialog.show();

	}

	private class ViewHolder
	{
		TextView ordertime;
		TextView customername;
		TextView order;
		TextView xingqi;
		TextView shifen;

		ImageView touxiang;
	}

	/**
	 * Parts of the current time, rewritten on each appointTime call and used to build the default
	 * date and slot text.
	 */
	private int year;
	private int month;
	private int day;
	private int hour = 0;
	private int minute;
	String monthS;
	String dayS;
	String hourS;
	String hourS2;
	String minuteS;
}
