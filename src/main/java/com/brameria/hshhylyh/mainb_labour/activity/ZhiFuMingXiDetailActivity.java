/*
 * Shows a NurseRecord passed under "bean" as a payment detail. When its payment field is the
 * unpaid label, the pay button sends the same record to SelectPayStyleActivity under "topay".
 * initView sets the button state from bean.payment, and initData fills the text views.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.mainb_labour.bean.NurseRecord;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ZhiFuMingXiDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.tv_time)
	TextView tv_time;
	@ViewInject(R.id.tv_type)
	TextView tv_type;
	@ViewInject(R.id.tv_money)
	TextView tv_money;
	@ViewInject(R.id.tv_shishou)
	TextView tv_shishou;
	@ViewInject(R.id.btn_fukuan)
	Button btn_fukuan;
	@ViewInject(R.id.ll_detail)
	LinearLayout ll_detail;
	private NurseRecord bean;
	/**
	 * Stays empty when receipttype matches none of the four codes, so tv_type shows only the label
	 * prefix.
	 */
	private String paytype = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhifumingxi_detail);

	}

	@Override
	public void dealLogicBeforeInitView() {
		bean = (NurseRecord) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void initView() {
		showTitle(this, "支付详情");
		// Injection has to come before btn_fukuan is used below, or that field is still null.
		ViewUtils.inject(this);
		dealBack(this);
		// Only the unpaid state gets a click listener. Paid and settled records change the button
		// text, any other value keeps the layout's text, and every one of these has its listener
		// cleared and its background set to gray.
		if ("未付款".equals(bean.payment)) {
			btn_fukuan.setOnClickListener(this);
		} else {
			if ("已付款".equals(bean.payment)) {
				btn_fukuan.setText("已付款");
			} else if ("已结算".equals(bean.payment)) {
				btn_fukuan.setText("已结算");
			}
			btn_fukuan.setOnClickListener(null);
			btn_fukuan.setBackgroundResource(R.drawable.bg_gray_solid);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		if (bean != null) {
			initData(bean);
		}
	}

	public void initData(NurseRecord detail) {
		tv_name.setText(detail.customername);
		tv_money.setText(detail.chargemoney);
		tv_shishou.setText(detail.actualmoney);
		tv_time.setText("收费时间："
				+ (StringUtil.isNullOrEmpty(detail.endtime) ? "" : detail.endtime));
		// The record's raw receipttype string is compared, so for example "1130" gives the cash
		// label.
		if ("1194".equals(detail.receipttype)) {
			paytype = "POS支付";
		} else if ("1130".equals(detail.receipttype)) {
			paytype = "现金支付";
		} else if ("1131".equals(detail.receipttype)) {
			paytype = "支付宝";
		} else if ("1196".equals(detail.receipttype)) {
			paytype = "会员卡";
		}
		tv_type.setText("支付方式：" + paytype);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_fukuan:

			Intent toPayIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("topay", bean);
			toPayIntent.putExtras(bundle);
			TurnToActivityUtils.turnToActivty(this, toPayIntent,
					SelectPayStyleActivity.class);
			// Closes this detail screen once the record has been handed to the payment screen.
			finish();
			break;
		}
	}

}
