/*
 * Collects a bank card number, the holder's name and a province, city and district picked on
 * OutMoneySelectCityActivity, then posts them as JSON with OkHttp to the finance-accountwithdraw
 * endpoint. The chosen place comes back through onActivityResult, which stores its ids and names
 * in fields and sets isCity. onClickEvent will not submit until both text fields are non-empty and
 * isCity is true. On a server code of 200, every activity listed in
 * SoftApplication.unDestroyActivityList is finished except the main, earnings and withdrawal
 * screens.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.bean.ChooseBankCardBean;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 填写银行卡信息页面
 */

public class AddBankCardInformationActivity extends BaseActivity {
	
	private TextView tv_city;
	private EditText et_bank_name,et_bank_number;
	private TextView tv_city1;
	
	String nurseid;
	
	/**
	 * Ids of the chosen province, city and district, sent under the province, city and district
	 * keys; null until a place is picked.
	 */
	private String id1;
	private String id2;
	private String id3;
	
	/**
	 * Display names matching id1 to id3, shown joined in tv_city1 and sent under the provincename,
	 * cityname and districtname keys.
	 */
	private String name1;
	private String name2;
	private String name3;
	public boolean isCity=false;//判断是否选择了开户行所在地
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_addbankcard_information);
	}

	@Override
	public void dealLogicBeforeInitView() {
		nurseid = SoftApplication.softApplication.getUserInfo().staffid;//护士
		dealBack(this);
		showTitle(this, "填写银行卡信息");
	}

	@Override
	public void initView() {
		
		et_bank_number = (EditText) findViewById(R.id.et_bank_number);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		
		((TextView)findViewById(R.id.tv_submit)).setOnClickListener(this);
		
		tv_city1 = (TextView) findViewById(R.id.tv_city1);
		
		//选择开户行所在地
		findViewById(R.id.ll_selectcity).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(AddBankCardInformationActivity.this,OutMoneySelectCityActivity.class);
				// The picked place comes back in onActivityResult, which matches on result code
				// 1001.
				startActivityForResult(intent, 1001);
			}
		});
		
	}





	@Override
	public void dealLogicAfterInitView() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is tested, not requestCode; any result with code 1001 is read as a place
		// choice from the id1..id3 and name1..name3 extras.
		if(1001 == resultCode){//选择开户行所在地
			id1 = data.getStringExtra("id1");
			id2 = data.getStringExtra("id2");
			id3 = data.getStringExtra("id3");
			
			name1= data.getStringExtra("name1");
			name2= data.getStringExtra("name2");
			name3= data.getStringExtra("name3");
			// The names are joined with no separator, so "A", "B" and "C" show as "ABC"; a missing
			// extra appears as the text null.
			tv_city1.setText(name1+name2+name3);
			tv_city1.setTextColor(Color.BLACK);
			isCity=true;
		}
		
	}

	

	@Override
	public void onClickEvent(View v) {
		// The checks run in order and stop at the first failure, so only one toast shows: card
		// number first, then name, then place.
		if(R.id.tv_submit == v.getId()){
			String caedno = et_bank_number.getText().toString().trim();
			String personname = et_bank_name.getText().toString().trim();
			
			if(caedno == null || "".equals(caedno)){
				showToast("请输入银行卡号");
				return;
			}
			if(personname == null || "".equals(personname)){
				showToast("请输入姓名");
				return;
			}
			if(!isCity){
				showToast("请选择开户行所在地");
				return;
			}
			getDetailData(caedno,personname);
		}
		
	}
	/**提现（新增银行卡信息）*/
	public void getDetailData(final String cardno,final String personname){
		if(!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)){
			showToast(R.string.network_is_not_available);
			return;
		}
		try {
			JSONObject pJsonObject=new JSONObject();
			pJsonObject.put("accountid",SoftApplication.softApplication.getUserInfo().accountid);//拆分账户信息id
			pJsonObject.put("accounttype",1);//账户类型
			pJsonObject.put("cardno",cardno);//账户卡号
			pJsonObject.put("province",id1);//省
			pJsonObject.put("city",id2);//市
			pJsonObject.put("district",id3);//区
			pJsonObject.put("provincename",name1);//省
			pJsonObject.put("cityname",name2);//市
			pJsonObject.put("districtname",name3);//区
			pJsonObject.put("personname",personname);//拥有者名字
			pJsonObject.put("staffid",SoftApplication.softApplication.getUserInfo().staffid);//职员ID
			pJsonObject.put("stafftype",SoftApplication.softApplication.getUserInfo().stafftype);//职员类型
			RequestBody pRequestBody = RequestBody.create(MediaType.parse("application/json"), pJsonObject.toString());
			// The endpoint is the app's new_service base URL plus a fixed path; enqueue runs the
			// call off the main thread.
			Request request = new Request.Builder().url(SoftApplication.softApplication.getAppInfo().new_service+"/hisuc/balance/finance-accountwithdraw").post(pRequestBody).build();
			Log.i("zhuds","新增银行卡->url: "+request.url().toString());
			OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
				
				@Override
				public void onResponse(final Call call, final Response response) throws IOException {
					// The body is read here, on OkHttp's callback thread, because string() does
					// blocking I/O and consumes the body. Only the resulting String is handed to
					// the UI thread.
					final String pJson = response.isSuccessful() ? response.body().string() : null;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(response.isSuccessful()){
								try {
									Log.i("zhuds","------新增银行卡---成功----==="+pJson);
									// If parsing throws or yields null, the catch below only
									// prints the trace and the form stays open.
									ChooseBankCardBean pTixianBean=GsonUtil.getGsonInfo().fromJson(pJson, ChooseBankCardBean.class);
									if(pTixianBean.code==200){
										// This activity is not in the exclusion list, so it is
										// finished too, and the user lands on whichever of the
										// three kept screens is underneath.
										for (Activity activity : SoftApplication.unDestroyActivityList) {
											if(activity != null && !(activity instanceof MainActivity)&& !(activity instanceof MineEarningsActivity1)&& !(activity instanceof OutMoneyActivity)){
												activity.finish();
											}
										}
									}else{
										// Any other code shows the server's msg and keeps the form
										// filled in for another try.
										ToastUtil.showToast(AddBankCardInformationActivity.this,pTixianBean.msg);
									}
									
								} catch (Exception pE) {
									pE.printStackTrace();
								}
							}else{
								ToastUtil.showToast(AddBankCardInformationActivity.this,"服务器异常");
							}
							
						}
					});
				}
				
				@Override
				public void onFailure(Call call, IOException pE) {
					// A network failure is only logged; no toast appears and the form stays as it
					// was.
					Log.i("zhuds","----新增银行卡-----失败----==="+pE.toString());
				}
			});
		} catch (Exception pE) {
			
		}
	}

}
