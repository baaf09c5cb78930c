/*
 * Shows a paged list of Reception records for the current doctor in a pull-to-refresh XListView,
 * loading 20 rows per page and opening OrderDetailActivity when a row is tapped. Setup is split
 * across the BaseActivity hooks. dealLogicAfterInitView needs the adapter built in
 * dealLogicBeforeInitView and the view found in initView, and it then loads page 1. onRefresh and
 * onLoadMore move cfydPage and call getRepeatOrderList, whose callback either replaces mOrderList
 * or appends to it. recheck sends a request for one row and marks that row waiting on success.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.maina_clinic.response.ReceptionResponse;
import com.brameria.hshhylyh.mainb_labour.adapter.OrderAdapter;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity  implements XListView.IXListViewListener{
  
	private OrderAdapter mOrderAdapter;
	private  ArrayList<Reception>  mOrderList;
	private XListView   mOrderXLv;
 /**
  * The last requested page. It starts at 1, refresh resets it to 1, and load-more increments it.
  */
 private int  cfydPage=1;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_order);
		showTitle(this, R.string.order_title);
		dealDropDown(this);
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The list is created before the adapter so both start with the same instance. Later
		// page-1 loads replace mOrderList and hand the new list to the adapter through setData.
		mOrderList=new ArrayList<Reception>();
		mOrderAdapter=new OrderAdapter(this, mOrderList);
	}

	@Override
	public void initView() {
		mOrderXLv = (XListView) findViewById(R.id.xLv_order);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Load-more stays off until a page comes back with at least 20 rows.
		mOrderXLv.setPullLoadEnable(false);
		mOrderXLv.setPullRefreshEnable(true);
		mOrderXLv.setXListViewListener(this);
		mOrderXLv.setDividerHeight(1);
		mOrderXLv.setAdapter(mOrderAdapter);
		mOrderXLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 LogUtil.log("position="+position);
				  // Positions are treated as one ahead of mOrderList indexes, so a tap that
				  // reports position 1 reads index 0.
				  Reception reception=mOrderList.get(position-1);
				  Intent toOrderDetailIntent=new Intent(OrderActivity.this, OrderDetailActivity.class);
				  toOrderDetailIntent.putExtra("reception", reception);
				  toOrderDetailIntent.putExtra("type", "FUZHEN");
					startActivityForResult(toOrderDetailIntent, 3);
			}
		});
		getRepeatOrderList(cfydPage);
	}
/**
 * 获取患者复诊预约接口接口
 */
	
   private void getRepeatOrderList(final  int page) {
	   // When offline, this branch stops both pull animations. It also rolls cfydPage back if
	   // onLoadMore has already advanced it, so the next load-more retries the same page: if a
	   // request for page 3 fails, cfydPage returns to 2.
	   if (!NetUtil.isNetDeviceAvailable(softApplication)) {
		showToast(R.string.network_is_not_available);
		mOrderXLv.stopLoadMore();
		mOrderXLv.stopRefresh();
		if (page > 1) {
			cfydPage = page - 1;
		}
	} else {
		// The page size of 20 sent here must match the full-page check in the callback below.
		Request request=RequestMaker.getInstance().getAdmissionListRequest(
				 SoftApplication.softApplication.getCount("86"),
				SoftApplication.softApplication.getUserInfo().doctorid, page+"", "20");
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReceptionResponse>() {

			@Override
			public void onComplete(ReceptionResponse result,String resultString) {
				dismissProgressDialog();
				// Pull states are stopped on every callback, whether it succeeds or fails.
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						// A full page of 20 suggests more rows may exist, so load-more is enabled.
						// A short or null page disables it: 20 rows enables load-more, 7 rows
						// disables it.
						if(result.mReceptions!=null&&result.mReceptions.size()>=20){
							mOrderXLv.setPullLoadEnable(true);// 上拉加载更多的功能
						}else{
							mOrderXLv.setPullLoadEnable(false);// 上拉加载更多的功能
						}
						// Page 1 replaces the list, with null becoming an empty list, so a refresh
						// drops old rows. Later pages append their rows and skip a null result.
						if(page==1){
							mOrderList=result.mReceptions!=null?result.mReceptions:new ArrayList<Reception>();
						}else if(result.mReceptions!=null){
							mOrderList.addAll(result.mReceptions);
						}
						
						// This call is needed even on page 1, because mOrderList may now be a new
						// object that the adapter has not seen.
						mOrderAdapter.setData(mOrderList);
						
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("服务器异常");
				}
								
			}
		});
	}
}
 


	@Override
	public void onClickEvent(View v) {

	}
	
	
	/**
	 * Ends both pull states and stamps the refresh header with the current time. Both network
	 * callbacks in this class call it.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mOrderXLv.stopLoadMore();
		mOrderXLv.stopRefresh();
		mOrderXLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System
				.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		cfydPage=1;
		getRepeatOrderList(cfydPage);
	}

	@Override
	public void onLoadMore() {
		cfydPage++;
		getRepeatOrderList(cfydPage);

	}

	/**
	 * 复查接口
	 */
	
	 
	public void recheck( final int  position) {
		if(!NetUtil.isNetDeviceAvailable(softApplication)){
			showToast(R.string.network_is_not_available);
		}else{
			System.out.println(position);
			// Here position is used directly as an mOrderList index, unlike the click handler,
			// which subtracts one.
			Reception reception=mOrderList.get(position);
			// The request is built from the row's preorderid, begintime and endtime plus the
			// logged-in user's doctorid and accountid.
			Request request=RequestMaker.getInstance().getRecheckRequest(reception.preorderid,
					SoftApplication.softApplication.getUserInfo().doctorid ,SoftApplication.softApplication.getUserInfo().accountid,reception.begintime,reception .endtime);
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							// On success only the local isWaiting flag changes and the adapter
							// redraws; the page is not reloaded from the server.
							mOrderList.get(position).isWaiting=true;
							mOrderAdapter.setData(mOrderList);
						}else{
							showToast(result.msg);
						}
					}else{
						showToast("服务器异常");
					}
				}
			});
		}
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	

}
