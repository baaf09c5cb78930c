/*
 * Binds YuYueBean items to patient appointment rows: name, mobile number, three texts derived from
 * endtime, and either a status label or a return-visit button. A switch on the numeric status
 * picks the label text. Only status 3502 hides the label and shows the states_huifang view
 * instead. Tapping that view passes the row's bean to the ReturnVisit set through setReturnvisit.
 * Each case sets both visibilities, because a recycled row would otherwise keep its previous
 * item's choice.
 */
package com.brameria.hshhylyh.zlfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;

/**
 * 患者预约
 */
public class ZhenLiaoOneAdapterTwo extends MyBaseAdapter<YuYueBean> {
	private Context mContext;
	private View vv;
	public String intt;
	/**
	 * Return-visit callback. It is null until setReturnvisit is called, and the click listener
	 * calls it without a check.
	 */
	public ReturnVisit returnvisit;

	public ZhenLiaoOneAdapterTwo(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.zhenliao_adaptertwo, null);
			holder.zhenliao_name = (TextView) view
					.findViewById(R.id.zhenliao_name);
			holder.zhenliao_month = (TextView) view
					.findViewById(R.id.zhenliao_month);
			holder.zhenliao_week = (TextView) view
					.findViewById(R.id.zhenliao_week);
			holder.zhenliao_shifen = (TextView) view
					.findViewById(R.id.zhenliao_shifen);
			holder.states_marker = (TextView) view
					.findViewById(R.id.states_marker);
			holder.states_huifang = (TextView) view
					.findViewById(R.id.states_huifang);
			holder.phone = (TextView) view.findViewById(R.id.zhenliao_mobile);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final YuYueBean bean = getItemList().get(position);
		holder.zhenliao_name.setText(bean.customername);
		holder.zhenliao_month.setText(DateUtil.getMMDDHHmmString(bean.endtime));
		holder.zhenliao_week.setText(DateUtil.dayForWeek(DateUtil
				.dayForWeek(bean.endtime)));
		holder.zhenliao_shifen.setText(DateUtil
				.getMMDDHHmmStringShiFen(bean.endtime));
		holder.phone.setText(bean.customermobile);

		// status must be a decimal integer string, or parseInt throws NumberFormatException.
		int istatus = Integer.parseInt(bean.status);
		switch (istatus) {
		case 3000:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("未处理");
			break;
		case 3001:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("未确认");
			break;
		case 3101:
		case 3112:
		case 3122:
		case 3132:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("用户取消");
			break;
		// 3111 and 3121 share one label, while 3131 gets its own.
		case 3111:
		case 3121:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("医生取消");
			break;
		case 3131:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("护士取消");
			break;
		case 3201:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("已确认");
			break;
		case 3301:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("未通过");
			break;
		case 3401:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("就诊中");
			break;
		case 3501:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("未付款");
			break;
		// The only case that shows the return-visit button. It leaves the label's old text in
		// place, but the label is hidden.
		case 3502:
			holder.states_marker.setVisibility(View.GONE);
			holder.states_huifang.setVisibility(View.VISIBLE);
			break;
		case 3601:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("已评价");
			break;
		case 3701:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("爽约");
			break;
		case 3702:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("用户爽约");
			break;
		case 3801:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("已过期");
			break;
		// Any code not listed gets the same label as 3801.
		default:
			holder.states_marker.setVisibility(View.VISIBLE);
			holder.states_huifang.setVisibility(View.GONE);
			holder.states_marker.setText("已过期");
			break;
		}

		// The listener is replaced on every bind so it captures this row's bean rather than the
		// bean from a recycled row. It is attached even when the view is GONE, and a GONE view
		// receives no taps.
		holder.states_huifang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnvisit.huiFang(bean);
			}
		});
		return view;
	}

	public ReturnVisit getReturnVisit() {
		return returnvisit;
	}

	public void setReturnvisit(ReturnVisit returnVisit) {
		this.returnvisit = returnVisit;
	}

	/**
	 * Receives the bean of the row whose return-visit button was tapped.
	 */
	public interface ReturnVisit {

		void huiFang(YuYueBean bean);
	}

	/**
	 * Holds the row's child views so that recycled rows skip the findViewById calls.
	 */
	class ViewHolder {
		public TextView zhenliao_name;
		public TextView daichuli;
		public TextView zhenliao_month;
		public TextView zhenliao_week;
		public TextView zhenliao_shifen;
		public TextView phone;
		public TextView states_marker;
		public TextView states_huifang;
	}
}
