/*
 * Lets the user choose how to pay for a NurseRecord passed in the intent extra "topay", then sends
 * the payment. payTypeInt holds the chosen style as a getCount value, and hasOrder records whether
 * the record already had a receipt type; initView sets both and submit reads them. The style keyed
 * "112" goes through payOnLine. Otherwise a record with hasOrder goes straight to payPOS by
 * orderid, and one without goes through payOffLine, whose returned orderid then feeds payPOS. Each
 * request shows a progress dialog that its callback dismisses before it shows a toast or finishes.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainb_labour.bean.NurseRecord;
import com.brameria.hshhylyh.mainb_labour.response.OfflineResponse;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.PayStyleViewRL;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SelectPayStyleActivity extends BaseActivity {

	@ViewInject(R.id.payStyle_patientName)
	private TextView patientName;
	@ViewInject(R.id.payStyle_membership)
	private PayStyleViewRL membership;
	@ViewInject(R.id.payStyle_alipay)
	private PayStyleViewRL alipay;
	@ViewInject(R.id.payStyle_cash)
	private PayStyleViewRL cash;
	@ViewInject(R.id.payStyle_pos)
	private PayStyleViewRL pos;
	@ViewInject(R.id.payStyle_payBtn)
	private TextView payBtn;
	@ViewInject(R.id.payStyle_sum)
	private EditText sum;

	/**
	 * Record being paid, read from the intent; when it is null, initView leaves every view
	 * untouched and no style is chosen.
	 */
	private NurseRecord nurseBean;
	/**
	 * Style code sent with offline and POS payments: the record's own receipttype when it matches
	 * the getCount value for key 111, 112, 175 or 177, otherwise the key-111 value.
	 */
	private String payTypeInt;
	/**
	 * Set true whenever StringUtil.isNotNull accepts the record's receipttype, even for a type
	 * that matches none of the four keys, so submit then pays by orderid.
	 */
	private boolean hasOrder = false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_select_paystyle);
		// inject has to follow setContentView so the @ViewInject fields resolve against this
		// layout.
		ViewUtils.inject(this);
		dealBack(this);
		showTitle(this, "支付订单");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView depends on this field; a missing extra leaves it null.
		nurseBean = (NurseRecord) getIntent().getSerializableExtra("topay");
	}

	@Override
	public void initView() {
		if (nurseBean != null) {
			// The suffix is added only when a name is present: name "X" shows "X" plus the suffix,
			// and an empty name shows "".
			patientName.setText(StringUtil.isNullOrEmpty(nurseBean.customername) ? "" : nurseBean.customername
					+ "的诊疗费");
			sum.setText(StringUtil.isNullOrEmpty(nurseBean.chargemoney) ? "" : nurseBean.chargemoney);
			// A known receipt type locks the amount and preselects the matching row; setListener
			// is not called, so the style rows cannot be changed.
			if(StringUtil.isNotNull(nurseBean.receipttype)){
				sum.setEnabled(false);
				hasOrder = true;
				// 支付类型记录给变量
				payTypeInt = nurseBean.receipttype;
				if(SoftApplication.softApplication.getCount("175").equals(payTypeInt)){
					pos.setCheck(true);
				}else if(SoftApplication.softApplication.getCount("112").equals(payTypeInt)){
					alipay.setCheck(true);
				}else if(SoftApplication.softApplication.getCount("111").equals(payTypeInt)){
					cash.setCheck(true);
				}else if(SoftApplication.softApplication.getCount("177").equals(payTypeInt)){
					membership.setCheck(true);
				}else{
					sum.setEnabled(true);
					setListener();
					payTypeInt = SoftApplication.softApplication.getCount("111");
					cash.setCheck(true);
				}
			}else{
				setListener();
				//没有支付类型
				payTypeInt = SoftApplication.softApplication.getCount("111");
				cash.setCheck(true);
			}
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		// The pay button always gets a listener, but the style rows get one only through
		// setListener, so on a locked record only the pay button responds.
		payBtn.setOnClickListener(this);
	}

	private void setListener() {
		pos.setOnClickListener(this);
		cash.setOnClickListener(this);
		membership.setOnClickListener(this);
		alipay.setOnClickListener(this);
	}

	/**
	 * Left empty; clicks are handled by the onClick override below.
	 */
	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void onClick(View v) {
		// Each style case checks its own row, unchecks the other three and stores that row's
		// getCount value, so only one style is ever shown as selected.
		switch (v.getId()) {
		case R.id.payStyle_cash:
			cash.setCheck(true);
			alipay.setCheck(false);
			membership.setCheck(false);
			pos.setCheck(false);
			payTypeInt = SoftApplication.softApplication.getCount("111");
			break;
		case R.id.payStyle_alipay:
			cash.setCheck(false);
			alipay.setCheck(true);
			membership.setCheck(false);
			pos.setCheck(false);
			payTypeInt = SoftApplication.softApplication.getCount("112");
			break;
		case R.id.payStyle_membership:
			cash.setCheck(false);
			alipay.setCheck(false);
			membership.setCheck(true);
			pos.setCheck(false);
			payTypeInt = SoftApplication.softApplication.getCount("177");
			break;
		case R.id.payStyle_pos:
			cash.setCheck(false);
			alipay.setCheck(false);
			membership.setCheck(false);
			pos.setCheck(true);
			payTypeInt = SoftApplication.softApplication.getCount("175");
			break;
		case R.id.payStyle_payBtn:
			submit();
			break;
		default:
			break;
		}
	}
	private void submit() {
		// An empty trimmed amount stops here with a toast, even when hasOrder means the amount
		// would not be sent.
		String sumString = sum.getText().toString().trim();
		if(StringUtil.isNullOrEmpty(sumString)){
			showToast("请输入金额");
			return;
		}
		// The online path sends serviceid and the typed amount; payTypeInt is not part of that
		// request.
		if(SoftApplication.softApplication.getCount("112").equals(payTypeInt)){
			payOnLine(SoftApplication.softApplication.getUserInfo().nurseid,nurseBean.serviceid,sumString);
		}else{
			// With hasOrder the typed amount is not sent; payPOS gets the chosen style, which is the
			// record's receipttype unless that type was unknown and the choice was left open.
			if(hasOrder){
				payPOS(SoftApplication.softApplication.getUserInfo().nurseid, nurseBean.orderid, payTypeInt);
			}else{
				payOffLine(SoftApplication.softApplication.getUserInfo().nurseid, nurseBean.serviceid, sumString,payTypeInt);
			}
		}
	}
	

	/**
	 * On code 0 the screen closes only if result.msg is non-empty; a non-zero code shows msg in a
	 * toast, and a null result shows a network-error toast.
	 */
	protected void payOnLine(String nurseid, String serviceid, String chargemoney) {
		Request request = RequestMaker.getInstance().getPayOnlineRequest(nurseid, serviceid, chargemoney);
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if(result.code == 0){
						if(!StringUtil.isNullOrEmpty(result.msg)){
							finish();
						}
					}else{
						showToast(result.msg);
					}
				} else {
					showToast("网络错误！");
				}
			}
		});
	}

	/**
	 * Creates the offline payment, then on code 0 calls payPOS with the orderid from
	 * result.mOffline and the same typecode, so the two requests run one after the other.
	 */
	protected void payOffLine(String nurseid, String serviceid, String chargemoney,String typecode) {
		Request request = RequestMaker.getInstance().getPayOfflineRequest(nurseid, serviceid, chargemoney,typecode);
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OfflineResponse>() {

			@Override
			public void onComplete(OfflineResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if(result.code == 0){
						payPOS(SoftApplication.softApplication.getUserInfo().nurseid, result.mOffline.orderid, typecode);
					}else{
						showToast(result.msg);
					}
				} else {
					showToast("网络错误！");
				}
			}
		});
	}

	/**
	 * Last step of both non-online paths: on code 0 it shows a success toast and finishes;
	 * otherwise it shows a toast and stays open, so the user can press pay again.
	 */
	protected void payPOS(String nurseid, String orderid, String typecode) {
		Request request = RequestMaker.getInstance().getPayPOS(nurseid, orderid, typecode);
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if(result.code == 0){
						showToast("支付成功");
						finish();
					}else{
						showToast(result.msg);
					}
				} else {
					showToast("网络错误！");
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
