/*
 * Shows one staff member's profile, passed in as a serialized Nurse, in a header above a list of
 * that person's service comments, and lets the user follow or unfollow them.
 * dealLogicBeforeInitView reads the intent, builds the header, picks the staff id and loads the
 * first page of comments; dealLogicAfterInitView then attaches the adapter and listeners. Follow
 * state lives in mNurse.interflowid: empty means not followed, so each tap on the follow icon
 * sends either a follow or a cancel request and flips the icon, the follower count and the
 * activity result. mPage is shared by onRefresh, onLoadMore and the comment callback to decide
 * whether a page replaces or extends the list.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.NurseReportAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.maina_clinic.bean.ServeComment;
import com.brameria.hshhylyh.maina_clinic.response.NurseResponse;
import com.brameria.hshhylyh.maina_clinic.response.ServeCommentResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 护士详情页面
 * 
 */
public class NurseDetailActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView mListView;
	private ArrayList<ServeComment> mServeCommentList;
	private LayoutInflater mInflater;
	private NurseReportAdapter mReportAdapter;
	private View mHeaderView;
	/**
	 * Supplies every header field and the accountid for requests; it starts as the same object as
	 * mNurse, so a change made through either is seen by both until bean is reassigned.
	 */
	private Nurse bean;
	private TextView tv_interflow;
	/**
	 * The caller's list position, sent back in the result bundle under "postion" so the caller can
	 * update that row.
	 */
	private int postion;
	/**
	 * Staff id sent with comment requests and passed to EvaluateListActivity; chosen from doctorid
	 * or nurseid in dealLogicBeforeInitView.
	 */
	private String staffid;
	private Nurse mNurse;
	/**
	 * 1-based comment page; page 1 replaces the list and later pages are appended to it.
	 */
	private int mPage = 1;
	private ImageView director;
	private boolean isAttionTurn;
	private TextView tv_dingwei;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_nurser_detail);
		dealBack(this);
		// The logged-in account type picks the title: "1006" gets the nurse title, any other value
		// the doctor title.
		if (softApplication.getAccountInfo().stafftype.equals("1006")) {
			showTitle(this, R.string.nursedetail_title); // 护士详情
		} else {
			showTitle(this, R.string.doctordetail_title); // 医生详情
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		mListView = (XListView) findViewById(R.id.lv_report);
		Intent intent = getIntent();
		postion = intent.getExtras().getInt("position");
		mNurse = (Nurse) intent.getSerializableExtra("nurse");
		// When the caller sets isAttionTurn, the object's own id is taken as its existing follow
		// id, so the icon shows "followed" and a tap sends a cancel request.
		if (getIntent().getExtras().getBoolean("isAttionTurn")) {
			mNurse.interflowid = mNurse.id;
		}
		// 数据
		mServeCommentList = new ArrayList<ServeComment>();
		mReportAdapter = new NurseReportAdapter(this, mServeCommentList);
		mReportAdapter.setType(0);
		mInflater = LayoutInflater.from(this);
		// The header is added to the list inside setHeaderView, which runs here before
		// dealLogicAfterInitView calls setAdapter; older Android versions require headers to be
		// added before the adapter is set.
		mHeaderView = mInflater.inflate(R.layout.header_nurse_detail, null);
		bean = mNurse;
		setHeaderView();
		// 传递护士id
		if (StringUtil.isNull(bean.doctorid)) {
			staffid = bean.nurseid;
		}
		if (StringUtil.isNull(bean.nurseid)) {
			staffid = bean.doctorid;
		}
		getReportList(mPage);
	}

	/**
	 * Looks up each header view, fills it from bean and attaches click handlers; every call also
	 * adds mHeaderView to the list again.
	 */
	private void setHeaderView() {
		ImageView img_head = (ImageView) mHeaderView
				.findViewById(R.id.img_head);
		TextView name = (TextView) mHeaderView.findViewById(R.id.tv_name);
		RatingBar rb_Rating = (RatingBar) mHeaderView
				.findViewById(R.id.rb_Rating);
		TextView tv_zhicheng = (TextView) mHeaderView
				.findViewById(R.id.tv_zhicheng);
		director = (ImageView) mHeaderView.findViewById(R.id.director);
		TextView tv_director = (TextView) mHeaderView
				.findViewById(R.id.tv_director);
		TextView tv_position = (TextView) mHeaderView
				.findViewById(R.id.tv_position);
		TextView tv_address = (TextView) mHeaderView
				.findViewById(R.id.tv_address);
		tv_interflow = (TextView) mHeaderView.findViewById(R.id.tv_interflow);
		TextView tv_consult = (TextView) mHeaderView
				.findViewById(R.id.tv_consult);
		TextView tv_bespeak = (TextView) mHeaderView
				.findViewById(R.id.tv_bespeak);
		TextView tv_expertise = (TextView) mHeaderView
				.findViewById(R.id.tv_expertise);
		TextView tv_intro = (TextView) mHeaderView.findViewById(R.id.tv_intro);
		tv_dingwei = (TextView) mHeaderView.findViewById(R.id.tv_dingwei);
		tv_dingwei.setOnClickListener(this);
		TextView tv_update = (TextView) mHeaderView
				.findViewById(R.id.tv_update);
		// The clinic link is hidden when there is no clinic name, so it can't be tapped.
		if (StringUtil.isNull(bean.vclinicname)) {
			tv_update.setVisibility(View.GONE);
		} else {
			tv_update
					.setText(StringUtil.transferNullToBlank(bean.vclinicname));
		}
		tv_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到机构管理
				Bundle bundle = new Bundle();
				// Null ids are sent as empty strings so ClinicManageActivity always receives a
				// string for each key.
				bundle.putString("accountid", bean.accountid);
				if (StringUtil.isNull(bean.nurseid)) {
					bundle.putString("nurseid", "");
				} else {
					bundle.putString("nurseid", bean.nurseid);
				}
				if (StringUtil.isNull(bean.doctorid)) {
					bundle.putString("doctorid", "");
				} else {
					bundle.putString("doctorid", bean.doctorid);
				}
				CommonUtil.skip(NurseDetailActivity.this,
						ClinicManageActivity.class, bundle);
			}
		});
		TextView tv_intro_title = (TextView) mHeaderView
				.findViewById(R.id.tv_intro_title);
		BitmapUtil
				.getInstance(this, R.drawable.default_avatar,
						R.drawable.default_avatar).display(img_head, bean.head);
		name.setText(StringUtil.transferNullToBlank(bean.name));
		// An empty average shows zero stars; otherwise the string is parsed, e.g. "4.5" shows four
		// and a half stars.
		if (StringUtil.isNull(bean.average)) {
			rb_Rating.setRating(0);
		} else {
			rb_Rating.setRating(Float.parseFloat(bean.average));
		}
		tv_zhicheng.setText(StringUtil.transferNullToBlank(bean.codevalue));
		// Without a department the line reads "语言： " plus the language; with one, e.g. department
		// 外科 and language 中文, it reads "外科| 中文".
		if (StringUtil.isNull(bean.deptname)) {
			tv_director.setText("语言："
					+ StringUtil.transferNullToBlank(" " + bean.language));
		} else {
			tv_director.setText(StringUtil.transferNullToBlank(bean.deptname)
					+ "|"
					+ StringUtil.transferNullToBlank(" " + bean.language));
		}
		tv_address.setText("地址：" + StringUtil.transferNullToBlank(bean.address));
		tv_interflow.setText(StringUtil.transferNullToBlank(bean.interflow));
		tv_consult.setText(StringUtil.transferNullToBlank(bean.consult));
		tv_bespeak.setText(StringUtil.transferNullToBlank(bean.bespeak));
		tv_expertise.setText(StringUtil.transferNullToBlank(bean.expertise));
		tv_intro.setText(StringUtil.transferNullToBlank(bean.intro));
		mListView.addHeaderView(mHeaderView);
		// 护士主管
		if (softApplication.getAccountInfo().stafftype.equals("1005")) {
			tv_position.setVisibility(View.GONE);
			tv_position
					.setText("护士主管："
							+ StringUtil.transferNullToBlank(bean.director));
			tv_intro_title.setText("护士介绍：");
			tv_position.setOnClickListener(this);
		} else {
			tv_position.setVisibility(View.GONE);
		}
		// 是否有关注id
		if (StringUtil.isNull(bean.interflowid)) {
			director.setImageResource(R.drawable.guanzhu);
			System.out.println("===1===" + bean.interflowid);
		} else {
			director.setImageResource(R.drawable.bg_already_guanzhu);
			System.out.println("===2===" + bean.interflowid);
			
		}
		director.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon stays disabled until interflowid re-enables it on a network failure or
				// a response, so repeated taps can't send overlapping requests; account type
				// "1005" follows by nurseid, others by doctorid.
				v.setClickable(false);
				if (SoftApplication.softApplication.getAccountInfo().stafftype
						.equals("1005")) {
					interflowid(mNurse.nurseid, v);
				} else {
					interflowid(mNurse.doctorid, v);
				}

			}
		});
	}

	// 关注
	Map<String, String> map = new HashMap<String, String>();

	/**
	 * The genre argument comes from getCount with "36" for account type "1005" and "35" for
	 * "1006"; any other type sends null. An empty interflowid sends a follow request for id,
	 * otherwise a cancel request for the stored follow id.
	 */
	private void interflowid(String id, final View view) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			view.setClickable(true);
		} else {
			String genre = null;
			if (SoftApplication.softApplication.getAccountInfo().stafftype
					.equals("1005")) {
				genre = softApplication.getCount("36");
			} else if (SoftApplication.softApplication.getAccountInfo().stafftype
					.equals("1006")) {
				genre = softApplication.getCount("35");
			}
			if (StringUtil.isNull(mNurse.interflowid)) {
				Request request = RequestMaker.getInstance()
						.getInterflowRequest(
								SoftApplication.softApplication.getUserInfo().accountid,
								Utils.getStaffid(), genre, id);

				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

							@Override
							public void onComplete(SubBaseResponse result,
									String resultString) {
								view.setClickable(true);
								// Resets the list's refresh and load-more indicators and stamps
								// the refresh time.
								stopOnloadMoreOrOnRefresh();

								if (result != null) {
									if (result.code == 0) {
										director
										.setImageResource(R.drawable.bg_already_guanzhu);
										// RESULT_OK with the position and new follow id lets the
										// caller mark that row as followed; the cancel path below
										// uses result code 2 with an empty id.
										Intent intent = new Intent(
												NurseDetailActivity.this,
												MineNurseActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("postion", postion);
										bundle.putString("interflowid",
												result.followid);
										intent.putExtras(bundle);
										// RESULT_OK tells the caller a follow was added. It
										// carries the new follow id.
										setResult(RESULT_OK, intent);
										// The follower count is kept as a string and bumped
										// numerically, e.g. "12" becomes "13", then shown again.
										bean.interflow = String
												.valueOf(Integer
														.parseInt(bean.interflow) + 1);
										tv_interflow
										.setText(StringUtil
												.transferNullToBlank(bean.interflow));
										showToast("关注成功");
										// Storing the returned follow id in interflowid makes the
										// next tap send a cancel request.
										map.put("0", result.followid);
										mNurse.interflowid = map.get("0");
									} else {
										showToast(result.msg);
									}

								} else {
									showToast("关注失败");
								}
							}
						});
			} else {
				Request request = RequestMaker.getInstance()
						.getCancelInterflowRequest(
								SoftApplication.softApplication.getUserInfo().accountid,
								genre, mNurse.interflowid);
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

							@Override
							public void onComplete(SubBaseResponse result,
									String resultString) {
								view.setClickable(true);
								stopOnloadMoreOrOnRefresh();
								if (result != null) {
									if (result.code == 0) {
										Intent intent = new Intent(
												NurseDetailActivity.this,
												MineNurseActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("postion", postion);
										bundle.putString("interflowid", "");
										intent.putExtras(bundle);
										// Result code 2 tells the caller the follow was removed.
										setResult(2, intent);
										director
												.setImageResource(R.drawable.guanzhu);
										bean.interflow = String
												.valueOf(Integer
														.parseInt(bean.interflow) - 1);
										tv_interflow
												.setText(StringUtil
														.transferNullToBlank(bean.interflow));
										showToast("取消关注成功");
										// Clearing the id makes the next tap send a follow request
										// again.
										mNurse.interflowid = "";
									} else {
										showToast(result.msg);
									}
								} else {
									showToast("取消关注失败");
								}
							}
						});

			}
		}

	}

	/**
	 * 获取护士信息
	 */
	private void getHuShiDetailRequest() {
		// Fetches the nurse by mNurse.nurseid; on success bean is replaced by the response's
		// nurse, staffid becomes its nurseid, comments reload and the header is refilled and added
		// again.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance()
					.getNurseCustomerRequest(mNurse.nurseid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NurseResponse>() {

				@Override
				public void onComplete(final NurseResponse result,
						String resultString) {

					dismissProgressDialog();
					if (result != null) {
						if (result.code == 0) {
							bean = result.nurse2;
							staffid = bean.nurseid;
							getReportList(mPage);
							setHeaderView();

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
	public void initView() {

	}

	/**
	 * Pull-to-refresh and load-more both start disabled; getReportList turns load-more on once a
	 * full page arrives.
	 */
	@Override
	public void dealLogicAfterInitView() {
		mListView.setAdapter(mReportAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// 条目点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any row tap, including the header, opens the full evaluation list for this
				// account and staff id regardless of which row was tapped.
				Intent toEvaluateListIntent = new Intent(
						NurseDetailActivity.this, EvaluateListActivity.class);
				// 携带id传递到下个页面
				Bundle bundle = new Bundle();
				bundle.putString("accountid", bean.accountid);
				bundle.putString("staffid", staffid);
				toEvaluateListIntent.putExtras(bundle);

				startActivity(toEvaluateListIntent);

			}

		});
	}

	/**
	 * Requests pages of 20 comments; on success page 1 replaces mServeCommentList with the
	 * response's list and later pages append to it. The mPage field, not the page argument, picks
	 * the branch, and every call here passes mPage.
	 */
	private void getReportList(int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance()
					.getServeCommentRequest(bean.accountid, staffid,
							String.valueOf(page), "20");

			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<ServeCommentResponse>() {
						@Override
						public void onComplete(ServeCommentResponse result,
								String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.code == 0) {
									if (mPage == 1) {
										mServeCommentList = result.serveComments;
									} else {
										mServeCommentList
												.addAll(result.serveComments);
									}
									mReportAdapter.setData(mServeCommentList);
									// 不足一页时关闭加载更多
									if (result.serveComments.size() < 20) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);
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
	public void onClickEvent(View v) {
		// Dispatches taps for views that registered this activity as their listener.
		switch (v.getId()) {
		case R.id.tv_position:
			// 护士主管
			if (mNurse.higherid != null) {
				Intent toNurseDirectorIntent = new Intent(NurseDetailActivity.this,
						NurseDirectorActivity.class);
				toNurseDirectorIntent
						.putExtra("nurse_director_id", mNurse.higherid);
				startActivity(toNurseDirectorIntent);
			}

			break;

		case R.id.tv_dingwei:
			// 护士定位
			LogUtil.log("-------------------------定位");

			Bundle bundle = new Bundle();
			// Coordinates are passed as strings, with null sent as empty, to the location screen.
			bundle.putString("latitude",
					StringUtil.transferNullToBlank(bean.latitude));
			bundle.putString("longitude",
					StringUtil.transferNullToBlank(bean.longitude));
			CommonUtil.skip(NurseDetailActivity.this,MyNurseLocationActivity.class, bundle);
			break;

		case R.id.ll_evaluate:
			// 评价列表
			Intent toEvaluateListIntent = new Intent(NurseDetailActivity.this,
					EvaluateListActivity.class);
			startActivity(toEvaluateListIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops both the refresh and load-more animations and stamps the refresh time with the current
	 * moment.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// Refresh empties the shown list and restarts from page 1.
		stopOnloadMoreOrOnRefresh();
		mPage = 1;
		mServeCommentList.clear();
		mReportAdapter.setData(mServeCommentList);
		getReportList(mPage);
	}

	@Override
	public void onLoadMore() {
		// The page only advances when the network is up, so an offline attempt shows a toast and
		// the next attempt asks for the same page; the indicators are stopped right after the
		// request is sent, before its response arrives.
		if (NetUtil.isNetDeviceAvailable(softApplication)) {
			mPage++;
		}
		getReportList(mPage);
		stopOnloadMoreOrOnRefresh();

	}

}
