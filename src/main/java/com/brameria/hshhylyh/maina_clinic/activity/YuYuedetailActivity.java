/*
 * Shows one appointment's detail for a staff user and moves it through its status steps. The
 * status code and booking id come from the intent extras, and getYuYueData loads the detail. Its
 * callback runs setStatusToUI first, which sets the bottom buttons and the status label and color;
 * initData then fills the booked section, and the billing section is filled last. Each confirmed
 * action sends a request, sets the local status to the next code on success, and reloads. A
 * broadcast with the receiver action also triggers a reload, and on opening, the push
 * notifications stored for this booking are cleared.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailBooked;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailOrder;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailOrderDetail;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueDetailService;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponseHuiFu;
import com.brameria.hshhylyh.mainb_labour.response.OrderStateResponse;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.mainc_community.response.ChengYuanLieBiaoBingLi;
import com.brameria.hshhylyh.receiver.MyReceiver;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.brameria.hshhylyh.widget.CommonTopBar;
import com.brameria.hshhylyh.zlfw.activity.BingLiLieBiao;
import com.lidroid.xutils.ViewUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 作用：预约详情通用详情页
 */
public class YuYuedetailActivity extends BaseActivity {

	/**
	 * Current status as a numeric string. It is sent with the detail request and parsed with
	 * Integer.parseInt in setStatusToUI and onClickEvent, so a non-numeric value throws
	 * NumberFormatException. Each successful action overwrites it locally before reloading.
	 */
	private String status;
	/**
	 * Booking id from the "bookid" extra. It goes into every request and is the key into
	 * MyReceiver.opt12.
	 */
	private String preorderid;

	// 权限
	private boolean isKeHu = false;
	/**
	 * May come from the extras, but initData overwrites it with the server's value. requestData
	 * sends it to fetch the customer.
	 */
	private String customerid;

	/**
	 * The result object from the last successful load, passed as the "bean" extra when the top-bar
	 * icon opens BingLiLieBiao.
	 */
	private YuYueBean mybean;
	/**
	 * Kept after loading so requestData can fall back to its mobile and name when the server
	 * returns no customer.
	 */
	private YuYueDetailBooked yuyueBooked;

	private CommonTopBar common_top_bar;
	private TextView tvYuYueDetailBookId, tvYuYueDetailBookStatus, tvYuYueDetailTime, tvYuYueDedtailPhone,
			tvYuYueDetailAddress, tvYuyueDetailServerContent, tvYuyueDetailRealName, tvYuYueDetailSex,
			tvYuYueDetailAge, tvYuYueDetailComment, tvYuYueDetailCommentTime, tvYuYueDetailPerTime,
			tvYuYueDetailPerTimePrice, tvServerStartDate, tvServerStartTime, tvServerEndDate, tvServerEndTime,
			tvYuYueDetailCost, tvYuYueDetailTotalCost, tvYuYueDetailCancel, tvYuYueDetailRightBtn;
	private LinearLayout llYuyueDetailServerContent, llYuYueDetailComment, llYuYueDetailBillInfo, llYuYueDetailCost,
			llYuYueDetailBottom;
	private ImageView iv_right;

	/**
	 * statusStr and statusColor are written by setStatusToUI and read by setYuYueInfo. This is why
	 * getYuYueData calls setStatusToUI before initData.
	 */
	private String statusStr;
	private int statusColor;
	/**
	 * Booking address saved by setYuYueInfo and passed to I_Call when the address text is tapped.
	 */
	private String address;
	/**
	 * Read only by hf, which copies it into the Cust's userage.
	 */
	private String begintime;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.yuyue_detail);
		// xUtils binds annotated members to views, which needs the content view set first. The
		// explicit findViewById calls in initView do the actual lookups here.
		ViewUtils.inject(this);
	}

	/**
	 * Values passed to showSystemInfoDialog as serverFlag. The confirm button switches on them to
	 * pick which request to send, so the four must stay distinct.
	 */
	private static final int FLAG_CANCELSERVER = 0;
	private static final int FLAG_STARTSERVER = 111;
	private static final int FLAG_ENDERVER = 222;
	private static final int FLAG_CONFIRMPAY = 333;

	@Override
	public void dealLogicBeforeInitView() {
		// getExtras() and the "status" and "bookid" keys are read unconditionally. The two
		// optional keys are guarded by containsKey, so when absent, customerid stays null and
		// isKeHu stays false.
		status = getIntent().getExtras().getString("status");
		preorderid = getIntent().getExtras().getString("bookid");

		if (getIntent().getExtras().containsKey("customerid")) {
			customerid = getIntent().getExtras().getString("customerid");
		}
		if (getIntent().getExtras().containsKey("isKeHu"))
			isKeHu = getIntent().getExtras().getBoolean("isKeHu");
	}

	@Override
	public void initView() {
		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		// The icon is looked up inside the top bar. Its click reaches onClickEvent through the
		// iv_right case.
		iv_right = (ImageView) common_top_bar.findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.icon_yuyuedetail_record);

		tvYuYueDetailBookId = (TextView) findViewById(R.id.tvYuYueDetailBookId);// 预约号
		tvYuYueDetailBookStatus = (TextView) findViewById(R.id.tvYuYueDetailBookStatus);// 预约状态
		llYuyueDetailServerContent = (LinearLayout) findViewById(R.id.llYuYueDetailServerContent);// 服务内容view
		tvYuyueDetailServerContent = (TextView) findViewById(R.id.tvYuYueDetailServerContent);// 服务内容

		tvYuYueDetailTime = (TextView) findViewById(R.id.tvYuYueDetailTime); // 预约详情上门时间
		tvYuYueDedtailPhone = (TextView) findViewById(R.id.tvYuYueDedtailPhone);// 预约详情电话号码
		tvYuYueDetailAddress = (TextView) findViewById(R.id.tvYuYueDetailAddress);//service_address
		tvYuyueDetailRealName = (TextView) findViewById(R.id.tvYuyueDetailRealName);// 预约详情真实姓名
		tvYuYueDetailAge = (TextView) findViewById(R.id.tvYuYueDetailAge);// 预约详情年龄
		tvYuYueDetailSex = (TextView) findViewById(R.id.tvYuYueDetailSex);// 预约详情性别

		llYuYueDetailComment = (LinearLayout) findViewById(R.id.llYuYueDetailComment);
		tvYuYueDetailComment = (TextView) findViewById(R.id.tvYuYueDetailComment);// 预约详情评论
		tvYuYueDetailCommentTime = (TextView) findViewById(R.id.tvYuYueDetailCommentTime);// 预约详情评论时间

		llYuYueDetailBillInfo = (LinearLayout) findViewById(R.id.llYuYueDetailBillInfo);// 预约详情账单信息View
		tvYuYueDetailPerTime = (TextView) findViewById(R.id.tvYuYueDetailPerTime);// 预约详情每小时时间
		tvYuYueDetailPerTimePrice = (TextView) findViewById(R.id.tvYuYueDetailPerTimePrice);// 预约详情每小时时间的价钱
		tvServerStartDate = (TextView) findViewById(R.id.tvServerStartDate);// 服务开始时间 日期
		tvServerStartTime = (TextView) findViewById(R.id.tvServerStartTime);// 服务开始时间 小时
		tvServerEndDate = (TextView) findViewById(R.id.tvServerEndDate);// 服务结束时间 日期
		tvServerEndTime = (TextView) findViewById(R.id.tvServerEndTime);// 服务结束时间 小时
		llYuYueDetailCost = (LinearLayout) findViewById(R.id.llYuYueDetailCost);//耗材费
		tvYuYueDetailCost = (TextView) findViewById(R.id.tvYuYueDetailCost);// 耗材费
		tvYuYueDetailTotalCost = (TextView) findViewById(R.id.tvYuYueDetailTotalCost);// 详情总费用

		llYuYueDetailBottom = (LinearLayout) findViewById(R.id.llYuYueDetailBottom);
		tvYuYueDetailCancel = (TextView) findViewById(R.id.tvYuYueDetailCancel);//左边的按钮
		tvYuYueDetailCancel.setOnClickListener(this);
		tvYuYueDetailRightBtn = (TextView) findViewById(R.id.tvYuYueDetailRightBtn);//右边的按钮
		tvYuYueDetailRightBtn.setOnClickListener(this);

		common_top_bar.setTitle("预约详情");
		common_top_bar.setRightToGone(true, false);
		iv_right.setOnClickListener(this);
		tvYuYueDetailAddress.setOnClickListener(this);
		// Registers the reload receiver while the screen is alive; onDestroy unregisters it.
		zhuCeRecver();

		// Runs after dealLogicBeforeInitView has set preorderid, which it needs as the map key.
		cleaRecverall();
	}

	/**
	 * Reloads the detail whenever a broadcast with the receiver's action arrives, so server-side
	 * status changes appear without reopening the screen.
	 */
	private BroadcastReceiver receivers = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.brameria.hshhylyh.receiver.MyReceiver")) {
				// 执行主要的要执行的逻辑，去拿新的显式的数据
				getYuYueData();
			}

		}
	};

	private BroadcastReceiver receiverstwo = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction().equals("OPT12_ACTION");
		}
	};

	/**
	 * 清除Opt12的这次预约的提醒
	 */
	private void cleaRecverall() {
		// opt12 maps a booking id to the notification ids posted for it. A null map means there is
		// nothing to clear.
		if (MyReceiver.opt12 == null)
			return;
		if (MyReceiver.opt12.containsKey(preorderid)) {
			List<Integer> list = MyReceiver.opt12.get(preorderid);
			for (int i = 0; i < list.size(); i++) {
				// Each stored id is removed from the notification tray through JPush.
				JPushInterface.clearNotificationById(this, list.get(i));
			}
			// Drops the entry once its notifications are cleared, so a later open finds nothing to
			// clear for this booking.
			MyReceiver.opt12.remove(preorderid);
		}
	}

	/**
	 * 注册recver的方法
	 */
	private void zhuCeRecver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.brameria.hshhylyh.receiver.MyReceiver");
		registerReceiver(receivers, intentfilter);// 注册receiver
	}

	/**
	 * titleStatus and edtStatus are View visibility constants for the title and the cost-entry
	 * row. The right button dismisses the dialog first and then runs the request chosen by
	 * serverFlag; the left button only dismisses.
	 */
	public void showSystemInfoDialog(int titleStatus, String title, String content, String txtLeft, String txtRight, final int serverFlag, int edtStatus) {
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_yuyuedetail);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setVisibility(titleStatus);
		tvTitle.setText(title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
		tvContent.setText(content);

		LinearLayout llCost = (LinearLayout) dialog.findViewById(R.id.llCost);
		llCost.setVisibility(edtStatus);
		final EditText edtCost = (EditText) dialog.findViewById(R.id.edt_cost);


		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is 5/6 of the screen width, for example 900 px on a 1080 px screen.
		lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
		window.setAttributes(lp);

		TextView tvCancel = (TextView) dialog.findViewById(R.id.tvLeft);
		tvCancel.setText(txtLeft);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvRight);
		tvConfirm.setText(txtRight);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (serverFlag) {
					case FLAG_CANCELSERVER://取消预约
						// Sends cancel code "31". On success, queXiaoYuYue sets the status to 3131
						// and reloads.
						queXiaoYuYue("31");
						break;
					case FLAG_STARTSERVER://开始护理
						ksfw();
						break;
					case FLAG_ENDERVER://结束护理
						// The cost text is read at confirm time, and an empty field is passed on
						// as an empty string.
						String strCost = edtCost.getText().toString();
						jsfw(strCost);
						// Both keyboard-dismiss calls run after the finish request is queued, so
						// the keyboard opened by the cost field closes.
						dismissSoftKeyboard(YuYuedetailActivity.this);//尝试关闭软键盘
						hideKeyboard();
						break;
					case FLAG_CONFIRMPAY://签收付款
						qryfk();
						break;

				}
			}
		});
		dialog.show();
	}

	@Override
	public void dealLogicAfterInitView() {
		// The first load runs once all views are bound, since the callback writes to them.
		getYuYueData();
	}

	/**
	 * 获取YuYue数据
	 */
	private void getYuYueData() {
		// 获取到网络请求的对象
		Request request = RequestMaker.getInstance().getMineApponitRequestMessage(status, preorderid);
		// The progress dialog is dismissed at the start of the callback, whatever the result.
		showProgressDialog();
		// 将请求执行
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<YuYueResponseHuiFu>() {

			@Override
			public void onComplete(YuYueResponseHuiFu result, String resultString) {
				dismissProgressDialog();
				// Only a non-null result with code 0 updates the screen. Any other outcome leaves
				// the views unchanged with no message.
				if (result != null && result.code == 0) {
					mybean = result.result;
					// Must precede initData, because setYuYueInfo shows statusStr and statusColor,
					// which this call computes.
					setStatusToUI(status);
					yuyueBooked = result.booked;

					// 第一部分（booked）
					if (yuyueBooked != null) {
						// initData may finish the activity for staff type "1005". The remaining
						// steps still run on the finishing activity.
						initData(yuyueBooked);
					}

					// 第二部分 预约的服务名称
					YuYueDetailOrder yuyueOrder = result.order;
					// setYuYueInfo, called from initData, hides this row first, so it is visible
					// only when the order has a name.
					if (yuyueOrder != null && StringUtil.isNotNull(yuyueOrder.ordername)) {
						llYuyueDetailServerContent.setVisibility(View.VISIBLE);
						tvYuyueDetailServerContent.setText(yuyueOrder.ordername);
					}

					// 第三部分（service|| orderdetail）
					YuYueDetailService yuYueDetailService = result.service;

					if (yuYueDetailService != null) {
						List<YuYueDetailOrderDetail> yuyueOrderDetails = result.orderDetail;
						// The billing section is shown only when a service block exists.
						// orderDetail may be null, which setYuYueDetailBillInfo treats as having
						// no consumables.
						setYuYueDetailBillInfo(yuYueDetailService, yuyueOrderDetails);
					}

				}
			}
		});
	}

	/**
	 * 第三部分，详情，（service|| orderdetail）
	 * 
	 * @param yuYueDetailService
	 * @param yuyueOrderDetails
	 */
	private void setYuYueDetailBillInfo(YuYueDetailService yuYueDetailService, List<YuYueDetailOrderDetail> yuyueOrderDetails) {

		// Shown whenever this runs; fields with missing times are left blank rather than hiding
		// the section.
		llYuYueDetailBillInfo.setVisibility(View.VISIBLE);

		double serviceTotal = yuYueDetailService.servicetotal;
		double servicePrice = yuYueDetailService.serviceprice;
		// Hours are the service total divided by the unit price, truncated: 300/100 gives 3 and
		// 250/100 gives 2. With a zero price the double division gives Infinity, which the cast
		// turns into Integer.MAX_VALUE, or NaN, which becomes 0.
		int hours = (int) (serviceTotal / servicePrice);
		tvYuYueDetailPerTime.setText(hours + "小时");// time
		// The price row shows the service total, not the unit price.
		tvYuYueDetailPerTimePrice.setText(yuYueDetailService.servicetotal + "元");// price

		// begintime 格式：日期 + 空格 + 时间
		String[] timesStart = getTimeArray(yuYueDetailService.begintime);
		String s1 = "", s2 = "";
		if (timesStart != null) {
			s1 = timesStart[0];// date
			// Expects date and time separated by a space. The time loses its last colon segment,
			// so "09:30:00" becomes "09:30".
			s2 = timesStart[1].substring(0, timesStart[1].lastIndexOf(":"));// time
		}

		tvServerStartDate.setText(s1);
		tvServerStartTime.setText(s2);

		// endtime 格式：日期 + 空格 + 时间
		String[] timesEnd = getTimeArray(yuYueDetailService.endtime);
		tvServerEndDate.setText(timesEnd != null ? timesEnd[0] : "");
		// The end time is split the same way; a missing end time leaves both end fields blank.
		tvServerEndTime.setText(timesEnd != null ? timesEnd[1].substring(0, timesEnd[1].lastIndexOf(":")) : "");

		double tempCost = 0;
		// Only entries named "耗材" count as consumables. If several match, the last one sets both
		// the shown fee and tempCost.
		if (yuyueOrderDetails != null && yuyueOrderDetails.size() != 0) {
			for (YuYueDetailOrderDetail yuyueOrderDetail : yuyueOrderDetails) {
				if (StringUtil.isNotNull(yuyueOrderDetail.name)) {
					if ("耗材".equals(yuyueOrderDetail.name)) {
						llYuYueDetailCost.setVisibility(View.VISIBLE);
						tvYuYueDetailCost.setText(BigDecimal.valueOf(yuyueOrderDetail.expenses) + "元");
						tempCost = yuyueOrderDetail.expenses;
					}
				}
			}
		}

		// Total is the service total plus consumables; for example, 200 plus 15.5 gives 215.5.
		// BigDecimal.valueOf goes through Double.toString, so the text reads "215.5" and not a
		// long binary expansion.
		double totalPrice = serviceTotal + tempCost;
		BigDecimal bigTotalPrice = BigDecimal.valueOf(totalPrice);
		tvYuYueDetailTotalCost.setText(bigTotalPrice + "");
	}

	/**
	 * 第一部分（booked）
	 * 
	 * @param yuyueBooked
	 */
	private void initData(YuYueDetailBooked yuyueBooked) {
		// 如果是医生,就跳到登陆界面
		if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
			// Staff type "1005" is sent to LoginActivity with a toast, and the screen closes. The
			// return skips filling the booked section.
			Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
			return;
		}

		// Replaces any customerid from the extras, so the follow-up lookup in requestData uses the
		// server's customer.
		customerid = yuyueBooked.customerid;
		setYuYueInfo(yuyueBooked);

		setUserInfo(yuyueBooked);

		setUserComment(yuyueBooked);
	}

	/**
	 * 格式化string
	 * 
	 * @param timeString
	 * @return
	 */
	private String[] getTimeArray(String timeString) {
		// Trims the value and splits on single spaces. The callers index [0] and [1]. Returns null
		// when StringUtil.isNotNull rejects the input.
		return StringUtil.isNotNull(timeString) ? timeString.trim().split(" ") : null;

	}

	/**
	 * 设置用户评价
	 * 
	 * @param bean
	 */
	private void setUserComment(YuYueDetailBooked bean) {
		// The comment block is shown only when there is comment text; the time is shown only when
		// both are present.
		if (StringUtil.isNotNull(bean.comments)) {
			llYuYueDetailComment.setVisibility(View.VISIBLE);
			tvYuYueDetailComment.setText(bean.comments + "");
			// 评论的时间
			if (StringUtil.isNotNull(bean.commenttime)) {
				tvYuYueDetailCommentTime.setVisibility(View.VISIBLE);
				tvYuYueDetailCommentTime.setText(bean.commenttime + "");
			}
		}
	}

	/**
	 * 用户信息
	 * 
	 * @param yuyueBooked
	 */
	private void setUserInfo(YuYueDetailBooked yuyueBooked) {
		// transferNullToBlank shows an empty name instead of null.
		tvYuyueDetailRealName.setText(StringUtil.transferNullToBlank(yuyueBooked.customername));
		// 年龄
		if (StringUtil.isNotNull(yuyueBooked.customerbirthday)) {
			try {
				// Any exception from parsing the birthday is caught, and the age text is left
				// unchanged.
				tvYuYueDetailAge.setText(StringUtil.getAge(yuyueBooked.customerbirthday) + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 性别
		if (StringUtil.isNotNull(yuyueBooked.sex + "")) {
			tvYuYueDetailSex.setText(yuyueBooked.sex + "");
		} else {
			tvYuYueDetailSex.setText("");
		}
	}

	/**
	 * booked中的預約詳情信息
	 * 
	 * @param yuyueBooked
	 */
	private void setYuYueInfo(YuYueDetailBooked yuyueBooked) {
		// 預約號、
		tvYuYueDetailBookId.setText(StringUtil.transferNullToBlank(yuyueBooked.preorderid));

		// Uses the label chosen by setStatusToUI earlier in the same callback.
		tvYuYueDetailBookStatus.setText(statusStr + "");

		tvYuYueDetailBookStatus.setTextColor(statusColor);

		// 預約服务内容
		llYuyueDetailServerContent.setVisibility(View.GONE);

		// 上门时间
		if (StringUtil.isNotNull(yuyueBooked.begintime)) {
			// 时间戳转string
			long time = DateUtil.getMillisecondsFromyyyy_MM_dd_HHmmss(yuyueBooked.begintime);
			// The begin time is parsed to milliseconds and formatted again. Single spaces in the
			// result are widened to three for display.
			String strDeate = DateUtil.getYMDHMEFrommillisecond(time);
			String strDate = strDeate.trim().replace(" ", "   ");
			tvYuYueDetailTime.setText(strDate);
		}

		// 病人电话
		tvYuYueDedtailPhone.setText(StringUtil.transferNullToBlank(yuyueBooked.customermobile));
		// 上門地址
		tvYuYueDetailAddress.setText(StringUtil.transferNullToBlank(yuyueBooked.bookaddress));
		// Kept so the address tap can pass it to I_Call.
		address = yuyueBooked.bookaddress;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			// Both the icon and its container open the record list, and only for isKeHu callers.
			case R.id.ll_right_img:
			case R.id.iv_right:
				if (isKeHu) {
					Intent toYuYueIntent = new Intent(this, BingLiLieBiao.class);
					toYuYueIntent.putExtra("bean", mybean);
					startActivity(toYuYueIntent);
				}
				break;
			case R.id.tvYuYueDetailCancel:// 取消按钮
				String cancelStr = "是否继续取消该订单";
				// The cancel dialog has no title and no cost field. Confirming sends cancel code
				// "31".
				showSystemInfoDialog(View.GONE, "", cancelStr, "否", "是", FLAG_CANCELSERVER, View.GONE);
				break;
			case R.id.tvYuYueDetailRightBtn:// 右边的按钮
				// The current time becomes the dialog title for the start and finish prompts.
				String currentTime = DateUtil.getStrDateFromMillisecond(System.currentTimeMillis());
				String dateString = "现在时间为" + currentTime;
				// The right button's action depends on the current status. Codes without a case do
				// nothing.
				int istatus = Integer.parseInt(status);
				switch (istatus) {
					case 3000:
					case 3001:
						// No confirmation here: request code "32" is sent at once and, on success,
						// the status becomes 3201.
						queXiaoYuYue("32");
						break;
					case 3201:
						String str_WAITING_PROCESSING = "请确认是否现在开始服务？";
						// Confirming start runs ksfw.
						showSystemInfoDialog(View.VISIBLE, dateString, str_WAITING_PROCESSING, "取消", "确认", FLAG_STARTSERVER, View.GONE);
						break;
					case 3401:
						String str_ORDERSTATUE400 = "请确认服务是否已完成";
						// Only the finish prompt shows the cost field; its text goes to jsfw.
						showSystemInfoDialog(View.VISIBLE, dateString, str_ORDERSTATUE400, "取消", "确认", FLAG_ENDERVER, View.VISIBLE);
						break;
					case 3501:
						String str_WAITING_PAYING = "请确认客户是否按订单金额已完成付款";
						showSystemInfoDialog(View.GONE, "", str_WAITING_PAYING, "取消", "确认", FLAG_CONFIRMPAY, View.GONE);
						break;
					case 3502:
					case 3601:
						// For paid or rated bookings, the button fetches the customer, then hf
						// opens a chat.
						requestData();
						break;
				}
				break;
			case R.id.tvYuYueDetailAddress:
				Intent intent = new Intent(this, I_Call.class);
				intent.putExtra("address", address);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 设置按钮状态
	 * 
	 * @param cv
	 * @param rv
	 * @param hv
	 * @param cs
	 * @param rs
	 * @param cc
	 * @param rc
	 * @param cb
	 * @param rb
	 * @param ce
	 * @param re
	 */
	public void setViews(int cv, int rv, int hv, String cs, String rs, int cc, int rc, int cb, int rb, boolean ce, boolean re) {
		// cv and rv are the visibilities of the left and right buttons, cs and rs their texts, cc
		// and rc color resource ids, cb and rb background drawable ids, and ce and re enabled
		// flags. The hv argument is not used in this body.
		tvYuYueDetailCancel.setVisibility(cv);
		tvYuYueDetailRightBtn.setVisibility(rv);
		tvYuYueDetailCancel.setText(cs);
		tvYuYueDetailRightBtn.setText(rs);
		tvYuYueDetailCancel.setBackgroundResource(cb);
		tvYuYueDetailCancel.setTextColor(getResources().getColor(cc));
		tvYuYueDetailCancel.setEnabled(ce);// 设置是否可用
		tvYuYueDetailRightBtn.setBackgroundResource(rb);
		tvYuYueDetailRightBtn.setTextColor(getResources().getColor(rc));
		tvYuYueDetailRightBtn.setEnabled(re);// 设置是否可用
	}

	public void setStatusToUI(final String status) {
		// The bottom bar is made visible first, so only 3000 ends with it hidden.
		int istatus = Integer.parseInt(status);

		llYuYueDetailBottom.setVisibility(View.VISIBLE);
		switch (istatus) {// 这里显示不同的预约详情信息
			case 3000:
				llYuYueDetailBottom.setVisibility(View.GONE);
				statusStr = "未处理";
				statusColor = getResources().getColor(R.color.text_yuyuedetail_red);
				break;
			case 3001:
				statusStr = "未确认";
				setViews(View.VISIBLE, View.VISIBLE, View.VISIBLE, "取消", "确认", R.color.bg_blue, R.color.white, R.drawable.bg_conner_wblue, R.drawable.bg_corner_ql, true, true);
				statusColor = getResources().getColor(R.color.text_yuyuedetail_red);
				break;
			// All four codes are shown the same way: the left button is disabled and reads "用户取消",
			// and the right button is hidden.
			case 3101:
			case 3112:
			case 3122:
			case 3132:
				statusStr = "用户取消";
				setViews(View.VISIBLE, View.GONE, View.VISIBLE, "用户取消", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3111:
			case 3121:
			case 3131:
				statusStr = "护士取消";
				setViews(View.VISIBLE, View.GONE, View.VISIBLE, "已取消", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3201://待护理
				statusStr = "待护理";
				setViews(View.VISIBLE, View.VISIBLE, View.VISIBLE, "取消", "开始护理", R.color.bg_blue, R.color.white, R.drawable.bg_conner_wblue, R.drawable.bg_corner_ql, true, true);
				statusColor = getResources().getColor(R.color.text_yuyuedetail_red);
				break;
			case 3301://审核不通过
				statusStr = "审核不通过";
				setViews(View.VISIBLE, View.GONE, View.VISIBLE, "未通过审核", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3401://护理中
				statusStr = "护理中";
				setViews(View.VISIBLE, View.VISIBLE, View.VISIBLE, "取消", "结束护理", R.color.bg_blue, R.color.white, R.drawable.bg_conner_wblue, R.drawable.bg_corner_ql, true, true);
				statusColor = getResources().getColor(R.color.text_yuyuedetail_red);
				break;
			case 3501://待付款
				statusStr = "用户待付款";
				// At 3501 only the right button is shown and enabled; confirming it runs qryfk.
				setViews(View.GONE, View.VISIBLE, View.VISIBLE, "", "确认已付款", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, true);
				statusColor = getResources().getColor(R.color.text_yuyuedetail_red);
				break;
			case 3502://已付款
				statusStr = "已付款";
				setViews(View.GONE, View.VISIBLE, View.VISIBLE, "", "回访", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, true);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3601://评价
				statusStr = "已评价";
				setViews(View.GONE, View.VISIBLE, View.VISIBLE, "", "回访", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, true);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3701:
				statusStr = "护士爽约";
				setViews(View.VISIBLE, View.GONE, View.VISIBLE, "护士爽约", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3702:
				statusStr = "用户爽约";
				setViews(View.VISIBLE, View.GONE, View.VISIBLE, "用户爽约", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			case 3800:
			case 3801:
				statusStr = "已过期";
				setViews(View.VISIBLE, View.GONE, View.VISIBLE, "已过期爽约", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
			// Any code without its own case is labeled "过期订单", and both buttons are hidden.
			default:
				statusStr = "过期订单";
				setViews(View.GONE, View.GONE, View.GONE, "", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
				statusColor = getResources().getColor(R.color.text_gary);
				break;
		}

	}

	/**
	 * 取消预约
	 * 
	 * @param status
	 */
	public void queXiaoYuYue(final String status) {

		// The status parameter is the cancel request code, not the screen's status field.
		showProgressDialog();
		// Sends the booking id, the account id, the fixed value "1" and the request code.
		Request request = RequestMaker.getInstance().getQuXiaoYuYueRequest(preorderid, softApplication.getUserInfo().accountid, "1", status);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null && result.code == 0) {
					// Request code "32" leads to 3201; any other code, such as "31", leads to
					// 3131. The reload then draws the new state.
					if (status.equals("32")) {
						YuYuedetailActivity.this.status = "3201";
					} else {
						YuYuedetailActivity.this.status = "3131";
					}
					getYuYueData();
				}
			}

		});

	}

	/**
	 * Staff type "1005" is sent to login as in initData. Otherwise a chat opens with the given
	 * phone and name through TurnToActivityUtils.
	 */
	public void hf(String phone, String name) {// 回访
		Cust patienter = new Cust();
		patienter.userage = begintime;
		patienter.name = name;
		// 如果已经登陆角色不对，退出并跳到登陆界面
		if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
			Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
		} else {// 否则
			patienter.usermobile = phone;
			TurnToActivityUtils.turnToLiaoTianActivty(this, patienter.usermobile, patienter.name, true, "");
		}
	}

	/**
	 * Sets the same buttons as status 3201, without changing status.
	 */
	public void qr() {
		setViews(View.VISIBLE, View.VISIBLE, View.VISIBLE, "取消", "开始护理", R.color.bg_blue, R.color.white, R.drawable.bg_conner_wblue, R.drawable.bg_corner_ql, true, true);
	}

	/**
	 * Sets the cancelled-button layout and status 3131 without reloading, so the status label
	 * keeps its old text.
	 */
	public void qx() {
		setViews(View.VISIBLE, View.GONE, View.VISIBLE, "已取消", "", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, false);
		status = "3131";
	}

	/**
	 * 开始服务
	 */
	public void ksfw() {
		// With no network, a toast is shown and no request is sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		// 创建请求体
		final Request request = RequestMaker.getInstance().getStartNursingRequest(SoftApplication.softApplication.getUserInfo().nurseid, preorderid,
				SharedPrefHelper.getInstance().getLatitude(), SharedPrefHelper.getInstance().getLongitude());

		// 显示请求框
		showProgressDialog();
		// The start request carries the nurse id, the booking id and the latitude and longitude
		// stored in SharedPrefHelper.
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						if (result != null && result.code == 0) {
							// A successful start moves the booking to 3401, and the reload shows
							// the finish button.
							status = "3401";
							getYuYueData();
						}
					} else {
						showToast(result.msg);
					}

				} else {
					// A null result gets a generic server-error toast, and a non-zero code shows
					// the server's message.
					showToast("服务器异常");
				}
			}
		});
	}

	/**
	 * 结束服务
	 */
	public void jsfw(String strCost) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// 创建请求体
		final Request request = RequestMaker.getInstance().getFinishNursingRequest(SoftApplication.softApplication.getUserInfo().nurseid, preorderid,
				SharedPrefHelper.getInstance().getLatitude(), SharedPrefHelper.getInstance().getLongitude(), strCost);
		// 显示请求框
		showProgressDialog();
		// The finish request adds the typed consumables cost. Only success (code 0) moves the
		// status to 3501 and reloads; failures are silent.
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OrderStateResponse>() {
			@Override
			public void onComplete(OrderStateResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null && result.code == 0) {
					status = "3501";
					getYuYueData();
				}

			}
		});
	}

	/**
	 * 确认付款
	 */
	public void qryfk() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// 创建请求体
		Request request = RequestMaker.getInstance().confirmPay(preorderid);
		// 显示请求框
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null && result.code == 0) {
					// Sets the 3502 buttons at once. The reload then applies the same layout
					// through setStatusToUI.
					setViews(View.GONE, View.VISIBLE, View.VISIBLE, "", "回访", R.color.black, R.color.white, R.drawable.chat_send_time_bg, R.drawable.bg_corner_ql, false, true);
					status = "3502";
					getYuYueData();
				}

			}

		});
	}

	private void requestData() {
		// 显示对话框
		showProgressDialog();
		// Uses customerid from initData, or from the extras if no load has succeeded yet.
		Request request = RequestMaker.getInstance().getChengYuanBingLiRequest(customerid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ChengYuanLieBiaoBingLi>() {
			@Override
			public void onComplete(ChengYuanLieBiaoBingLi result, String resultString) {
				// 取消对话框
				dismissProgressDialog();
				if (result != null) {
					// A code-0 result with a customer that has both mobile and name uses those. A
					// null customer falls back to the booked data. Any other combination does
					// nothing.
					if (result.code == 0 && result.customer != null && result.customer.mobile != null && result.customer.name != null) {
						hf(result.customer.mobile, result.customer.name);
					} else if (result.customer == null && yuyueBooked != null) {
						hf(yuyueBooked.customermobile, yuyueBooked.customername);
					}
				} else {
					showToast(R.string.server_error);
				}
			}
		});
	}

	/**
	 * 销毁活动
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; that case is caught and ignored.
			unregisterReceiver(receivers);
		} catch (IllegalArgumentException e) {
			// receiver 未注册
		}
		// Reports RESULT_OK to the activity that started this screen.
		setResult(RESULT_OK);
	}
}
