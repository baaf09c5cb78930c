/*
 * Shows one nurse director's profile in a list header and, below it, that nurse's service
 * comments, loaded 20 per page with pull-to-refresh and load-more. The nurse id comes from the
 * intent extra "nurse_director_id". dealLogicAfterInitView starts getDirectorInfo, and only a
 * successful profile response goes on to call getReportList, so a failed profile fetch leaves the
 * comment list empty. After that, onRefresh and onLoadMore drive getReportList, which keeps mPage
 * and mServeCommentList in step with the pages actually received. The profile held in bean also
 * supplies the coordinates that the position click sends on to MyNurseLocationActivity.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.NurseReportAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.NurseDirector;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;
import com.brameria.hshhylyh.maina_clinic.response.NurseDirectorResponse;
import com.brameria.hshhylyh.maina_clinic.response.ServeCommentResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 护士主管
 */
public class NurseDirectorActivity extends BaseActivity implements XListView.IXListViewListener{
	@ViewInject(R.id.img_head)
	private ImageView img_head;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_bianhao)
	private TextView tv_bianhao;
	@ViewInject(R.id.tv_english_name)
	private TextView tv_english_name;
	@ViewInject(R.id.tv_zhicheng)
	private TextView tv_zhicheng;
	@ViewInject(R.id.tv_suoshudanwei)
	private TextView tv_suoshudanwei;
	@ViewInject(R.id.tv_yuayan)
	private TextView tv_yuayan;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_youxiang)
	private TextView tv_youxiang;
	@ViewInject(R.id.tv_jianshao)
	private TextView tv_jianshao;
	@ViewInject(R.id.tv_position)
	private TextView tv_position;

	/**
	 * Profile from the last successful profile request; it stays null until then, and onClickEvent
	 * ignores the position click while it is null.
	 */
	private NurseDirector bean;
	
	@ViewInject(R.id.lv_nursedirector)
	private XListView mListView;	//护士关怀报告列表
	
	private NurseReportAdapter mReportAdapter;	//护理报告适配器
	/**
	 * Comments shown so far, null until the first page arrives; a page-1 response replaces it and
	 * later pages are appended to it.
	 */
	private ArrayList<ServeComment> mServeCommentList;
	/**
	 * Last page that loaded successfully; only the success branch of getReportList updates it, so
	 * a failed load-more leaves it unchanged and the same page is asked for again next time.
	 */
	private int mPage=1;
	
	private LayoutInflater mInflater;
	private View mHeaderView;
	private String mNurseId; 	//护士ID
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_nurse_director);
		dealBack(this);
		showTitle(this, R.string.nursedirector_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mNurseId = getIntent().getStringExtra("nurse_director_id");	//获取护士主管id
		// mServeCommentList is still null at this point; the adapter gets the real list later
		// through setData.
		mReportAdapter = new NurseReportAdapter(this, mServeCommentList);
		mInflater = LayoutInflater.from(this);		//获取ListView的头标题View
		mHeaderView = mInflater.inflate(R.layout.header_nurse_director, null);
		// The header fields have to be injected from the header view, because they are not part of
		// the activity layout that initView injects.
		setHeaderView(mHeaderView);
	}

	/**
	 * 设置ListViewHeader头View控件
	 * @param mHeaderView ：头View
	 */
	private void setHeaderView(View mHeaderView) {
		ViewUtils.inject(this, mHeaderView);	//注册共享资源，使能够利用注解，view控件需加注解
		// tv_position sits in the header, so its listener can only be set after the header
		// injection above.
		tv_position.setOnClickListener(this);
	}

	@Override
	public void initView() {
		ViewUtils.inject(this);		//注册View的共享资源，View控件需加注解
	}

	@Override
	public void dealLogicAfterInitView() {
		mListView.setAdapter(mReportAdapter);	//给ListView设置适配器
		mListView.setXListViewListener(this);	//设置上拉刷新下拉加载更多监听
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.addHeaderView(mHeaderView);
		
		// Comments are not requested here; they follow from a successful profile response.
		getDirectorInfo();	//获取护士信息
	}

	/**
	 * 获取护士信息
	 */
	private void getDirectorInfo() {
		// 获取网络数据之前先检测网络是否可用
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		showProgressDialog();
		//获取护士主管信息-Request
		Request request = RequestMaker.getInstance().getNurseCustomerRequest(mNurseId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NurseDirectorResponse>() {

			@Override
			public void onComplete(NurseDirectorResponse result, String msg) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						// 数据获取成功
						showToast(R.string.nursedirector_getdata_success);
						
						//显示从服务器获取到的护士主管信息
						bean = result.mNurseDirector;
						RoundBitmapUtil.getInstance().displayImageByNo(bean.head, img_head);	//设置头像
						tv_name.setText(StringUtil.transferNullToBlank(bean.name));			//护士名
						tv_bianhao.setText(StringUtil.transferNullToBlank(bean.nurseid));		//护士编号
						tv_english_name.setText("英文名："+ StringUtil.transferNullToBlank(bean.name));			//英文名字
						tv_zhicheng.setText("职称："+StringUtil.transferNullToBlank(bean.prof));			//护士职称
						tv_suoshudanwei.setText("所属单位："+StringUtil.transferNullToBlank(bean.address));	//所属单位	
						tv_yuayan.setText("语言："+StringUtil.transferNullToBlank(bean.language));			//语言
						tv_phone.setText("电话："+StringUtil.transferNullToBlank(bean.mobile));			//电话号码
						tv_youxiang.setText("邮箱："+StringUtil.transferNullToBlank(bean.email));			//邮箱
						tv_jianshao.setText(StringUtil.transferNullToBlank(bean.intro));		//简介
						
						getReportList(mPage);	//	获取评论列表
					} else {
						// 数据获取失败
						showToast(result.msg);
					}
				} else {
					// 数据获取失败
					showToast(R.string.nursedirector_getdata_error);
				}
			}
		});
		
	}
	
	/**
	 * 获取个人服务点评列表
	 * 
	 * @param page
	 */
	private void getReportList(final int page) {
		// 获取网络数据之前先检测网络是否可用
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		showProgressDialog();
		//获取服务点评列表-Request
		Request request = RequestMaker.getInstance().
				getServeCommentRequest(softApplication.getUserInfo().accountid, mNurseId, page+"", "20");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ServeCommentResponse>() {

			@Override
			public void onComplete(ServeCommentResponse result, String msg) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						// 数据获取成功
						mPage = page;
						// A null list is handled like a first page, so the first response becomes
						// the list object itself instead of being appended to null.
						if (mPage == 1 || mServeCommentList == null) {	//第一页服务点评数据
							mServeCommentList = result.serveComments;
						}else{			//后续页服务点评数据
							mServeCommentList.addAll(result.serveComments);
						}
						mReportAdapter.setData(mServeCommentList);	//给适配器设置数据、并刷新适配器
						// A short page marks the end: 20 items keep load-more on, 7 items switch
						// it off.
						if (result.serveComments.size() < 20) {
							mListView.setPullLoadEnable(false);	//设置无法加载更多
						} else {
							mListView.setPullLoadEnable(true);		//设置可加载更多
						}
					} else {
						// 数据获取失败
						showToast(result.msg);
					}
				} else {
					// 数据获取失败
					showToast(R.string.server_error);
				}
			}
		});
	
	}

	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_position:
			
			LogUtil.log("-----------护士主管定位--------------");
			
			// Before the profile has loaded there are no coordinates to send, so the click does
			// nothing.
			if (bean == null) {
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putString("latitude", StringUtil.transferNullToBlank(bean.latitude));
			bundle.putString("longitude", StringUtil.transferNullToBlank(bean.longitude));
			CommonUtil.skip(NurseDirectorActivity.this, MyNurseLocationActivity.class, bundle);
			break;
		default:
			break;
		}
	}


	@Override
	public void onRefresh() {
		// Indicators are stopped right away rather than when the response arrives.
		stopOnloadMoreOrOnRefresh();	//停止刷新或者加载更多
		mPage=1;	 //恢复第一页，设置为刷新
		if (mServeCommentList != null) {
			// Pushing the cleared list to the adapter blanks the rows while page 1 loads;
			// getReportList then replaces the list because page is 1.
			mServeCommentList.clear();
			mReportAdapter.setData(mServeCommentList);
		}
		getReportList(mPage);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced once the next page has arrived; with no list yet, page 1 is fetched.
		getReportList(mServeCommentList == null ? 1 : mPage + 1);		//请求下一页
		// This runs right after the request is issued, so the load-more footer stops before the
		// next page has arrived.
		stopOnloadMoreOrOnRefresh();
	}
	
	/**
	 * 停止刷新或者加载更多
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
}
