/*
 * Shows the staff member's credit total in a list header and pages through their credit records
 * below it. Every load, whether first, refresh or load-more, starts with getStaffcredit, and only
 * its success chains into getStaffcreditDetail for the page held in page, 20 rows per page. page
 * is shared state: onRefresh resets it to 1, onLoadMore increments it before the request, and
 * undoPage steps it back on a failure. A page with fewer than 20 rows turns load-more off.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.IntegralAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.IntegralDetial;
import com.brameria.hshhylyh.maina_clinic.bean.MineIntegral;
import com.brameria.hshhylyh.maina_clinic.response.DiseaseResponse1;
import com.brameria.hshhylyh.maina_clinic.response.IntegralDetialResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.List;

/**
 * 我的积分界面
 */
public class IntegralActivity extends BaseActivity implements XListView.IXListViewListener {
	private TextView mine_jifen;
	private XListView mListView;


	private IntegralAdapter maAdapter;
	private List<IntegralDetial> beans;
	private int page = 1;
	private MineIntegral mineIntegral ;
	private View headView;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_integral);
		dealBack(this);
		showTitle(this, "我的积分");
	}

	@Override
	public void dealLogicBeforeInitView() {
		// All list wiring happens here before initView, and addHeaderView is called before
		// setAdapter, which older Android ListView versions require.
		headView = LayoutInflater.from(this).inflate(R.layout.integral_head, null);
		mine_jifen = (TextView) headView.findViewById(R.id.mine_jifen);
		mListView = (XListView) findViewById(R.id.mXlistView);
		mListView.addHeaderView(headView);
		mListView.setPullLoadEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		maAdapter = new IntegralAdapter(this);
		mListView.setAdapter(maAdapter);
	}

	@Override
	public void initView() {
		
	
	}

	@Override
	public void dealLogicAfterInitView() {
		getStaffcredit();
	}

	@Override
	public void onClickEvent(View v) {
	
		
	}
	/**
	 * 我的积分
	 */
	private void getStaffcredit(){
		
		if(!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)){
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			undoPage();
			return ;
		}
		// The staff id comes from Utils.getStaffid(); the DiseaseResponse1 reply carries the
		// MineIntegral in mDiseases.
		Request request = RequestMaker.getInstance().getStaffcreditRequest(SoftApplication.softApplication.getUserInfo().accountid, Utils.getStaffid());
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<DiseaseResponse1>() {
			@Override
			public void onComplete(DiseaseResponse1 result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						mineIntegral = result.mDiseases;
						// The total is refreshed on every load, including each load-more.
						mine_jifen.setText(StringUtil.transferNullToBlank(mineIntegral.credit));
						// The record list is requested only after the total succeeds; any failure
						// above ends the load and steps page back.
						getStaffcreditDetail();
					} else {
						showToast(result.msg);
						stopOnloadMoreOrOnRefresh();
						undoPage();
					}
				} else {
					showToast(R.string.server_error);
					stopOnloadMoreOrOnRefresh();
					undoPage();
				}
			}
		});
	}
	/**
	 * 积分记录列表
	 */
	private void getStaffcreditDetail(){
		
		if(!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)){
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			undoPage();
			return ;
		}
		// The page number and the page size 20 are sent as strings.
		Request request = RequestMaker.getInstance().getStaffcreditDetailRequest(SoftApplication.softApplication.getUserInfo().accountid, Utils.getStaffid(),String.valueOf(page), String.valueOf(20));
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<IntegralDetialResponse>() {
			@Override
			public void onComplete(IntegralDetialResponse result, String resultString) {
				dismissProgressDialog();
				stopOnloadMoreOrOnRefresh();
				
				if (result != null) {
					if (result.code == 0) {
					 // A short page, e.g. page 3 with 7 rows, means no more data, so load-more is
					 // turned off; exactly 20 rows keeps it on.
					 if(result.result.size() < 20 ) {
							
							mListView.setPullLoadEnable(false);
							if(page == 1){
								// Page 1 replaces beans with the response list; later pages append
								// to it.
								beans = result.result;
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							}else if(beans!=null){
								beans.addAll(result.result);
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							}else{
								mListView.setPullLoadEnable(false);
							}
						}else {
							
							mListView.setPullLoadEnable(true);
							if(page == 1){
								beans = result.result;
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							}else{
								beans.addAll(result.result);
								maAdapter.setItemList(beans);
								maAdapter.notifyDataSetChanged();
							}
						}
					} else {
						showToast(result.msg);
						undoPage();
					}
				} else {
					showToast(R.string.server_error);
					undoPage();
				}
			}
		});
	}

	/**
	 * Steps back a page after a failed load, e.g. 3 to 2, and never goes below 1.
	 */
	private void undoPage() {
		if (page > 1) {
			page--;
		}
	}

	private void stopOnloadMoreOrOnRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 and empties beans in place before the new request.
		page=1;
		mListView.setPullRefreshEnable(true);
		if (beans != null) {
			beans.clear();
		}
		getStaffcredit();
		maAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// page advances before the request is sent. A failed request moves it back.
		page++;
		getStaffcredit();
	}
	
}
