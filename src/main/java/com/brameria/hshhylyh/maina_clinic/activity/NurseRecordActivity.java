/*
 * Lists the nursing records for one patient, 20 per page, with pull-to-refresh and load-more. The
 * patient account id comes from the intent extra "nurse_accountid" and is sent together with the
 * logged-in user's nurseid. dealLogicAfterInitView, onRefresh and onLoadMore all go through
 * getCustomerDitdetail. On success it sets mPage, replaces or extends beans and hands the list to
 * the adapter.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.NurseRecordAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.CustomerDitDetail;
import com.brameria.hshhylyh.maina_clinic.response.CustomerDitDetailResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者护理档案
 */
public class NurseRecordActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mXListView;

	/**
	 * Last page that loaded successfully; only the success branch of getCustomerDitdetail changes
	 * it.
	 */
	private int mPage = 1;

	private NurseRecordAdapter mAdapter;

	/**
	 * Records shown so far; a page-1 response replaces it with the response list, which may be
	 * null.
	 */
	private List<CustomerDitDetail> beans;

	/**
	 * 患者账号
	 */
	private String patientAccountId;

	@Override
	public void setContentLayout() {

		setContentView(R.layout.nurse_record);

		dealBack(this);

		showTitle(this, "护理信息");
	}

	@Override
	public void dealLogicBeforeInitView() {

		// 获取上个页面传递过来的患者accountId

		patientAccountId = getIntent().getStringExtra("nurse_accountid");
	}

	@Override
	public void initView() {

		mXListView = (XListView) findViewById(R.id.xListView);
	}

	@Override
	public void dealLogicAfterInitView() {

		mAdapter = new NurseRecordAdapter(this);

		mXListView.setAdapter(mAdapter);

		mXListView.setXListViewListener(this);

		mXListView.setPullLoadEnable(true);

		mXListView.setPullRefreshEnable(true);

		getCustomerDitdetail(mPage);

	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * 停止刷新或加载更多
	 */
	private void stopOnloadMoreOrOnRefresh() {

		mXListView.stopLoadMore();

		mXListView.stopRefresh();

		mXListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));

	}

	@Override
	public void onRefresh() {
		
		// Unlike load-more, refresh keeps the current rows on screen until page 1 arrives and
		// replaces them.
		mPage = 1;
		
		getCustomerDitdetail(mPage);
	}

	@Override
	public void onLoadMore() {

		// With nothing loaded yet, load-more asks for page 1 instead of page 2.
		getCustomerDitdetail(beans == null ? 1 : mPage + 1);

	}

	/**
	 * 获取护士记录列表
	 * 
	 * @param page
	 */
	private void getCustomerDitdetail(final int page) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		Request request = RequestMaker.getInstance().getCustomerDitdetailRequest(page + "", "20",
				patientAccountId, SoftApplication.softApplication.getUserInfo().nurseid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CustomerDitDetailResponse>() {

			@Override
			public void onComplete(CustomerDitDetailResponse result, String msg) {

				dismissProgressDialog();

				// Indicators stop here, once a response is in, for refresh and load-more alike.
				stopOnloadMoreOrOnRefresh();

				if (result != null) {
					if (result.code == 0) {
						mPage = page;
						// A full page of 20 keeps load-more on, while a shorter or missing list
						// turns it off; for example, 12 records disable it.
						if (result.mCustomerDitDetails != null
								&& result.mCustomerDitDetails.size() >= 20) {
							mXListView.setPullLoadEnable(true);
						} else {
							mXListView.setPullLoadEnable(false);
						}
						
						if (page == 1) {
							
							beans = result.mCustomerDitDetails;
							
						} else {
							
							// Guards the append against beans being null, which is the case
							// whenever page 1 came back without a list.
							if (beans == null) {
								beans = new ArrayList<CustomerDitDetail>();
							}
							if (result.mCustomerDitDetails != null) {
								beans.addAll(result.mCustomerDitDetails);
							}
						}
						
						mAdapter.setItemList(beans);
						
						mAdapter.notifyDataSetChanged();
						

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
