/*
 * Binds a list of PhoneCallListBean rows to list items that show the patient name, a sex label,
 * the price with its specification, a status text and an unread dot. Each row's detail button
 * opens PatientDetailActivity with the order id and status as string extras. When the adapter is
 * built with status "1302", every row also shows a second button. That button passes code 2, the
 * order id and both account ids to the showDialog callback given through setShowDialog.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.activity.PatientDetailActivity;
import com.brameria.hshhylyh.myshequ.bean.PhoneCallListBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneConsulationCurrencyAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list without copying it, so later
	 * changes to that list appear after notifyDataSetChanged.
	 */
	private List<PhoneCallListBean> totalList = new ArrayList<PhoneCallListBean>();
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Fixed when the adapter is built and compared with "1302" in getView, so either every row
	 * shows the second button or none does.
	 */
	private String status1;

	public PhoneConsulationCurrencyAdapter(
			List<PhoneCallListBean> totalList, Context mContext,
			String status) {
		this.totalList = totalList;
		this.mContext = mContext;
		this.status1 = status;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Must be called before any row's second button is tapped, because that button's click handler
	 * calls sDialog directly.
	 */
	public void setShowDialog(showDialog sDialog) {
		this.sDialog = sDialog;
	}
	
	@Override
	public int getCount() {
		return totalList.size();
	}

	@Override
	public Object getItem(int position) {
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once, then cached in a ViewHolder
		// stored as the tag; a recycled convertView gets its holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_phone_consulation_currency, parent, false);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.item_phoneConsulation_name);
			holder.sexTextView = (TextView) convertView
					.findViewById(R.id.item_phoneConsulation_sex);
			holder.pricTextView = (TextView) convertView
					.findViewById(R.id.item_phoneConsulation_price);
			holder.detailTextView = (TextView) convertView
					.findViewById(R.id.item_phoneConsulation_detail);
			holder.statusTextView = (TextView) convertView
					.findViewById(R.id.item_phoneConsulation_status);
			holder.point = (TextView) convertView.findViewById(R.id.item_phoneConsulation_point);
			holder.item_phoneConsulation_detail1 =(TextView) convertView
					.findViewById(R.id.item_phoneConsulation_detail1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhoneCallListBean bean = totalList.get(position);
		holder.nameTextView.setText("患者姓名："+bean.name);
		// sexcode 1 gives the female label; any other value, 0 included, gives the male label.
		if (bean.sexcode == 1) {
			holder.sexTextView.setText("患者性别：女");
		} else {
			holder.sexTextView.setText("患者性别：男");
		}
		// For example, chargemoney 30 and specification S render as 预订服务：30元/次(S).
		holder.pricTextView.setText("预订服务："+bean.chargemoney + "元/次(" + bean.specification+")");
		String statusname = bean.statusname;
		// A null or empty statusname leaves the view's current text unchanged.
		if (statusname != null && statusname.length() != 0) {
			holder.statusTextView.setText(statusname);
		}

		// The values are copied into final locals so the click listeners below can capture them;
		// appending "" turns the ids into strings.
		final String orderid = bean.orderid + "";
		final int status = bean.status;
		final String doctoraccountid = bean.doctoraccountid + "";
		final String accountid = bean.accountid + "";

		// readstatus 0 shows the dot; any other value hides it with INVISIBLE, which keeps its
		// space in the row.
		if (bean.readstatus == 0) {
			holder.point.setVisibility(View.VISIBLE);
		} else {
			holder.point.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind, replacing the one from the row this view showed
		// before, so a tap uses the current row's order.
		holder.detailTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClass(mContext,
						PatientDetailActivity.class);
				intent.putExtra("orderid", orderid);
				// The status is sent as a string, so status 3 becomes "3".
				intent.putExtra("status", status + "");
				mContext.startActivity(intent);
			}
		});
		// Both branches set the visibility, so a recycled view never keeps the state from its
		// earlier row.
		if (status1.equals("1302")) {
			holder.item_phoneConsulation_detail1.setVisibility(View.VISIBLE);
			holder.item_phoneConsulation_detail1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sDialog.clickShowDialog(2,orderid,doctoraccountid,accountid);
				}
			});
		}else{
			holder.item_phoneConsulation_detail1.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private static class ViewHolder {
		TextView nameTextView;
		TextView sexTextView;
		TextView pricTextView;
		TextView detailTextView;
		TextView statusTextView;
		TextView point;	
		TextView item_phoneConsulation_detail1;
	}
	private showDialog sDialog;
	/**
	 * The host implements this; the first argument is an int code, followed by the order id, the
	 * doctor account id and the patient account id as strings.
	 */
	public interface showDialog{
		void clickShowDialog(int orderstatus,String serviceid,String doctoraccount,String patinetaccount);
	}
}
