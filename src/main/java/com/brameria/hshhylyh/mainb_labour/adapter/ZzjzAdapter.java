/*
 * Feeds an adapter view with Reception rows, each showing a start time, a customer name and an end
 * button. getView binds the text and button state from each Reception and stores the row position
 * as the button's tag. A click reads that tag in receptionOver, which shows a confirm dialog; its
 * OK button calls doOver on the hosting ReceptionActivity with that position. setData swaps in a
 * list and refreshes, and rows are recycled through a ViewHolder kept as each row's tag.
 */
package com.brameria.hshhylyh.mainb_labour.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.mainb_labour.activity.ReceptionActivity;

import java.util.ArrayList;

public class ZzjzAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference and is never null once setData has run, so later edits
	 * to that list show only after notifyDataSetChanged.
	 */
	private ArrayList<Reception> mZzjzList;
	private LayoutInflater mInflater;
	/**
	 * Scratch holder shared by all rows and overwritten on every getView call, so it is valid only
	 * within one bind.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Must be a ReceptionActivity: receptionOver casts it to Activity to inflate the dialog and to
	 * ReceptionActivity when OK is tapped.
	 */
	private Context mContext;

	public ZzjzAdapter(Context context, ArrayList<Reception> zzjzList) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		setData(zzjzList);
	}

	public void setData(ArrayList<Reception> zzjzList) {
		// A null list becomes an empty one, so getCount and getItem need no null checks.
		if (zzjzList == null) {
			mZzjzList = new ArrayList<Reception>();
		} else {
			mZzjzList = zzjzList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mZzjzList.size();
	}

	@Override
	public Object getItem(int position) {
		return mZzjzList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates its layout and caches its child views in a holder tag; a recycled row
		// reuses the holder it already has.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_reception_zzjz, null);
			viewHolder.begintime = (TextView) convertView.findViewById(R.id.begintime);
			viewHolder.customername = (TextView) convertView.findViewById(R.id.customername);
			viewHolder.reception = (TextView) convertView.findViewById(R.id.reception);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Reception reception = mZzjzList.get(position);
		// The position travels with the button so the shared click path knows which row was
		// tapped; it is rewritten on every bind because a recycled view still carries its old
		// position.
		viewHolder.reception.setTag(position);
		// A null field clears the text; otherwise a recycled row would keep showing the previous
		// item's value.
		if (reception.begintime != null) {
			viewHolder.begintime.setText(reception.begintime);
		} else {
			viewHolder.begintime.setText("");
		}
		if (reception.customername != null) {
			viewHolder.customername.setText(reception.customername);
		} else {
			viewHolder.customername.setText("");
		}

		// When isWaiting is true the button is disabled on a gray background; when false it is
		// re-enabled on blue, which is needed because a recycled row may arrive disabled.
		if (reception.isWaiting) {
			viewHolder.reception.setText("已结束");
			viewHolder.reception.setEnabled(false);
			viewHolder.reception.setBackgroundResource(R.drawable.bg_gray_solid);
		} else {
			viewHolder.reception.setEnabled(true);
			viewHolder.reception.setText("结束");
			viewHolder.reception.setBackgroundResource(R.drawable.bg_blue_solid);
		}

		viewHolder.reception.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				receptionOver(v);
			}
		});

		return convertView;
	}

	protected void receptionOver(View v) {
		// Reads the Integer tag set in getView; a view without that tag would throw here.
		final int position = (Integer) v.getTag();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// The dialog is created before its content so both click listeners below can capture it
		// and dismiss it.
		final AlertDialog overDialog = builder.create();
		View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_reception_over, null);
		TextView tv_ok = (TextView) view.findViewById(R.id.btn_affirm);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ReceptionActivity) mContext).doOver(position);
				overDialog.dismiss();
			}
		});

		TextView tv_no = (TextView) view.findViewById(R.id.btn_cancle);
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overDialog.dismiss();
			}
		});
		// Places the custom view with no spacing around it.
		overDialog.setView(view, 0, 0, 0, 0);
		overDialog.show();
	}

	private class ViewHolder {
		TextView customername;
		TextView begintime;
		TextView reception;
	}
}
