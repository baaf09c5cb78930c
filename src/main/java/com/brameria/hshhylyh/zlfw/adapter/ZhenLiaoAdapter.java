/*
 * Binds YuYueBean items to appointment rows: customer name, department, service address, three
 * texts derived from endtime, and a status button. getStatus turns the numeric status string into
 * the button's text, colour, background and enabled state. For statuses 3000 and 3001, getView
 * also attaches a listener that hands the button, bean and position to the onQrClick callback.
 * That callback must be set through setClick before such a button is tapped.
 */
package com.brameria.hshhylyh.zlfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.util.StringUtil;

public class ZhenLiaoAdapter extends MyBaseAdapter<YuYueBean> {
	private Context mContext;
	/**
	 * Callback for the confirm button. It stays null until setClick is called, and the row
	 * listener calls it without a check.
	 */
	private onQrClick click;
	public String intt;

	public onQrClick getClick() {
		return click;
	}

	public void setClick(onQrClick click) {
		this.click = click;
	}

	public ZhenLiaoAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.zhenliao_adapter, null);
			holder.zhenliao_name = (TextView) view
					.findViewById(R.id.zhenliao_name);
			holder.huli_name = (TextView) view.findViewById(R.id.huli_name);
			holder.xiangqi_dizhi = (TextView) view
					.findViewById(R.id.xiangqi_dizhi);
			holder.zhenliao_time_week1 = (TextView) view
					.findViewById(R.id.zhenliao_time_week1);
			holder.zhenliao_time_week3 = (TextView) view
					.findViewById(R.id.zhenliao_time_week3);
			holder.zhenliao_time_week2 = (TextView) view
					.findViewById(R.id.zhenliao_time_week2);
			holder.yuyue_ok = (TextView) view.findViewById(R.id.yuyue_ok);
			holder.zhensuo_daohang = (ImageView) view.findViewById(R.id.zhensuo_daohang);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final YuYueBean bean = getItemList().get(position);

		// Every bind restyles the button, because a recycled row still carries the text, colour
		// and enabled state of whatever item it showed last.
		getStatus(bean, holder.yuyue_ok);
		holder.zhenliao_time_week3.setText(DateUtil.getMMDDHHmmString(bean.endtime));
		holder.zhenliao_time_week1
				.setText(DateUtil.getMMDDHHmmStringShiFen(bean.endtime));
		// The result of DateUtil.dayForWeek on endtime is passed into a second dayForWeek call,
		// and that second result becomes the weekday text.
		holder.zhenliao_time_week2.setText(DateUtil.dayForWeek(DateUtil
				.dayForWeek(bean.endtime)));
		// Both branches set rl_2's visibility, so a recycled row never keeps the state of its
		// previous item. GONE also removes the row's space when deptname is empty.
		if (StringUtil.isNotNull(bean.deptname)){
			view.findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
			holder.huli_name.setText(bean.deptname);
		} else {
			view.findViewById(R.id.rl_2).setVisibility(View.GONE);
		}
		
		holder.xiangqi_dizhi.setText(bean.serviceaddr);
		holder.zhenliao_name.setText(bean.customername);
		// Other statuses may keep a listener left on a recycled row. getStatus disables the button
		// for every status except 3000 and 3001, and a disabled view does not deliver clicks.
		if (bean.status.equals("3000") || bean.status.equals("3001")) {
			holder.yuyue_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// holder, bean and position are final so the anonymous listener can capture
					// the values of this particular bind.
					click.onQR(holder.yuyue_ok, bean, position);
				}
			});
		}
		return view;

	}

	/**
	 * Parses status as a decimal integer, so a non-numeric string throws NumberFormatException.
	 * Each listed code sets the button's label and colours. Only 3000 and 3001 leave the button
	 * enabled. Any code not listed falls to the default label.
	 */
	public void getStatus(YuYueBean bean, TextView tv_isOk) {
		int istatus = Integer.parseInt(bean.status);
		switch (istatus) {
		case 3000:
			tv_isOk.setEnabled(true);
			tv_isOk.setText("确认");
			tv_isOk.setBackgroundResource(R.drawable.bg_conner_wblue);
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.bg_blue));
			break;
		case 3001:
			tv_isOk.setEnabled(true);
			tv_isOk.setText("确认");
			tv_isOk.setBackgroundResource(R.drawable.bg_conner_wblue);
			// Only 3001 sets padding. setPadding takes pixels, here 10 left and right and 6 top
			// and bottom.
			tv_isOk.setPadding(10, 6, 10, 6);
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.bg_blue));
			break;
		case 3101:
		case 3112:
		case 3122:
		case 3132:
			tv_isOk.setEnabled(false);
			tv_isOk.setText("用户取消");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			break;
		case 3111:
		case 3121:
		case 3131:
			tv_isOk.setEnabled(false);
			tv_isOk.setText("已取消");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			break;
		case 3201:
			tv_isOk.setEnabled(false);
			tv_isOk.setText("待护理");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			break;
		case 3301:
			tv_isOk.setEnabled(false);
			tv_isOk.setText("审核不通过");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			break;
		case 3401:
			tv_isOk.setText("护理中");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		case 3501:
			tv_isOk.setText("用户待付款");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		case 3502:
			tv_isOk.setText("护理结束");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		case 3601:
			tv_isOk.setText("已评价");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		case 3701:
			tv_isOk.setText("护士爽约");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		case 3702:
			tv_isOk.setText("用户爽约");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		case 3801:
			tv_isOk.setText("已过期");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		default:
			tv_isOk.setText("过期订单");
			tv_isOk.setTextColor(mContext.getResources().getColor(R.color.red));
			tv_isOk.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
			tv_isOk.setEnabled(false);
			break;
		}
	}

	/**
	 * Receives the tapped status TextView, the row's bean and its list position.
	 */
	public interface onQrClick {
		void onQR(TextView tv, YuYueBean bean, int position);
	}

	/**
	 * Holds the row's child views so that recycled rows skip the findViewById calls.
	 */
	class ViewHolder {
		public TextView zhenliao_name;
		public TextView huli_name;
		public TextView xiangqi_dizhi;
		public TextView zhenliao_time_week1;
		public TextView zhenliao_time_week2;
		public TextView zhenliao_time_week3;
		public TextView yuyue_ok;
		public ImageView zhensuo_daohang;
	}
}
