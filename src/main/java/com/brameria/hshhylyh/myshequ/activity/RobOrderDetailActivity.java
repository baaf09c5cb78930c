/*
 * Shows the services a nurse can grab, merged with the ones already grabbed, in a grid that can be
 * tapped for details or toggled. The nurse id comes from the launching intent, or from the
 * logged-in user when absent. getRobOrderDetailList fetches both lists, marks grabbed entries
 * checked and the rest unchecked, and merges and sorts them into allnurseList. allnurseList backs
 * the adapter, the item-click lookup and getRobOrderDelete's position updates. The adapter's
 * delete callback sends a toggle request, and on success the icon and the bean's checked flag are
 * flipped together so a redraw keeps the new state.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.main.widget.NoScrollGridView;
import com.brameria.hshhylyh.myshequ.adapter.RobOrderDetailMineAdapter;
import com.brameria.hshhylyh.myshequ.bean.AllhomecareBean;
import com.brameria.hshhylyh.myshequ.response.RobOrderDeleteResponse;
import com.brameria.hshhylyh.myshequ.response.RobOrderDetailListResponse;
import com.brameria.hshhylyh.widget.SortUtil;

import java.util.ArrayList;
import java.util.List;

public class RobOrderDetailActivity extends BaseActivity {
	private static final String TAG = "RobOrderDetailActivity";
	private LinearLayout ll_orderDetail2_left;//返回按钮
	private NoScrollGridView noScrollListView_mine;
	private List<AllhomecareBean> allList=new ArrayList<AllhomecareBean>();//所有的集合
	private List<AllhomecareBean> nurseList=new ArrayList<AllhomecareBean>();//抢到的订单集合
	  private List<AllhomecareBean> allnurseList= new ArrayList<AllhomecareBean>();//所有的集合+抢到的订单集合
	private RobOrderDetailMineAdapter robOrderDetailMineAdapter;//抢到服务的Adapter
	
	/**
	 * Holds the activity itself, so it is usable as a Context in dealLogicBeforeInitView before
	 * any view exists.
	 */
	private Context mContext=this;
	protected SoftApplication softApplication;
	private UserInfo userInfo;
	/**
	 * Sent with both the list request and the delete request, so both act for the same nurse.
	 */
	private String nurseid;
	private LinearLayout activity_rob_order_detail_ll;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_rob_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		softApplication=(SoftApplication)mContext.getApplicationContext();
		userInfo=softApplication.getUserInfo();
		// An explicit "nurseid" extra wins, and only a missing extra falls back to the logged-in
		// user's staffid.
		nurseid=getIntent().getStringExtra("nurseid");
		if(nurseid == null ){
			nurseid =userInfo.staffid;
		}
	}

	@Override
	public void initView() {
		ll_orderDetail2_left=(LinearLayout)findViewById(R.id.ll_orderDetail2_left);
		noScrollListView_mine = (NoScrollGridView) findViewById(R.id.activity_rob_order_detail_lv_mine);
		activity_rob_order_detail_ll=(LinearLayout) findViewById(R.id.activity_rob_order_detail_ll);
		ll_orderDetail2_left.setOnClickListener(this);
	
	}

	@Override
	public void dealLogicAfterInitView() {
		getRobOrderDetailList();
		
	}
	
	/**
	 * 获取抢服务详情的列表
	 */
	public void getRobOrderDetailList() {
		showProgressDialog();
		// Runs asynchronously; the list views are only filled in onComplete, after the progress
		// dialog is dismissed.
		getNetWorkDate(RequestMaker.getInstance().getRobOrderList(nurseid), new HttpRequestAsyncTask.OnCompleteListener<RobOrderDetailListResponse>() {
			@Override
			public void onComplete(RobOrderDetailListResponse result,
					String resultString) {
				dismissProgressDialog();
				if (result != null) {
					// Success needs code "0" and both lists present; if the code is "0" but either
					// list is null, the else branch still shows result.msg.
					if(result.code.equals("0") && result.allhomecare != null && result.nursehomecare != null){
								allList.clear();
								nurseList.clear();
								// Detaches the old adapter before the lists are swapped, so the
								// grid does not draw from lists being replaced.
								noScrollListView_mine.setAdapter(null);
								
								// The fields now refer to the response's own lists rather than
								// copies, so the flags set below land on those beans.
								allList= result.allhomecare;
								nurseList = result.nursehomecare;
								
								for (int i = 0; i < allList.size(); i++) {//添加的全是false 
									allList.get(i).ischecked=false;
								}
								for (int i = 0; i < nurseList.size(); i++) {
									nurseList.get(i).ischecked=true;
								}
								
								// Grabbed entries go in ahead of the rest, so before sorting a
								// list of 2 grabbed and 3 open services has the checked ones at
								// positions 0 and 1.
								allnurseList.addAll(nurseList);
								allnurseList.addAll(allList);
								
								SortUtil<AllhomecareBean> sort = new SortUtil<AllhomecareBean>();
								// SortUtil reorders in place, keyed on each bean's getSort method
								// named by string, so renaming that getter breaks the sort without
								// a compile error.
								sort.sortByMethod(allnurseList,"getSort", false);
							
								// An empty merged list hides the whole section instead of showing
								// an empty grid.
								if((allnurseList == null) || (allnurseList.size() == 0)){
									activity_rob_order_detail_ll.setVisibility(View.GONE);
								}else{
									robOrderDetailMineAdapter = new RobOrderDetailMineAdapter(mContext, allnurseList);
									robOrderDetailMineAdapter.notifyDataSetChanged();
									noScrollListView_mine.setAdapter(robOrderDetailMineAdapter);
									robOrderDetailMineAdapter.setMineIsDelete(new RobOrderDetailMineAdapter.MineIsDelete() {
										@Override
										public void mineIsDelete(int id, String type,
												ImageView view, int positon) {
											// The int id is turned into text by concatenation,
											// e.g. 15 becomes "15", as the request builder takes
											// strings.
											getRobOrderDelete(id+"", type, view, positon);
																		
										}
									});
									
									noScrollListView_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long id) {
												// The position indexes allnurseList directly, which
												// only lines up because the adapter was built on
												// that same list.
												String introduceurl = allnurseList.get(position).introduceurl;
												Intent  intent = new Intent().setClass(mContext, WebForRobDetailActivity.class);
												intent.putExtra("webInfo", introduceurl);
												startActivity(intent);
										}
									});
									
								}
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("服务器异常");
				}
			}
		});
	}
	
	/**
	 * 删除抢到的服务 恢复到抢服务列表中
	 */
	private void getRobOrderDelete(String id, final String type, final ImageView view, final int positon) {
		showProgressDialog();
		// The toggle is sent with this nurse's id, the type from the adapter and the item id.
		getNetWorkDate(RequestMaker.getInstance().getRobOrderDelete(nurseid,type,id), new HttpRequestAsyncTask.OnCompleteListener<RobOrderDeleteResponse>() {
			@Override
			public void onComplete(RobOrderDeleteResponse result,
					String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if(result.code.equals("0")){
							// Type "0" leaves the item unchecked with the weixuanz icon, and any
							// other type checks it with xuanzhong1; both the ImageView and the
							// bean are updated.
							if(type.equals("0")){
								view.setImageDrawable(getResources().getDrawable(R.drawable.weixuanz));
								allnurseList.get(positon).ischecked=false;
								robOrderDetailMineAdapter.notifyDataSetChanged();
								
							}else{
								view.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong1));
								allnurseList.get(positon).ischecked=true;
								robOrderDetailMineAdapter.notifyDataSetChanged();
							}
							
						
						
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("服务器异常");
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_orderDetail2_left://返回
			// Goes back, then also calls finish so the activity closes.
			onBackPressed();
			finish();
			break;

		default:
			break;
		}
	}

}
