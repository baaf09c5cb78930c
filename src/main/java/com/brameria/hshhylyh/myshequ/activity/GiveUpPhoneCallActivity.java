/*
 * Lets the user abandon the phone-consultation order named by the "orderid" extra. Every onResume
 * fetches the order's patient details and its cancel reasons. Each reason's isCheck is reset to 0,
 * and the list is bound to GiveUpPhoneAdapter. The submit button requires at least one ticked
 * reason or some typed text, joins them into one string and posts it with the order id. A response
 * code of "0" opens GiveUpSuccessActivity.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.myshequ.adapter.GiveUpPhoneAdapter;
import com.brameria.hshhylyh.myshequ.bean.CanclereasonsBean;
import com.brameria.hshhylyh.myshequ.response.DoCallResponse;
import com.brameria.hshhylyh.myshequ.response.GiveUpDoCallDetailResponse;
import com.brameria.hshhylyh.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 放弃服务界面
 *
 */
public class GiveUpPhoneCallActivity extends BaseActivity {

	/**
	 * Kept so the anonymous listeners below can pass the activity to the adapter and to intents.
	 */
	private Context mContext = this;

	/**
	 * Read before initView and used by both requests. It is null if the caller sent no extra.
	 */
	private String orderid;
	private TextView tv_name, tv_age, tv_sex, tv_order, button_giveUp_phone;
	private GiveUpPhoneAdapter adapter;
	/**
	 * Starts empty, so the loops in onClickEvent run zero times if the user taps before the first
	 * response arrives.
	 */
	private List<CanclereasonsBean> totalList = new ArrayList<CanclereasonsBean>();
	private NoScrollListView listView;
	private LinearLayout ll_left_giveUp_phone;
	/**
	 * 0 means no reason chosen yet. onClickEvent sets it to 1 when any bean has isCheck 1 or the
	 * text box is non-empty.
	 */
	private int isCheck = 0;
	private ClearEditText clearEditText;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_giveup_phone);
	}

	@Override
	public void dealLogicBeforeInitView() {
		orderid = getIntent().getStringExtra("orderid");

	}

	private ImageView iv1, iv2, iv3, iv4;
	private int flag1, flag2, flag3, flag4;

	@Override
	public void initView() {
		button_giveUp_phone = (TextView) findViewById(R.id.button_giveUp_phone);
		tv_name = (TextView) findViewById(R.id.tv_patientDetail_name);
		tv_age = (TextView) findViewById(R.id.tv_patientDetail_age);
		tv_sex = (TextView) findViewById(R.id.tv_patientDetail_sex);
		tv_order = (TextView) findViewById(R.id.tv_patientDetail_order);
		listView = (NoScrollListView) findViewById(R.id.listView_giveUpPhone);
		clearEditText=(ClearEditText) findViewById(R.id.edt_giveup_phone);
		ll_left_giveUp_phone = (LinearLayout) findViewById(R.id.ll_left_giveUp_phone);
		ll_left_giveUp_phone.setOnClickListener(this);
		button_giveUp_phone.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back to this screen refetches the order and rebuilds the
		// list with all ticks cleared.
		loadGiveUpDetail(orderid);
		super.onResume();
	}

	/**
	 * 初始化页面数据
	 * 
	 */
	private void loadGiveUpDetail(String orderid) {
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallGiveUpDetail(orderid),
				new HttpRequestAsyncTask.OnCompleteListener<GiveUpDoCallDetailResponse>() {

					@Override
					public void onComplete(GiveUpDoCallDetailResponse result, String resultString) {
						// A null result leaves every view as it was, and no message is shown.
						if (result != null) {
							if (result.order != null) {
								if (result.order.name != null)
									tv_name.setText("" + result.order.name);
								if (result.order.age != null)
									tv_age.setText("" + result.order.age);
								// A sexcode of 0 shows the female label; any other value shows the
								// male one.
								if (result.order.sexcode == 0) {
									tv_sex.setText("女");
								} else {
									tv_sex.setText("男");
								}
								// The price line is only set when specification is present. For
								// example, chargemoney 30 with specification "basic" gives
								// "30元/次(basic)".
								if (result.order.specification != null)
									tv_order.setText(result.order.chargemoney + "元/次(" + result.order.specification
											+ ")");
							}
							if (result.canclereasons != null) {
								// The same list reference is passed to the adapter. onClickEvent
								// later reads isCheck from the beans in totalList.
								totalList = result.canclereasons;
								for (int i = 0; i < totalList.size(); i++) {
									// Clears every tick, so each fetch starts with nothing
									// selected.
									totalList.get(i).setIsCheck(0);
								}
								adapter = new GiveUpPhoneAdapter(totalList, mContext);
								adapter.notifyDataSetChanged();
								listView.setAdapter(adapter);
							}
						}

					}
				});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_left_giveUp_phone:
			onBackPressed();
			finish();
			break;
		case R.id.button_giveUp_phone:
			// A reason counts as chosen only when its isCheck is exactly 1.
			for (int i = 0; i < totalList.size(); i++) {
				if(totalList.get(i).isCheck==1){
					isCheck=1;
				}
			}
			// Non-empty typed text alone is enough to allow sending.
			if(clearEditText.getText()!=null&&clearEditText.getText().length()!=0){
				isCheck=1;
			}
			if (isCheck==0) {
				showToast("请选择取消原因");
			} else {
				// The reason sent: the ticked reasons, then the typed text.
				StringBuilder reason = new StringBuilder();
				for (int i = 0; i < totalList.size(); i++) {
					if (totalList.get(i).isCheck == 1) {
						// The full-width separator goes only between entries. Ticked codevalues
						// "A" and "B" plus typed "late" give "A，B，late".
						reason.append(reason.length() == 0 ? "" : "，").append(totalList.get(i).codevalue);
					}
				}
				if (clearEditText.getText() != null && clearEditText.getText().length() != 0) {
					reason.append(reason.length() == 0 ? "" : "，").append(clearEditText.getText().toString());
				}
				giveUpPhone(reason.toString());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only code "0" leads to the success screen. Any other code shows a toast, and a null result
	 * does nothing.
	 */
	private void giveUpPhone(String reason) {
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallGiveUp(orderid, reason), new HttpRequestAsyncTask.OnCompleteListener<DoCallResponse>() {

			@Override
			public void onComplete(DoCallResponse result, String resultString) {
				if (result != null) {
					if (result.code.equals("0")) {
						Intent intent = new Intent().setClass(mContext, GiveUpSuccessActivity.class);
						startActivity(intent);
					} else {
						showToast("服务器异常");
					}
				}

			}
		});
	}
}
