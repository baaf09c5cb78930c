/*
 * Shows a paged, searchable list of Nurse entries fetched for the current account, each with a
 * follow toggle. getMineNurse requests pages of 20 for the submitted search text: page 1 replaces
 * mNurseList, later pages append, then the adapter gets the list. Tapping a row opens the detail
 * screen with request code 3, and its result updates that row's follow id and reloads page 1. The
 * follow button follows or unfollows depending on whether the row has a follow id, adjusting its
 * counter locally on success. mNurseList is shared by the list, handlers and callbacks and is null
 * until a page arrives.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.MineNurseAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.maina_clinic.response.NurseResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineNurseActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView mListView;

	/**
	 * Last page loaded successfully; starts at 1 and is only overwritten on a successful response,
	 * so onLoadMore asks for the page after it.
	 */
	private int mPage = 1;
	private MineNurseAdapter mNurseAdapter;
	/**
	 * Null until the first successful response: the adapter is built with this null list and gets
	 * the real one through setData; row clicks, onActivityResult and follow calls all index into
	 * it.
	 */
	private ArrayList<Nurse> mNurseList;
	private ImageView mSearchIv;

	private EditText mFilterEt;

	/**
	 * Used by refresh and load-more; only the search icon updates it, so typed but unsubmitted
	 * text does not affect paging.
	 */
	private String mSearchContent = "";
	private ImageView mClearTextIv;
	/**
	 * Follow ids from successful follow responses keyed by row position as a string; each entry is
	 * written and read straight back, and nothing is removed on unfollow or reload.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_minenurse);
		dealBack(this);
		// Looked up here, before initView, because the hint is chosen together with the title.
		mFilterEt = (EditText) findViewById(R.id.et_filter);

		// Only stafftype "1005" gets the nurse title and hint; every other value gets the doctor
		// title.
		if (!softApplication.getAccountInfo().stafftype.equals("1005")) {
			showTitle(this, R.string.minedoctor_title);
			mFilterEt.setHint("搜索医生名称");
		} else {
			showTitle(this, R.string.minenurse_title);
			mFilterEt.setHint("搜索护士名称");
		}

	}

	@Override
	public void dealLogicBeforeInitView() {
		mNurseAdapter = new MineNurseAdapter(this, mNurseList);
	}

	@Override
	public void initView() {
		mListView = (XListView) findViewById(R.id.lv_minenurse);
		mSearchIv = (ImageView) findViewById(R.id.iv_search);
		mClearTextIv = (ImageView) findViewById(R.id.iv_id_cleartext);
		mFilterEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while focused with text, yet afterTextChanged shows it
				// for any non-empty text regardless of focus.
				if (hasFocus) {
					if (!mFilterEt.getText().toString().equals("")) {
						mClearTextIv.setVisibility(View.VISIBLE);
					} else {
						mClearTextIv.setVisibility(View.GONE);
					}
				} else {
					mClearTextIv.setVisibility(View.GONE);
				}
			}
		});
		mFilterEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mClearTextIv.setVisibility(View.VISIBLE);
				} else {
					mClearTextIv.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		mClearTextIv.setOnClickListener(this);
		mSearchIv.setOnClickListener(this);
		mListView.setAdapter(mNurseAdapter);
		mListView.setXListViewListener(this);
		// Starts enabled; getMineNurse turns it off when a page returns fewer than 20 rows.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Rows are offset by one, treating position 0 as the list header; the adjusted
				// index is also sent to the detail screen as "position".
				Nurse nurse = mNurseList.get(position - 1);
				Intent toNurseDetailIntent = new Intent(MineNurseActivity.this,
						NurseDetailActivity.class);
				toNurseDetailIntent.putExtra("nurse", nurse);
				toNurseDetailIntent.putExtra("position", position - 1);
				startActivityForResult(toNurseDetailIntent, 3);
			}
		});

		getMineNurse(mPage, mSearchContent);
	}

	/**
	 * 获取我关注护士
	 * 
	 * @param page
	 */
	private void getMineNurse(final int page, String inputString) {
		// Without a network only a toast appears: no progress dialog, and the pull indicators are
		// not stopped.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			// The page size "20" sent here must match the 20 compared against below, which decides
			// whether more pages may exist.
			Request request = RequestMaker
					.getInstance()
					.getNurseRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), inputString, page + "", "20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NurseResponse>() {
				@Override
				public void onComplete(NurseResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();

					if (result != null) {
						if (result.code == 0) {
							// A full page of 20 keeps load more on, 13 rows turns it off; an
							// exactly full last page leaves it on, and the next load then returns
							// fewer rows.
							if (result.nurses.size() < 20) {
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullLoadEnable(true);
							}
							mPage = page;
							// A null list also takes the replace branch, so the first page to
							// arrive is stored even when it is not page 1.
							if (page == 1 || mNurseList == null) {
								mNurseList = result.nurses;
							} else {
								mNurseList.addAll(result.nurses);
							}
							mNurseAdapter.setData(mNurseList);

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
		clickedWhich(view.getId());
	}

	/**
	 * 根据id处理单击事件
	 * 
	 * @param id
	 */
	private void clickedWhich(int id) {
		switch (id) {
		// 点击搜素
		case R.id.iv_search:
			// Searching restarts at page 1 so results replace the list instead of appending.
			mSearchContent = mFilterEt.getText().toString().trim();
			mPage = 1;
			getMineNurse(mPage, mSearchContent);

			break;
		// 清除搜素框
		case R.id.iv_id_cleartext:
			// Only empties the field; mSearchContent keeps the last submitted search until the
			// search icon is tapped again.
			mFilterEt.setText("");

			break;

		default:
			break;
		}
	}

	/**
	 * 停止下拉加载或刷新
	 */
	private void stopOnloadMoreOrOnRefresh() {
		// Runs after every response, success or not, so pull indicators stop once a request
		// completes.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getMineNurse(mPage, mSearchContent);
	}

	@Override
	public void onLoadMore() {
		// mPage advances only when the next page loads successfully.
		getMineNurse(mPage + 1, mSearchContent);
	}

	/**
	 * The view's tag must be the Integer row index. The button stays unclickable until the request
	 * returns, so repeated taps cannot send a second request; interflowid restores it.
	 */
	public void doInterflowid(View view) {

		int postion = (Integer) view.getTag();
		Nurse nurse = mNurseList.get(postion);
		view.setClickable(false);
		// Accounts with stafftype "1005" are sent to the login screen with a toast and this
		// activity finishes instead of following.
		if ((SoftApplication.softApplication.getAccountInfo().stafftype)
				.equals("1005")) {
			Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
		} else {
			interflowid(nurse.doctorid, postion, view);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for code 3, started from row clicks, are handled, and only when data is
		// returned.
		if (requestCode == 3) {
			if (data != null) {
				// The keys "postion" and "interflowid" must match what the detail screen returns.
				// Both RESULT_OK and result code 2 reload from page 1.
				int postion = data.getExtras().getInt("postion");
				String interflowid = data.getExtras().getString("interflowid");
				mNurseList.get(postion).interflowid = interflowid;

				if (resultCode == RESULT_OK) {
					getMineNurse(1, mSearchContent);
				} else if (resultCode == 2) {
					getMineNurse(1, mSearchContent);
				}
			}
		}
	}

	/**
	 * An empty follow id on the row means follow, otherwise cancel using that id. On success,
	 * follow adds 1 to the interflow counter and stores the returned followid, while cancel
	 * subtracts 1 and clears the id; e.g. "7" becomes "8" after a follow and "7" again after
	 * cancel, and an empty counter becomes "1" or "0".
	 */
	private void interflowid(String id, final int postion, final View view) {

		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			view.setClickable(true);
			showToast(R.string.network_is_not_available);
		} else {
			// genre stays null except for stafftype "1006", where it is read from the
			// application's count under key "35".
			String genre = null;
			if ((SoftApplication.softApplication.getAccountInfo().stafftype)
					.equals("1005")) {
				Intent LoginActivityIntent = new Intent(this,
						LoginActivity.class);
				startActivity(LoginActivityIntent);
				showToast("您的身份是医生，请您登陆医生端，谢谢！");
				finish();
			} else {
				if ((SoftApplication.softApplication.getAccountInfo().stafftype)
						.equals("1006")) {
					genre = softApplication.getCount("35");
				}
				Request request = null;
				if (StringUtil.isNull(mNurseList.get(postion).interflowid)) {
					request = RequestMaker.getInstance().getInterflowRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							Utils.getStaffid(), genre, id);
					getNetWorkDate(request,
							new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
								@Override
								public void onComplete(SubBaseResponse result,
										String resultString) {
									// Clickability returns before the result is checked, so a
									// failed request can be retried.
									view.setClickable(true);
									stopOnloadMoreOrOnRefresh();

									if (result != null) {
										if (result.code == 0) {
											showToast("关注成功");
											if (StringUtil
													.isNull(mNurseList
															.get(postion).interflow)) {
												mNurseList.get(postion).interflow = "1";
											} else {
												mNurseList
														.get(postion).interflow = String
														.valueOf(Integer
																.parseInt(mNurseList
																		.get(postion).interflow) + 1);
											}
											map.put(String.valueOf(postion),
													result.followid);
											mNurseList.get(postion).interflowid = map
													.get(String.valueOf(postion));

											mNurseAdapter.notifyDataSetChanged();
										} else {
											showToast(result.msg);
										}
									} else {
										showToast("关注失败");
									}
								}
							});

				} else {
					request = RequestMaker.getInstance().getCancelInterflowRequest(
							SoftApplication.softApplication.getUserInfo().accountid,
							genre, mNurseList.get(postion).interflowid);

					getNetWorkDate(request,
							new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
								@Override
								public void onComplete(SubBaseResponse result,
										String resultString) {

									view.setClickable(true);

									stopOnloadMoreOrOnRefresh();

									if (result != null) {
										if (result.code == 0) {

											if (StringUtil
													.isNull(mNurseList
															.get(postion).interflow)) {
												mNurseList.get(postion).interflow = "0";
											} else {
												mNurseList
														.get(postion).interflow = String
														.valueOf(Integer
																.parseInt(mNurseList
																		.get(postion).interflow) - 1);
											}
											showToast("取消关注成功");
											// An empty id makes the next tap on this row send a
											// follow request.
											mNurseList.get(postion).interflowid = "";

											mNurseAdapter.notifyDataSetChanged();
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
	}
}
