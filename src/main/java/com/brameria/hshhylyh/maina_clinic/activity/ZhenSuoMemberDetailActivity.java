/*
 * Shows one clinic staff member's profile as a list header and pages that member's service
 * comments beneath it. The member arrives as a serialized MedicalTeam extra.
 * dealLogicBeforeInitView builds the header from it, picks staffid from the nurse or doctor id,
 * and requests page 1. getReportList fetches 20 comments per page and either replaces or appends
 * to mServeCommentList depending on mPage, which onRefresh resets to 1 and onLoadMore advances.
 * Clicks on the header open a location screen with the member's coordinates, or an evaluation list
 * keyed by staffid and accountid.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.NurseReportAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;
import com.brameria.hshhylyh.maina_clinic.response.ServeCommentResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhenSuoMemberDetailActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView mListView;
	private NurseReportAdapter mReportAdapter;
	private ArrayList<ServeComment> mServeCommentList;
	private View mHeaderView;
	private int postion;
	private MedicalTeam mNurse;
	/**
	 * Page last requested, starting at 1; the response callback compares it with 1 to decide
	 * between replacing and appending comments.
	 */
	private int mPage = 1;
	private Map<String, String> map = new HashMap<String, String>();
	private MedicalTeam bean;
	private String staffid;
	private TextView tv_dingwei;
	private ImageView director;
	private LayoutInflater mInflater;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhensuo_detail);
		dealBack(this);
		// The title choice follows the signed-in account's staff type, not the member being shown.
		if (softApplication.getAccountInfo().stafftype.equals("1005")) {
			showTitle(this, R.string.detail_title); // 护士
		}
		else {
			showTitle(this, R.string.detail_title); // 医生
		}	
	}

	@Override
	public void dealLogicBeforeInitView() {
		mListView = (XListView) findViewById(R.id.lv_report);
		Intent intent = getIntent();
		// The starting Intent must carry extras, since getExtras() returns null otherwise and
		// getInt would then fail.
		postion = intent.getExtras().getInt("position");
		mNurse = (MedicalTeam) intent.getSerializableExtra("AAA");
		mServeCommentList = new ArrayList<ServeComment>();
		mReportAdapter = new NurseReportAdapter(this, mServeCommentList);
		mInflater = LayoutInflater.from(this);
		// Inflated without a parent; setHeaderView fills it and adds it to the list.
		mHeaderView = mInflater.inflate(R.layout.member_detail, null);
		bean = mNurse;
		// setHeaderView reads bean, so bean must be assigned first; it also adds the header before
		// dealLogicAfterInitView attaches the adapter.
		setHeaderView();
		// An empty doctorid selects the nurse id and an empty nurseid selects the doctor id; when
		// both are empty the second check runs last and its value is kept.
		if (StringUtil.isNull(bean.doctorid)) {
			staffid = bean.nurseid; // 护士
		}
		if (StringUtil.isNull(bean.nurseid)) {
			staffid = bean.doctorid; //医生
		}
		// The first page is requested here, before the adapter is attached to the list.
		getReportList(mPage);
	}

	private void setHeaderView() {  //设置头部内容
		ImageView img_head = (ImageView) mHeaderView.findViewById(R.id.img_head);
		TextView name = (TextView) mHeaderView.findViewById(R.id.tv_name);
		RatingBar rb_Rating = (RatingBar) mHeaderView.findViewById(R.id.rb_Rating);
		TextView tv_zhicheng = (TextView) mHeaderView.findViewById(R.id.tv_zhicheng);
		director = (ImageView) mHeaderView.findViewById(R.id.director);
		TextView tv_director = (TextView) mHeaderView.findViewById(R.id.tv_director);
		TextView tv_position = (TextView) mHeaderView.findViewById(R.id.tv_position);
		TextView tv_address = (TextView) mHeaderView.findViewById(R.id.tv_address);
		TextView tv_interflow = (TextView) mHeaderView.findViewById(R.id.tv_interflow);
		TextView tv_consult = (TextView) mHeaderView.findViewById(R.id.tv_consult);
		TextView tv_bespeak = (TextView) mHeaderView.findViewById(R.id.tv_bespeak);
		TextView tv_expertise = (TextView) mHeaderView.findViewById(R.id.tv_expertise);
		TextView tv_intro = (TextView) mHeaderView.findViewById(R.id.tv_intro);
		tv_dingwei = (TextView)mHeaderView.findViewById(R.id.tv_dingwei);
		// The activity handles both header clicks in onClickEvent.
		tv_dingwei.setOnClickListener(this);
		mHeaderView.findViewById(R.id.ll_evaluate).setOnClickListener(this);
		TextView tv_intro_title = (TextView)mHeaderView.findViewById(R.id.tv_intro_title); 
		

		BitmapUtil.getInstance(this, R.drawable.default_avatar, R.drawable.default_avatar).display(img_head,bean.head);
		name.setText(StringUtil.transferNullToBlank(bean.name));
		// An empty average shows zero stars; otherwise the string is parsed, so "4.5" gives four
		// and a half stars and a non-numeric value throws NumberFormatException.
		if (StringUtil.isNull(bean.average)) {
			rb_Rating.setRating(0);
		}
		else {
			rb_Rating.setRating(Float.parseFloat(bean.average));
		}
		tv_zhicheng.setText(StringUtil.transferNullToBlank(bean.codevalue));// 职称
		tv_director.setText("专业：" + StringUtil.transferNullToBlank(bean.language));//专业
		tv_address.setText("地址：" + StringUtil.transferNullToBlank(bean.address));// 地址
		tv_interflow.setText(StringUtil.transferNullToBlank(bean.interflow));// 内容
		tv_consult.setText(StringUtil.transferNullToBlank(bean.consult));
		tv_bespeak.setText(StringUtil.transferNullToBlank(bean.bespeak));
		tv_expertise.setText(StringUtil.transferNullToBlank(bean.expertise));
		tv_intro.setText(StringUtil.transferNullToBlank(bean.intro));
		mListView.addHeaderView(mHeaderView);
		tv_intro_title.setText("介绍：");
		// The position line and intro heading follow the signed-in account's staff type; for any
		// type other than "1005", tv_position keeps whatever text the layout gives it.
		if (softApplication.getAccountInfo().stafftype.equals("1005")) {
			tv_position.setText("护士主管：" + StringUtil.transferNullToBlank(bean.director));
			tv_intro_title.setText("护士介绍：");
		}
		else {
			tv_intro_title.setText("医生介绍：");
		}
	}
	 
	@Override
	public void initView() {
		// Sets the title to the member's name, blank when the name is null.
		showTitle(this, StringUtil.transferNullToBlank(bean.name));
	}

	@Override
	public void dealLogicAfterInitView() {
		mListView.setAdapter(mReportAdapter);
		mListView.setXListViewListener(this);
		// Both pull directions start enabled; getReportList turns pull-to-load off when a page
		// comes back short.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}

	private void getReportList(int page) {
		// Without a network only a toast is shown and no request is sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			// Page number and page size are sent as strings; the size "20" must match the 20 used
			// below to detect the last page.
			Request request = RequestMaker.getInstance().getServeCommentRequest(bean.accountid,staffid, page + "", "20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ServeCommentResponse>() {
				@Override
				public void onComplete(ServeCommentResponse result,
						String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.code == 0) { // 数据请求完成
							// This checks the field mPage, not the page argument: page 1 swaps in
							// the response list itself, and later pages append to the current
							// list.
							if (mPage == 1) { // 如果是下拉刷新，则把数据源接口设置为新数据
								mServeCommentList = result.serveComments;
							} else {
								mServeCommentList.addAll(result.serveComments); // 否则追加
							}
							mReportAdapter.setData(mServeCommentList); // 重新加载页面
							// A page shorter than 20 counts as the last one: for example, 12
							// comments on page 3 turn pull-to-load off, while a full 20 keeps it
							// on.
							if (result.serveComments.size() < 20) {
								mListView.setPullLoadEnable(false);// 不显示加载更多
							} else {
								mListView.setPullLoadEnable(true); // 显示加载更多
							}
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
	
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_dingwei:
			LogUtil.log("-------------------------定位");
			Bundle bundle = new Bundle();
			// Null coordinates are passed as blank strings.
			bundle.putString("latitude", StringUtil.transferNullToBlank(bean.latitude));
			bundle.putString("longitude", StringUtil.transferNullToBlank(bean.longitude));
			CommonUtil.skip(this, MyNurseLocationActivity.class, bundle);
			break;
		case R.id.ll_evaluate:
			Intent toEvaluateListIntent = new Intent(this,EvaluateListActivity.class);
			// staffid is the id chosen in dealLogicBeforeInitView.
			toEvaluateListIntent.putExtra("staffid", staffid);
			toEvaluateListIntent.putExtra("accountid", bean.accountid);
			startActivity(toEvaluateListIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends both pull animations and stamps the current time as the last refresh time.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

	}

	@Override
	public void onRefresh() {
		stopOnloadMoreOrOnRefresh();
		// Resets to page 1 and empties the list on screen before fetching, so the callback's mPage
		// == 1 branch replaces the data.
		mPage = 1;
		mServeCommentList.clear();
		mReportAdapter.setData(mServeCommentList);
		getReportList(mPage);
	}

	@Override
	public void onLoadMore() {
		// mPage advances before the request, and only when the network is available.
		if (NetUtil.isNetDeviceAvailable(softApplication)) {
			mPage++;
		}
		getReportList(mPage);
		// The pull indicator stops as soon as the request is sent, not when its response arrives.
		stopOnloadMoreOrOnRefresh();
	}

}
