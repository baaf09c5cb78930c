/*
 * Shows two pull-to-refresh question lists, the staff member's own and all questions, with a radio
 * group choosing which is visible. Every load goes through getQA, whose type says how the reply is
 * used: 1 shows a progress dialog and replaces the list, 2 replaces it after a pull refresh, and 3
 * appends the next page. A blank account id sends the reply to the all-questions list, and any
 * other id sends it to the mine list. Both lists share one page counter, and tapping a row opens
 * the detail screen for that question.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.adapter.AllQuestionAdapter;
import com.brameria.hshhylyh.mainc_community.adapter.MineQuestionAdapter;
import com.brameria.hshhylyh.mainc_community.bean.QAbean;
import com.brameria.hshhylyh.mainc_community.response.getQAListResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private RadioGroup mRadioGroup;
	private XListView mMineQuestionLv;
	private XListView mAllQuestionLv;
	private MineQuestionAdapter mMineQuestionAdapter;
	private AllQuestionAdapter mAllQuestionAdapter;
	String accountid;
	/**
	 * Message codes for mHandler: GETMYAQLIST refills the mine adapter and GETALLAQLIST refills
	 * the all-questions adapter.
	 */
	protected static final int GETMYAQLIST = 2000;
	protected static final int GETALLAQLIST = 2001;
	/**
	 * Zero-based page index shared by both lists, so a refresh on either list resets it for the
	 * other as well.
	 */
	private int page = 0;
	/**
	 * Page size, kept as a string because the request builder takes strings; getQA's size checks
	 * compare against the matching 10.
	 */
	private String count = "10";
	private List<QAbean> qabeanlist;

	/**
	 * Swaps the list carried in msg.obj into the matching adapter and redraws it.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETMYAQLIST:
				List<QAbean> qalist = (List<QAbean>) msg.obj;
				mMineQuestionAdapter.setQalist(qalist);
				mMineQuestionAdapter.notifyDataSetChanged();
				break;
			case GETALLAQLIST:
				List<QAbean> qalist2 = (List<QAbean>) msg.obj;
				mAllQuestionAdapter.setQalist(qalist2);
				mAllQuestionAdapter.notifyDataSetChanged();
				break;
			}

			super.handleMessage(msg);
		}

	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_answer_question);
		dealBack(this);
		showTitle(this, R.string.answer_question_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Loads page 0 of the mine list with type 1, so a progress dialog shows during the first
		// fetch.
		accountid = softApplication.getUserInfo().accountid;
		getQA(1, Utils.getStaffid(), page + "", count);
		mMineQuestionAdapter = new MineQuestionAdapter(this,HuiFuFragment.QAType.DHF);
		mAllQuestionAdapter = new AllQuestionAdapter(this);
		qabeanlist=new ArrayList<QAbean>();

	}

	@Override
	public void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_answer_question);
		mMineQuestionLv = (XListView) findViewById(R.id.xLv_mine_question);
		mAllQuestionLv = (XListView) findViewById(R.id.xLv_all_question);
	}

	@Override
	public void dealLogicAfterInitView() {
		findViewById(R.id.rb_mine_question).setOnClickListener(this);
		findViewById(R.id.rb_all_question).setOnClickListener(this);

		mMineQuestionLv.setAdapter(mMineQuestionAdapter);
		mMineQuestionLv.setXListViewListener(this);
		// Load-more stays off until a reply holds a full page of 10, at which point getQA turns it
		// on.
		mMineQuestionLv.setPullLoadEnable(false);
		mMineQuestionLv.setPullRefreshEnable(true);

		mAllQuestionLv.setAdapter(mAllQuestionAdapter);
		mAllQuestionLv.setXListViewListener(this);
		mAllQuestionLv.setPullLoadEnable(false);
		mAllQuestionLv.setPullRefreshEnable(true);

		// Refresh sets page back to 0 and reloads with type 2, which replaces the rows; load-more
		// advances page and fetches with type 3, which appends.
		mMineQuestionLv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				getQA(2, Utils.getStaffid(), page + "", count);

			}

			@Override
			public void onLoadMore() {
				page++;
				getQA(3, Utils.getStaffid(), page + "", count);

			}
		});

		mMineQuestionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 0 is the list header
				if (position != 0) {
					// Subtracting one turns a list row into an adapter index, so tapping row 3
					// opens item 2.
					QAbean s = mMineQuestionAdapter.getQalist().get(position - 1);
					Intent intent = new Intent(AnswerQuestionActivity.this,
							AnswerQuestionDetailActivity.class);
					intent.putExtra("consultid", s.getConsultid());
					intent.putExtra("id", s.getId());
					// The detail screen decides from these whether the question can still be answered.
					intent.putExtra("status", s.getStatus());
					intent.putExtra("isclosed", s.getIsclosed());
					// Only the mine list sends flag "0"; the all-questions list leaves it unset.
					intent.putExtra("flag", "0");
					startActivity(intent);
				}
			}
		});

		// Same paging as the mine list, but with a blank account id, so replies land in the
		// all-questions adapter.
		mAllQuestionLv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				getQA(2,"", page + "", count);

			}

			@Override
			public void onLoadMore() {
				page++;
				getQA(3,"",page+"",count);

			}
		});

		mAllQuestionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 0 is the list header
				if (position != 0) {
					QAbean s = mAllQuestionAdapter.getQalist().get(position - 1);
					Intent intent = new Intent(AnswerQuestionActivity.this,
							AnswerQuestionDetailActivity.class);
					intent.putExtra("consultid", s.getConsultid());
					intent.putExtra("id", s.getId());
					// The detail screen decides from these whether the question can still be answered.
					intent.putExtra("status", s.getStatus());
					intent.putExtra("isclosed", s.getIsclosed());
					startActivity(intent);
				}
			}
		});

		// Every tab change goes through selectWhich, which shows one list and reloads it.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectWhich(checkedId);
			}

		});
	}

	@Override
	public void onClickEvent(View view) {
	}

	private void selectWhich(int checkedId) {
		switch (checkedId) {
		case R.id.rb_mine_question:
			mMineQuestionLv.setVisibility(View.VISIBLE);
			mAllQuestionLv.setVisibility(View.GONE);
			// A tab switch reloads the first page with type 1, which replaces the list.
			page = 0;
			getQA(1, Utils.getStaffid(), page + "", count);
			break;
		case R.id.rb_all_question:
			mMineQuestionLv.setVisibility(View.GONE);
			mAllQuestionLv.setVisibility(View.VISIBLE);
			page = 0;
			getQA(1,"",page+"",count);
			break;

		default:
			break;
		}
	}

	/**
	 * Only stops the pull indicators on both lists; it fetches nothing.
	 */
	@Override
	public void onRefresh() {
		stopOnloadMoreOrOnRefresh();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 停止当前页面正在加载
	 */
	private void stopOnloadMoreOrOnRefresh() {
		// Stops both lists whether or not each was loading, and stamps each with the current time
		// as its last refresh.
		mMineQuestionLv.stopLoadMore();
		mMineQuestionLv.stopRefresh();
		mMineQuestionLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

		mAllQuestionLv.stopLoadMore();
		mAllQuestionLv.stopRefresh();
		mAllQuestionLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen reloads the first page of all questions only when that tab is
		// showing; the mine list is left as it was.
		if (mAllQuestionLv.getVisibility() == View.VISIBLE) {
			page = 0;
			getQA(1, "", page + "", count);
		}

	}

	/**
	 * With no network it shows a toast and sends no request. Otherwise the reply first stops the
	 * pull indicators of the list chosen by accountid, then updates that list's rows and paging. A
	 * null result shows a server error, and a nonzero code leaves the rows unchanged.
	 */
	private void getQA(final int type, final String accountid, String page,
			String count) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			// 网络无连接可用
			showToast(R.string.network_is_not_available);
		} else {
			// 网络连接可用
			if (type == 1) {
				// Pull refresh and load-more already show the list's own indicator, so only type 1
				// needs a dialog.
				showProgressDialog();
			}
			Request request = RequestMaker.getInstance().getQAListRequest(
					accountid, page, count);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<getQAListResponse>() {
				@Override
				public void onComplete(getQAListResponse result,
						String resultString) {
					dismissProgressDialog();
					if (accountid == "") {
						mAllQuestionLv.stopRefresh();
						mAllQuestionLv.stopLoadMore();
					} else {
						mMineQuestionLv.stopRefresh();
						mMineQuestionLv.stopLoadMore();
					}
					if (result != null) {
						if (result.code == 0) {
							List<QAbean> qalist = result.qalist;
							if (accountid == "") {
								// A short page means no more data: 7 rows after load-more shows
								// the toast and turns paging off, 7 rows on a type 1 load only
								// turns it off, and 10 rows turns it on.
								if (result.qalist.size() < 10 && type != 1) {
									showToast("没有更多数据");
									mAllQuestionLv.setPullLoadEnable(false);
								} else if (result.qalist.size() < 10) {
									mAllQuestionLv.setPullLoadEnable(false);
								} else {
									mAllQuestionLv.setPullLoadEnable(true);
								}
								switch (type) {
								case 1:
								case 2:
									mAllQuestionAdapter.setQalist(qalist);
									break;
								case 3:
									// Type 3 adds to the adapter's current list instead of
									// replacing it, so earlier pages stay visible.
									mAllQuestionAdapter.getQalist().addAll(qalist);
									break;
								default:
									break;
								}
								mAllQuestionAdapter.notifyDataSetChanged();
							} else {
								// Same short-page rule as for all questions, applied to the mine
								// list.
								if (result.qalist.size() < 10 && type != 1) {
									showToast("没有更多数据");
									mMineQuestionLv.setPullLoadEnable(false);
								} else if (result.qalist.size() < 10) {
									mMineQuestionLv.setPullLoadEnable(false);
								} else {
									mMineQuestionLv.setPullLoadEnable(true);
								}
								switch (type) {
								case 1:
								case 2:
									mMineQuestionAdapter.setQalist(qalist);
									break;
								case 3:
									mMineQuestionAdapter.getQalist().addAll(qalist);
									break;
								default:
									break;
								}
								mMineQuestionAdapter.notifyDataSetChanged();

							}
						}
					} else {
						showToast("服务器异常,请稍后尝试！");
					}

				}
			});
		}

	}

}
