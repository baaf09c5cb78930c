/*
 * Binds PhoneCallListBean rows to a second item layout that shows name, sex, price, status and an
 * unread dot. The row also switches between a finished look and an open look according to
 * finishstatus. Both row buttons report to the showDialog callback set with setShowDialog. The
 * detail button sends code 1 with the order id and empty account strings; the second button sends
 * code 2 with the order id and both account ids.
 */
package com.brameria.hshhylyh.myshequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.myshequ.bean.PhoneCallListBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneConsulationCurrencyOverAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's list, which is held without copying.
	 */
	private List<PhoneCallListBean> totalList = new ArrayList<PhoneCallListBean>();
	private int clickFlag = 1;
	private int showDialog = 1;
	private Context mContext;
	private LayoutInflater layoutInflater;

	public PhoneConsulationCurrencyOverAdapter(
			List<PhoneCallListBean> totalList, Context mContext) {
		this.totalList = totalList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public void setShowDialog(showDialog sDialog) {
		this.sDialog = sDialog;
	}

	/**
	 * The int first argument tells the host which row button was tapped: 1 for the detail button,
	 * 2 for the second button.
	 */
	public interface showDialog{
		void clickShowDialog(int orderstatus,String serviceid,String doctoraccount,String patinetaccount);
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
		// Views are looked up once per inflated row and cached in the holder stored as the tag,
		// including the image and the detail layout that finishstatus toggles.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_phone_consulation_currency2, parent, false);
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
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_phoneConsulation_iv);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.item_phoneConsulation_detail_ll);
			holder.item_phoneConsulation_detail1 =(TextView) convertView
					.findViewById(R.id.item_phoneConsulation_detail1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhoneCallListBean bean = totalList.get(position);
		holder.nameTextView.setText("患者姓名："+bean.name);
		// sexcode 1 gives the female label; any other value gives the male label.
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

		final String orderid = bean.orderid + "";
		final int status = bean.status;
		final String doctoraccountid = bean.doctoraccountid + "";
		final String accountid = bean.accountid + "";
		
		final int finishstatus = bean.finishstatus;
		
		// An open order hides the image and shows the detail layout and the status text.
		if(finishstatus == 0){
			holder.imageView.setVisibility(View.GONE);
			holder.linearLayout.setVisibility(View.VISIBLE);
			holder.statusTextView.setVisibility(View.VISIBLE);
		}
		
		// A finished order shows the image and hides the detail layout and status text. A
		// finishstatus other than 0 or 1 changes none of the three, so they keep their visibility
		// from the previous bind or from the layout.
		if(finishstatus == 1){
			holder.imageView.setVisibility(View.VISIBLE);
			holder.linearLayout.setVisibility(View.GONE);
			holder.statusTextView.setVisibility(View.GONE);
		}
		
		// readstatus 0 shows the dot; any other value makes it INVISIBLE, which keeps its space.
		if (bean.readstatus  == 0) {
			holder.point.setVisibility(View.VISIBLE);
		} else {
			holder.point.setVisibility(View.INVISIBLE);
		}

		// Replaced on every bind so a tap reports this row's order; code 1 sends empty strings in
		// place of both account ids.
		holder.detailTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFlag = 2;
				sDialog.clickShowDialog(1,orderid,"","");
			}
		});
		
		// Code 2 sends the order id with the doctor and patient account ids, in the order the
		// interface declares them.
		holder.item_phoneConsulation_detail1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sDialog.clickShowDialog(2,orderid,doctoraccountid,accountid);
			}
		});
		
		return convertView;
	}

	private static class ViewHolder {
		TextView nameTextView;
		TextView sexTextView;
		TextView pricTextView;
		TextView detailTextView;
		TextView statusTextView;
		TextView point;
		ImageView imageView;
		LinearLayout linearLayout;
		TextView item_phoneConsulation_detail1;
	}
	/**
	 * Set through setShowDialog; both row listeners call it directly, so it must be set before any
	 * row is tapped.
	 */
	private showDialog sDialog;
}
