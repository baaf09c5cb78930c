/*
 * Shows the signed-in user's followed items in five tabs (disease, nurse, doctor, special and
 * Q&A), each with its own pull-to-refresh list, adapter, backing list and page counter. The radio
 * group drives selectWhich, which shows one list, records the tab in mSelectWhich and loads page 1
 * when that tab's counter is still 1. onRefresh and onLoadMore read mSelectWhich to reset or
 * advance the matching counter and call that tab's fetch method, which asks for 20 rows and
 * replaces or appends data in its callback. Unfollowing goes through cancelInterflow for the first
 * three tabs and through swipe-menu clicks and lastCancelGuanZhu for the last two; both send the
 * same genre key the tab's fetch used.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.DiseaseAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.DoctorAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.NurseAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.SpecialAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.TopicAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.maina_clinic.bean.Topic;
import com.brameria.hshhylyh.maina_clinic.inteface.onRightItemClickListener;
import com.brameria.hshhylyh.maina_clinic.response.AttentionNurseResponse;
import com.brameria.hshhylyh.maina_clinic.response.DiseaseResponse;
import com.brameria.hshhylyh.maina_clinic.response.NurseResponse;
import com.brameria.hshhylyh.maina_clinic.response.SpecialResponse;
import com.brameria.hshhylyh.maina_clinic.response.TopicResponse;
import com.brameria.hshhylyh.mainc_community.activity.SubjectDetailsActivity;
import com.brameria.hshhylyh.mainc_community.bean.SubjectBean;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.widget.SwipeListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * Implements the XListView listener, so one onRefresh/onLoadMore pair serves all five lists, and
 * mSelectWhich decides which tab a pull applies to.
 */
public class AttentionActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * These radio buttons are bound by ViewUtils.inject in setContentLayout, not by findViewById.
	 * rb_disease is checked at start to open the first tab.
	 */
	@ViewInject(R.id.rb_disease)
	private RadioButton rb_disease;
	@ViewInject(R.id.rb_nurse)
	private RadioButton rb_nurse;
	@ViewInject(R.id.rb_doctor)
	private RadioButton rb_doctor;
	@ViewInject(R.id.rb_special)
	private RadioButton rb_special;
	@ViewInject(R.id.rb_question_and_answer)
	private RadioButton rb_question_and_answer;

	private XListView mDiseaseLv;
	private DiseaseAdapter mDiseaseAdapter;

	private XListView mNurseLv;
	private NurseAdapter mNurseAdapter;

	private XListView mDoctorLv;
	private DoctorAdapter mDoctorAdapter;

	// 专题
	private SwipeListView mSpecial;
	private SpecialAdapter mSpecialAdapter;
	// 问答
	private SwipeListView mTopicLv;
	private TopicAdapter mTopicAdapter;

	/**
	 * Each list backs one adapter. A page-1 response replaces the reference with the server's
	 * list, later pages are appended to it, and setData hands the current reference back to the
	 * adapter.
	 */
	private ArrayList<Patient> mDiseases;
	private ArrayList<Nurse> mAttentionNurses, mAttentionDoctors;
	private ArrayList<SubjectBean> mSpecials;
	private ArrayList<Topic> mTopics;

	/**
	 * One 1-based page counter per tab: onRefresh sets it to 1, onLoadMore raises it before
	 * fetching, and an offline fetch of a later page lowers it again.
	 */
	private int diseasePage = 1, nursePage = 1, doctorPage = 1, specialPage = 1,
			topicPage = 1;
	/**
	 * Tab code set by selectWhich: 1 disease, 2 nurse, 3 doctor, 4 special, 5 Q&A. Refresh,
	 * load-more and both unfollow paths switch on it.
	 */
	private int mSelectWhich = 1;

	private LinearLayout layout_bottom_henxian;
	private ImageView imageView0, imageView1, imageView2, imageView3,
			imageView4;

	/** 取消关注的位置 */
	public int cancelPosition;

	private RadioGroup mRadioGroup;

	@Override
	public void setContentLayout() {
		// The layout must be set before ViewUtils.inject, because injection looks the annotated
		// views up in the current content view.
		setContentView(R.layout.activity_attention);
		ViewUtils.inject(this);
		dealBack(this);
		showTitle(this, R.string.attention_title);

	}

	@Override
	public void dealLogicBeforeInitView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_attention);
		layout_bottom_henxian = (LinearLayout) findViewById(R.id.layout_bottom_henxian);

		imageView0 = (ImageView) findViewById(R.id.imageView0);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		mDiseaseLv = (XListView) findViewById(R.id.lv_disease);
		mNurseLv = (XListView) findViewById(R.id.lv_nurse);
		mDoctorLv = (XListView) findViewById(R.id.lv_doctor);

		mSpecial = (SwipeListView) findViewById(R.id.lv_special);
		mTopicLv = (SwipeListView) findViewById(R.id.lv_question_and_answer);

		// 病情
		mDiseases = new ArrayList<Patient>();
		// The adapters are built here, before CehuaDelete at the end of this method, which
		// attaches swipe-delete listeners to the special and Q&A adapters and needs them to exist.
		mDiseaseAdapter = new DiseaseAdapter(this, mDiseases);

		// 护士
		mAttentionNurses = new ArrayList<Nurse>();
		mNurseAdapter = new NurseAdapter(this, mAttentionNurses);

		//  医生
		mAttentionDoctors = new ArrayList<Nurse>();
		mDoctorAdapter = new DoctorAdapter(this, mAttentionDoctors);

		// 专题
		mSpecials = new ArrayList<SubjectBean>();
		// The swipe lists pass their right-side view width to the adapter, so rows can size the
		// area revealed by a swipe.
		mSpecialAdapter = new SpecialAdapter(this, mSpecials,
				mSpecial.getRightViewWidth());

		// 问答
		mTopics = new ArrayList<Topic>();
		mTopicAdapter = new TopicAdapter(this, mTopics,
				mTopicLv.getRightViewWidth());
		CehuaDelete();
	}

	@Override
	public void initView() {
		LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setVisibility(View.VISIBLE);
		ll_right.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// All five lists get the same setup: adapter, this activity as refresh/load listener, and
		// both pull gestures on. Each fetch callback later switches load-more off when a page
		// comes back short.
		mDiseaseLv.setAdapter(mDiseaseAdapter);
		mDiseaseLv.setXListViewListener(this);
		mDiseaseLv.setPullLoadEnable(true);
		mDiseaseLv.setPullRefreshEnable(true);

		// 护士
		mNurseLv.setAdapter(mNurseAdapter);
		mNurseLv.setXListViewListener(this);
		mNurseLv.setPullLoadEnable(true);
		mNurseLv.setPullRefreshEnable(true);

		// 医生
		mDoctorLv.setAdapter(mDoctorAdapter);
		mDoctorLv.setXListViewListener(this);
		mDoctorLv.setPullLoadEnable(true);
		mDoctorLv.setPullRefreshEnable(true);

		// 专题
		mSpecial.setAdapter(mSpecialAdapter);
		mSpecial.setXListViewListener(this);
		mSpecial.setPullLoadEnable(true);
		mSpecial.setPullRefreshEnable(true);

		// 问答
		mTopicLv.setAdapter(mTopicAdapter);
		mTopicLv.setXListViewListener(this);
		mTopicLv.setPullLoadEnable(true);
		mTopicLv.setPullRefreshEnable(true);

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						selectWhich(checkedId);
					}
				});
		// Checked only after the listener is registered, so that the change runs selectWhich,
		// which shows the disease list and fetches its first page.
		rb_disease.setChecked(true);
		// 设置条目的监听事件
		mDiseaseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The click position is one ahead of the data index, so a tap at position 3 opens
				// mDiseases element 2.
				bundle.putSerializable("patient",
						mDiseases.get(position - 1));
				CommonUtil.skip(AttentionActivity.this,
						DiseaseDetailActivity.class, bundle);
			}
		});

		// 设置条目监听事件
		mNurseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("nurse",
						mAttentionNurses.get(position - 1));
				// Doctors and nurses both open NurseDetailActivity under the key "nurse", with
				// isAttionTurn set to true.
				bundle.putBoolean("isAttionTurn", true);
				CommonUtil.skip(AttentionActivity.this,
						NurseDetailActivity.class, bundle);
			}
		});

		// 设置条目监听事件
		mDoctorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isAttionTurn", true);
				bundle.putSerializable("nurse",
						mAttentionDoctors.get(position - 1));
				CommonUtil.skip(AttentionActivity.this,
						NurseDetailActivity.class, bundle);
			}
		});
		
		
		// 专题
		mSpecial.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long location) {
				Intent it = new Intent(AttentionActivity.this,
						SubjectDetailsActivity.class);
				// The subject screen gets the item's followid as "id", not its id field. The id
				// field is what the swipe-delete path sends when unfollowing.
				it.putExtra("id", mSpecials.get(position - 1).getFollowid());
				System.out.println("---------mSpecials.get(position-1)--"
						+ mSpecials.get(position - 1));
				startActivity(it);
			}
		});

		// 问答
		mTopicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long location) {
			}
		});
	}

	/**
	 * Maps a checked radio id to its tab. It shows that tab's indicator and list, hides the other
	 * four lists and sets mSelectWhich.
	 */
	private void selectWhich(int checkedId) {

		// All five indicators are hidden first, so only the chosen case's indicator ends up
		// visible.
		imageView0.setVisibility(View.INVISIBLE);
		imageView1.setVisibility(View.INVISIBLE);
		imageView2.setVisibility(View.INVISIBLE);
		imageView3.setVisibility(View.INVISIBLE);
		imageView4.setVisibility(View.INVISIBLE);

		switch (checkedId) {
		case R.id.rb_disease:// 病情
			imageView0.setVisibility(View.VISIBLE);
			mDiseaseLv.setVisibility(View.VISIBLE);// 病情列表
			mNurseLv.setVisibility(View.GONE); // 护士
			mDoctorLv.setVisibility(View.GONE); // 医生列表
			mSpecial.setVisibility(View.GONE); // 专题列表
			mTopicLv.setVisibility(View.GONE); // 问答列表
			mSelectWhich = 1;
			// Fetches only while the counter is 1. A tab already paged past 1 keeps its rows when
			// reselected, while a tab still at 1 reloads page 1 each time it is chosen.
			if (diseasePage == 1) {
				diseasePage = 1;
				getAttentionDisease(diseasePage);
			}
			break;
		case R.id.rb_nurse:// 护士
			imageView1.setVisibility(View.VISIBLE);
			mDiseaseLv.setVisibility(View.GONE);// 病情列表
			mNurseLv.setVisibility(View.VISIBLE); // 护士
			mDoctorLv.setVisibility(View.GONE); // 医生列表
			mSpecial.setVisibility(View.GONE); // 专题列表
			mTopicLv.setVisibility(View.GONE); // 问答列表
			mSelectWhich = 2;
			if (nursePage == 1) {
				nursePage = 1;
				getAttentionNurse(nursePage);
			}
			// Only the nurse branch touches the bottom line layout: it shows that layout's second
			// child, and no other branch changes it.
			layout_bottom_henxian.getChildAt(1).setVisibility(View.VISIBLE);
			break;
		case R.id.rb_doctor:
			imageView2.setVisibility(View.VISIBLE);
			mDiseaseLv.setVisibility(View.GONE);// 病情列表
			mNurseLv.setVisibility(View.GONE); // 护士
			mDoctorLv.setVisibility(View.VISIBLE); // 医生列表
			mSpecial.setVisibility(View.GONE); // 专题列表
			mTopicLv.setVisibility(View.GONE); // 问答列表
			mSelectWhich = 3;
			if (doctorPage == 1) {
				doctorPage = 1;
				getAttentionDoctor(doctorPage);
			}
			break;
		case R.id.rb_special:// 专题
			imageView3.setVisibility(View.VISIBLE);
			mDiseaseLv.setVisibility(View.GONE);// 病情列表
			mNurseLv.setVisibility(View.GONE); // 护士
			mDoctorLv.setVisibility(View.GONE); // 医生列表
			mSpecial.setVisibility(View.VISIBLE); // 专题列表
			mTopicLv.setVisibility(View.GONE); // 问答列表
			mSelectWhich = 4;
			if (specialPage == 1) {
				specialPage = 1;
				getAttentionSpecial(specialPage);
			}
			break;
		case R.id.rb_question_and_answer://问答
			imageView4.setVisibility(View.VISIBLE);
			mDiseaseLv.setVisibility(View.GONE);// 病情列表
			mNurseLv.setVisibility(View.GONE); // 护士
			mDoctorLv.setVisibility(View.GONE); // 医生列表
			mSpecial.setVisibility(View.GONE); // 专题列表
			mTopicLv.setVisibility(View.VISIBLE); // 问答列表
			mSelectWhich = 5;
			if (topicPage == 1) {
				topicPage = 1;
				getAttentionTopic(topicPage);
			}
			break;
		}
	}

	/** 侧滑菜单删除 */
	private void CehuaDelete() {

		// Swipe-menu positions index the data list directly, with no minus-one shift as in the
		// item-click handlers.
		mSpecialAdapter.setOnRightItemClickListener(new onRightItemClickListener() {

					@Override
					public void onRightItemClick(View v, int position) {
						lastCancelGuanZhu(mSpecials.get(position).id, position);
					}
				});
		mTopicAdapter.setOnRightItemClickListener(new onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				lastCancelGuanZhu(mTopics.get(position).id, position);

			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.ll_right:
			finish();
			break;
		default:
			break;
		}
	}

	/** 停止加载更多和刷新 */
	private void stopOnloadMoreOrOnRefresh() {

		// Ends the refresh or load-more animation on all five lists and stamps each with the
		// current time, since the caller does not say which list started it. Both the offline path
		// and every fetch callback call this.
		mDiseaseLv.stopLoadMore();
		mDiseaseLv.stopRefresh();
		mDiseaseLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

		// 护士
		mNurseLv.stopLoadMore();
		mNurseLv.stopRefresh();
		mNurseLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

		// 医生
		mDoctorLv.stopLoadMore();
		mDoctorLv.stopRefresh();
		mDoctorLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

		// 专题
		mSpecial.stopLoadMore();
		mSpecial.stopRefresh();
		mSpecial.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

		// 问答
		mTopicLv.stopLoadMore();
		mTopicLv.stopRefresh();
		mTopicLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));

	}

	@Override
	public void onRefresh() {
		// A refresh resets only the visible tab's counter to 1 and fetches again. Its callback
		// then replaces that tab's list instead of appending.
		switch (mSelectWhich) {
		case 1:
			diseasePage = 1;
			getAttentionDisease(diseasePage);
			break;
		case 2:
			nursePage = 1;
			getAttentionNurse(nursePage);
			break;

		case 3:
			doctorPage = 1;
			getAttentionDoctor(doctorPage);
			break;
		case 4:
			specialPage = 1;
			getAttentionSpecial(specialPage);
			break;
		case 5:
			topicPage = 1;
			getAttentionTopic(topicPage);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// The counter is raised before the fetch. Example: nursePage 2 becomes 3 and page 3 is
		// requested. If the device is offline, the fetch sets it back to 2.
		switch (mSelectWhich) {
		case 1:
			diseasePage++;
			getAttentionDisease(diseasePage);
			break;
		case 2:
			nursePage++;
			getAttentionNurse(nursePage);
			break;

		case 3:
			doctorPage++;
			getAttentionDoctor(doctorPage);
			break;
		case 4:
			specialPage++;
			getAttentionSpecial(specialPage);
			break;
		case 5:
			topicPage++;
			getAttentionTopic(topicPage);
			break;
		}
	}

	/** 获取关注的疾病 */
	private void getAttentionDisease(final int page) {
		// When no network is available, no request is sent: the user gets a toast, the pull
		// animations stop and the page counter is rolled back.
		if (!NetUtil
				.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			// Undoes the increment from onLoadMore, so the next pull asks for the same page again.
			// Page 1 needs no rollback.
			if (page > 1) {
				diseasePage = page - 1;
			}
		} else {
			showProgressDialog();
			// The page number and the fixed page size "20" are sent as strings, with the account
			// id, staff id and the getCount("71") value. cancelInterflow sends the same key for
			// this tab.
			Request request = RequestMaker
					.getInstance()
					.getInterflowListRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), page + "", "20",
							softApplication.getCount("71"));
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<DiseaseResponse>() {
				@Override
				public void onComplete(DiseaseResponse result, String resultString) {
					// The dialog and the pull animations are cleared first, so they end on
					// success, on an error code and on a null result alike.
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							// A full page of 20 or more rows leaves load-more on. Example: 13 rows
							// means the end was reached, so load-more is switched off.
							if (result.mDiseases != null&& result.mDiseases.size() >= 20) {
								mDiseaseLv.setPullLoadEnable(true);
							} else {
								mDiseaseLv.setPullLoadEnable(false);
							}
							// Page 1 replaces the list reference, and later pages append to it, so
							// onRefresh discards rows loaded before.
							if (page == 1) {
								mDiseases = result.mDiseases;
							} else {
								mDiseases.addAll(result.mDiseases);
							}

							mDiseaseAdapter.setData(mDiseases);
							mDiseaseAdapter.notifyDataSetChanged();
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
	
	
	
	/** 获取关注的护士 */
	private void getAttentionNurse(final int page) {
		if (!NetUtil
				.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			if (page > 1) {
				nursePage = page - 1;
			}
		} else {
			showProgressDialog();
			// Same flow as the disease fetch, with its own request builder, the "36" key and
			// nursePage.
			Request request = RequestMaker
					.getInstance()
					.getInterflowListNurseRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), page + "", "20",
							softApplication.getCount("36"));
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NurseResponse>() {
				public void onComplete(NurseResponse result,
						String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							if (result.nurses != null
									&& result.nurses.size() >= 20) {
								mNurseLv.setPullLoadEnable(true);
							} else {
								mNurseLv.setPullLoadEnable(false);
							}
							if (page == 1) {
								mAttentionNurses = result.nurses;
							} else {
								mAttentionNurses.addAll(result.nurses);
							}
							mNurseAdapter.setData(mAttentionNurses);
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
	
	/** 获取关注的医生 */
	private void getAttentionDoctor(final int page) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			if (page > 1) {
				doctorPage = page - 1;
			}
		} else {
			showProgressDialog();
			// Doctors are read from an AttentionNurseResponse list of Nurse objects, with key
			// "35", and land in mAttentionDoctors.
			Request request = RequestMaker.getInstance()
					.getInterflowListDoctorRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), page + "", "20",
							softApplication.getCount("35"));
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<AttentionNurseResponse>() {
						public void onComplete(AttentionNurseResponse result,
								String resultString) {
							dismissProgressDialog();
							stopOnloadMoreOrOnRefresh();
							if (result != null) {
								if (result.code == 0) {
									if (result.mAttentionNurses != null
											&& result.mAttentionNurses.size() >= 20) {
										mDoctorLv.setPullLoadEnable(true);
									} else {
										mDoctorLv.setPullLoadEnable(false);
									}
									if (page == 1) {
										mAttentionDoctors = result.mAttentionNurses;
									} else {
										mAttentionDoctors
												.addAll(result.mAttentionNurses);
									}
									mDoctorAdapter.setData(mAttentionDoctors);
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
	
	
	/** 获取关注的专题 */
	private void getAttentionSpecial(final int page) {
		if (!NetUtil
				.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			if (page > 1) {
				specialPage = page - 1;
			}
		} else {
			showProgressDialog();
			// Special topics use key "37" and the swipe-capable list mSpecial. lastCancelGuanZhu
			// reuses that key when one is unfollowed.
			Request request = RequestMaker
					.getInstance()
					.getInterflowListSpecialRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), page + "", "20",
							softApplication.getCount("37"));
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<SpecialResponse>() {
						public void onComplete(SpecialResponse result,
								String resultString) {
							dismissProgressDialog();
							stopOnloadMoreOrOnRefresh();
							if (result != null) {
								if (result.code == 0) {
									if (result.mSpecials != null
											&& result.mSpecials.size() >= 20) {
										mSpecial.setPullLoadEnable(true);
									} else {
										mSpecial.setPullLoadEnable(false);
									}
									if (page == 1) {
										mSpecials = result.mSpecials;
									} else {
										mSpecials.addAll(result.mSpecials);
									}
									mSpecialAdapter.setData(mSpecials);
								} else {
									showToast(result.msg);
								}
							} else {
								mTopicLv.setVisibility(View.GONE);
								showToast(R.string.server_error);
							}

						}
					});
		}
	}
	
	
	/** 获取关注的问答 */
	private void getAttentionTopic(final int page) {
		if (!NetUtil
				.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			if (page > 1) {
				topicPage = page - 1;
			}
		} else {
			showProgressDialog();
			// Q&A topics use key "38". lastCancelGuanZhu reuses that key for swipe unfollows in
			// this tab.
			Request request = RequestMaker
					.getInstance()
					.getInterflowListTopicRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), page + "", "20",
							softApplication.getCount("38"));
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<TopicResponse>() {
						public void onComplete(TopicResponse result,
								String resultString) {
							dismissProgressDialog();
							stopOnloadMoreOrOnRefresh();
							if (result != null) {
								if (result.code == 0) {
									if (result.mTopics != null
											&& result.mTopics.size() >= 20) {
										mTopicLv.setPullLoadEnable(true);
									} else {
										mTopicLv.setPullLoadEnable(false);
									}
									if (page == 1) {
										mTopics = result.mTopics;
									} else {
										mTopics.addAll(result.mTopics);
									}

									mTopicAdapter.setData(mTopics);
									mTopicAdapter.notifyDataSetChanged();
								} else {
									showToast(result.msg);
								}
							} else {
								mTopicLv.setVisibility(View.GONE);
								showToast(R.string.server_error);
							}

						}
					});
		}
	}
	/** 取消关注 */
	public void cancelInterflow(View view) {
		// The clicked view carries its row index as an Integer tag. It is kept in cancelPosition
		// because the network callback reads it later to remove that row.
		cancelPosition = (Integer) view.getTag();
		// Only tabs 1–3 go through here. Special and Q&A rows are unfollowed from the swipe menu
		// via lastCancelGuanZhu.
		switch (mSelectWhich) {
		case 1:
			cancelInterflow(mDiseases.get(cancelPosition).id);
			break;
		case 2:
			cancelInterflow(mAttentionNurses.get(cancelPosition).id);
			break;
		case 3:
			cancelInterflow(mAttentionDoctors.get(cancelPosition).id);
			break;
		}
	}
	
	/**
	 * 取消关注
	 */
	private void lastCancelGuanZhu(String interflowid, final int position) {
		if (!NetUtil
				.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// The genre follows the visible tab, using the same key that tab's fetch sent. This
			// method is only reached from the special and Q&A swipe listeners, so cases 4 and 5
			// cover its callers.
			String genre = null;
			switch (mSelectWhich) {
			case 4:
				genre = softApplication.getCount("37");
				break;
			case 5:
				genre = softApplication.getCount("38");
				break;
			}
			showProgressDialog();
			// One unfollow request built from the account id, the genre and the item id taken from
			// the swiped row.
			Request request = RequestMaker.getInstance().getCancelInterflowRequest(SoftApplication.softApplication.getUserInfo().accountid,genre, interflowid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.code == 0) {
							// On success, the row view is removed from the swipe list first, then
							// the data element at the same position, and then the adapter is told
							// to redraw.
							switch (mSelectWhich) {
							case 4:
								mSpecial.deleteItem(mSpecial.getChildAt(position));
								mSpecials.remove(position);
								mSpecialAdapter.notifyDataSetChanged();
								break;
							case 5:
								mTopicLv.deleteItem(mTopicLv.getChildAt(position));
								mTopics.remove(position);
								mTopicAdapter.notifyDataSetChanged();
								break;
							}
							// The toast numbers the row from one. Example: position 0 reports item
							// 1.
							showToast("取消关注" + (position + 1) + "成功");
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
	
	

	/**
	 * 取消关注
	 */
	private void cancelInterflow(String interflowid) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Picks the genre key for tabs 1–3, matching the keys their fetch requests use ("71",
			// "36", "35").
			String genre = null;
			switch (mSelectWhich) {
			case 1:
				genre = softApplication.getCount("71");
				break;
			case 2:
				genre = softApplication.getCount("36");
				break;
			case 3:
				genre = softApplication.getCount("35");
				break;
			}
			Request request = RequestMaker.getInstance().getCancelInterflowRequest(SoftApplication.softApplication.getUserInfo().accountid,genre, interflowid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					// This path shows no progress dialog of its own. It only clears any pull
					// animation when the reply arrives.
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							switch (mSelectWhich) {
							case 1:
								// Removes by cancelPosition, the index that cancelInterflow(View)
								// stored before this request, then refreshes the adapter.
								mDiseases.remove(cancelPosition);
								mDiseaseAdapter.notifyDataSetChanged();
								break;
							case 2:
								mAttentionNurses.remove(cancelPosition);
								mNurseAdapter.notifyDataSetChanged();
								break;
							case 3:
								mAttentionDoctors.remove(cancelPosition);
								mDoctorAdapter.notifyDataSetChanged();
								break;
								
							}
							showToast("取消关注成功");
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
