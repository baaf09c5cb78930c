/*
 * Shows one customer's name, age and gender above a list of that customer's records, fetched by
 * the customerid of the YuYueBean passed in the "bean" extra. requestData reads yybean, which only
 * setContentLayout sets, so setContentLayout must run before initView starts the request. The
 * response fills both the header and the adapter, and its customer object is kept in kehuMessage
 * so that an item click can forward it, with the tapped record, to MedicalRecordActivity.
 * Pull-to-refresh and load-more start disabled, and the list listener has empty bodies, so the
 * list loads only once per screen.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBingTwo;
import com.brameria.hshhylyh.mainc_community.response.ChengYuanLieBiaoBingLi;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.zlfw.adapter.ChengYuanBingLiAdapter;

import java.util.List;

/**
 * 病理信息列表
 */
public class BingLiLieBiao extends BaseActivity {

	private TextView bingli_name;
	private TextView bingli_age;
	private TextView bingli_gender;
	private XListView mxlistview;
	private ChengYuanBingLiAdapter chengyuanadapter;
	private YuYueBean yybean;
	private ChengYuanListBingTwo kehuMessage;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.bingli_liebiao);
		dealBack(this);
		showTitle(this, getResources().getString(R.string.bingli_liebiao));
		yybean = (YuYueBean) getIntent().getSerializableExtra("bean");
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		bingli_name = (TextView) findViewById(R.id.bingli_name);
		bingli_age = (TextView) findViewById(R.id.bingli_age);
		bingli_gender = (TextView) findViewById(R.id.bingli_gender);
		mxlistview = (XListView) findViewById(R.id.mXlistView);
		// Both pull gestures start off; only a response with more than 20 records turns load-more
		// on, and onLoadMore does nothing even then.
		mxlistview.setPullLoadEnable(false);
		mxlistview.setPullRefreshEnable(false);
		chengyuanadapter = new ChengYuanBingLiAdapter(this);
		mxlistview.setAdapter(chengyuanadapter);
		setListView(mxlistview);
		setAdapter(chengyuanadapter);
		
		requestData(true);
		
		mxlistview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
		
		mxlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ChengYuanListBing bean = (ChengYuanListBing) parent.getAdapter().getItem(position);
				if (bean != null && !bean.equals("")) {
					// A staff type of "1005" opens the login screen and closes this one instead of
					// opening the record; any other type goes on to MedicalRecordActivity.
					if(softApplication.getAccountInfo().stafftype.equals("1005")){//1005代表医生
						Intent LoginActivityIntent = new Intent(BingLiLieBiao.this, LoginActivity.class);
						startActivity(LoginActivityIntent);
						showToast("您的身份是医生，请您登陆医生端，谢谢！");
						finish();
					}else{
						Intent toMedicalRecordIntent = new Intent(BingLiLieBiao.this, MedicalRecordActivity.class);
						toMedicalRecordIntent.putExtra("bean", bean);
						// kehuMessage comes from the same response that fills the list, so it is
						// null here only when that response carried no customer.
						toMedicalRecordIntent.putExtra("kehuMessage", kehuMessage);
						startActivity(toMedicalRecordIntent);
					}
				}
				
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	private void requestData(final boolean isfrish) {
		showProgressDialog();

		// A missing "bean" extra leaves yybean null, and this line would then throw.
		Request request = RequestMaker.getInstance().getChengYuanBingLiRequest(yybean.customerid);

		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ChengYuanLieBiaoBingLi>() {

			@Override
			public void onComplete(ChengYuanLieBiaoBingLi result, String resultString) {
				dismissProgressDialog();
				// The indicators are stopped and the refresh time stamped even though both
				// gestures are normally disabled.
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						hideEmputyView();
						List<ChengYuanListBing> data = result.data;
						
						kehuMessage = result.customer;
						if (kehuMessage != null) {
							setMessageNew(kehuMessage);
						}
						if (result.data != null && result.data.size() != 0) {
							if (result.data.size() > 20) {
								chengyuanadapter.setItemList(result.data);
								mxlistview.setPullLoadEnable(true);
							}
						} else {
							// An empty or missing list shows the empty view; the adapter still
							// receives that list, which may be null.
							isShowEmputyView(null);
							chengyuanadapter.setItemList(result.data);
						}
						chengyuanadapter.setItemList(result.data);
						
						data = chengyuanadapter.getItemList();
						
					} else {
						// A nonzero code shows the server's own message; a null result shows the
						// generic server error.
						showToast(result.msg);
					}
				} else {
					showToast(R.string.server_error);
				}
			}
		});
	}
	
	public void setMessageNew(ChengYuanListBingTwo kehuMessage) {
		// A sexcode of 1001 shows "男"; any other value shows "女".
		if (kehuMessage.sexcode == 1001) {
			bingli_gender.setText("男");
		} else {
			bingli_gender.setText("女");
		}
			bingli_name.setText(kehuMessage.name);
			bingli_age.setText(kehuMessage.age+"岁");
	}

	/**
	 * 关闭上啦或下拉
	 */
	private void stopOnloadMoreOrOnRefresh() {
		// Clears both the load-more and refresh indicators and stamps the current time as the last
		// refresh time.
		mxlistview.stopLoadMore();
		mxlistview.stopRefresh();
		// 设置上次刷新时间
		mxlistview.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System
				.currentTimeMillis()));
	}

}
