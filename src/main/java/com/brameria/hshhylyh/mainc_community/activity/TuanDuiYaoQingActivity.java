/*
 * Shows an invitation for the member whose id arrives in the intent, and lets the user accept or
 * decline it. dealLogicBeforeInitView reads medrelationteam, accountid and name from the intent
 * and starts loading; initView then creates the adapter that the callback fills. The adapter
 * reports button taps through ok and no. Both call getYaoQing for the same medrelationteam with
 * different status codes, and close the screen on success.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.view.View;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.adapter.YaoQingAdapter;
import com.brameria.hshhylyh.mainc_community.response.YaoQingRespose;
import com.brameria.hshhylyh.util.NetUtil;

public class TuanDuiYaoQingActivity extends BaseActivity implements
		YaoQingAdapter.OkListener, YaoQingAdapter.NoListener {
	String accountid;// 成员ID
	String medrelationteam;// 团队ID
	String name;
	YaoQingAdapter adapter;
	private XListView xlist;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tuanduiyaoqing);

	}

	@Override
	public void dealLogicBeforeInitView() {
		showTitle(this, "团队邀请");
		medrelationteam = getIntent().getStringExtra("medrelationteam");
		accountid = getIntent().getStringExtra("accountid");
		name = getIntent().getStringExtra("name");
		// The request starts before initView creates adapter, so the callback relies on the
		// response arriving after initView has run.
		getInfo(accountid);

	}

	@Override
	public void initView() {
		adapter = new YaoQingAdapter(this, this, this);
		xlist = (XListView) findViewById(R.id.xListView1);
		xlist.setAdapter(adapter);
		xlist.setPullLoadEnable(false);
		xlist.setPullRefreshEnable(false);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * 获取邀请信息
	 */
	private void getInfo(String accountid) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getStaffListRequest(
					accountid);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<YaoQingRespose>() {
						@Override
						public void onComplete(YaoQingRespose result,
								String resultString) {
							dismissProgressDialog();

							if (result != null) {
								if (result.code == 0) {
									// 返回json数据
									if (result.bean != null && result.bean.size() > 0) {
										// The first entry's mobile field is overwritten with the
										// name from the intent, so the adapter shows that name in
										// its place.
										result.bean.get(0).mobile = name;// 设置姓名
									}
									adapter.setSubjectlis(result.bean);
									adapter.notifyDataSetChanged();
								} else {
									showToast(result.msg);
								}
							} else {
								showToast(R.string.server_error);
							}
						}

					});
		}
	}

	/**
	 * 处理
	 */
	private void getYaoQing(String id, String status) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getYaoQingRequest(id,
					status);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

						@Override
						public void onComplete(SubBaseResponse result,
								String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.code == 0) {
									// A code of 0 closes the screen, any other code shows a toast,
									// and a null result does nothing.
									finish();
								} else {
									showToast("服务器异常,请稍后尝试！");
								}
							}
						}

					});
		}
	}

	@Override
	public void no(View v, int position) {
		// The position is ignored: declining always targets the team from the intent, sending
		// status "1079", while ok sends "1078".
		getYaoQing(medrelationteam, "1079");
	}

	@Override
	public void ok(View v, int position) {
		getYaoQing(medrelationteam, "1078");
	}
}
