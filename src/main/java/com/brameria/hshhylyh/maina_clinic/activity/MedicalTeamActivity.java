/*
 * Lists a clinic's medical team in a paged pull-to-refresh swipe list, with name search,
 * swipe-to-delete and a link to AddMedicalTeamActivity. An "accountid" extra selects a read-only
 * mode: the staff id comes from the "doctorid" and "nurseid" extras, the add button is hidden and
 * no swipe-delete listener is set. Without it, the logged-in account's stafftype decides: "1005"
 * is sent to LoginActivity and this screen finishes, and "1006" uses the user's nurseid.
 * getMedicalTeam is the single loader that refresh, load-more, search and a return from the add
 * screen all go through. Pages of 1 or lower replace mMedicalTeams, higher pages append to it, and
 * a page shorter than 20 turns load-more off.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.MedicalTeamAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;
import com.brameria.hshhylyh.maina_clinic.inteface.onRightItemClickListener;
import com.brameria.hshhylyh.maina_clinic.response.MedicalTeamResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.widget.SwipeListView;

import java.util.ArrayList;

public class MedicalTeamActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private SwipeListView mXListView;
	private MedicalTeamAdapter mAdapter;
	/**
	 * Page number sent as text. It is reset to 1 by refresh and by a return from the add screen,
	 * set to 0 by search, and incremented by load-more.
	 */
	private int mPage = 1;
	/**
	 * Null until the first successful response; the adapter is created with it still null and
	 * receives the list through setData after each response. Deletion and item clicks index into
	 * it.
	 */
	private ArrayList<MedicalTeam> mMedicalTeams;
	private ImageView mRightIv;
	private View mPwAddView;
	private LayoutInflater mInflater;
	private PopupWindow mPopupWindow;

	private ClinicManage mClinicManage;
	private EditText mFilterEt;
	private ImageView mSearchIv, mClearTextIv;
	/**
	 * Last submitted search text, reused by refresh, load-more and the post-add reload so they
	 * keep the filter. Only the search button updates it.
	 */
	private String mSearchContent = "";
	/**
	 * Clinic id from the "medical_team" extra, sent with every list request and passed to the add
	 * screen as "clinic_manager".
	 */
	private String vclinicid;
	/** 是否显示删除按钮 */
	private boolean isShowDelete = false;
	private String doctorid;
	private String nurseid;
	private String accountid;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_medicalteam);
		dealBack(this);
		showTitle(this, R.string.medicalteam_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mInflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		vclinicid = intent.getExtras().getString("medical_team");
		mXListView = (SwipeListView) findViewById(R.id.xLv_medicalteam);
		mAdapter = new MedicalTeamAdapter(this, mMedicalTeams,
				mXListView.getRightViewWidth());
		mXListView.setAdapter(mAdapter);
		mXListView.setOnItemClickListener(this);
		mXListView.setXListViewListener(this);
		mXListView.setPullRefreshEnable(true);
		// The presence of the accountid extra chooses the mode. This branch hides the add button
		// and leaves swipe-delete unset.
		if (intent.getExtras().getString("accountid") != null) {
			accountid = intent.getExtras().getString("accountid");
			findViewById(R.id.ll_right).setVisibility(View.INVISIBLE);
		} else {
			mRightIv = (ImageView) findViewById(R.id.iv_right);
			mRightIv.setImageResource(R.drawable.add_richeng);
			mRightIv.setOnClickListener(this);
			// 侧拉删除团队成员
			CehuaDelete();
			findViewById(R.id.ll_right).setVisibility(View.VISIBLE);
			mPwAddView = mInflater.inflate(R.layout.popup_medical_team, null);
			mPwAddView.findViewById(R.id.tv_add).setOnClickListener(this);
		}
	}

	// 侧拉删除团队成员
	private void CehuaDelete() {
		// The swiped row's position indexes mMedicalTeams directly, without the one-row offset
		// that onItemClick applies.
		mAdapter.setOnRightItemClickListener(new onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				lastCancelTeamMember(mMedicalTeams.get(position).id, position);
			}
		});
	}

	// 请求删除团队成员
	protected void lastCancelTeamMember(String id, final int position) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance()
					.getDelMedicalTeamRequest(mMedicalTeams.get(position).id);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							mMedicalTeams.remove(position);
							mAdapter.setData(mMedicalTeams);
						} else {
							showToast(result.msg);
						}
					}
				}
			});
		}
	}

	@Override
	public void initView() {
		mFilterEt = (EditText) findViewById(R.id.et_filter);
		mSearchIv = (ImageView) findViewById(R.id.iv_search);
		mClearTextIv = (ImageView) findViewById(R.id.iv_id_cleartext);
		// The clear icon shows only while the field has focus and holds text.
		mFilterEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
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
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// On each edit the clear icon follows whether the text is non-empty, whatever the
				// focus.
				if (s.length() > 0) {
					mClearTextIv.setVisibility(View.VISIBLE);
				} else {
					mClearTextIv.setVisibility(View.GONE);
				}
			}
		});
		// The first load is page 1 with an empty name filter.
		getMedicalTeam(mPage, "");
	}

	@Override
	public void dealLogicAfterInitView() {
		mClearTextIv.setOnClickListener(this);
		mSearchIv.setOnClickListener(this);
		// While mMedicalTeams is still null, this enables load-more; the response handler in
		// getMedicalTeam sets the flag again from the page size.
		if (mMedicalTeams != null && mMedicalTeams.size() < 20) {
			mXListView.setPullLoadEnable(false);
		} else {
			mXListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onClickEvent(View view) {
		clickedWhich(view.getId(), view);
	}

	private void clickedWhich(int id, View view) {
		switch (id) {
		case R.id.iv_search:
			mSearchContent = mFilterEt.getText().toString().trim();
			// Search sets the page to 0; because only pages above 1 append, the search result
			// replaces the list.
			mPage = 0;
			getMedicalTeam(mPage, mSearchContent);
			break;
		case R.id.iv_id_cleartext:
			// Clearing the text does not reload; mSearchContent keeps the old filter until search
			// is tapped again.
			mFilterEt.setText("");
			break;
		case R.id.iv_right:
			Intent toAddMedicalMemberIntent = new Intent(this,
					AddMedicalTeamActivity.class);
			toAddMedicalMemberIntent.putExtra("clinic_manager", vclinicid);
			// Request code 1 is the one onActivityResult checks before reloading.
			startActivityForResult(toAddMedicalMemberIntent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a member is added, the list reloads from page 1 with the current filter.
		if (resultCode == RESULT_OK && requestCode == 1) {
			mPage = 1;
			getMedicalTeam(mPage, mSearchContent);
		}
	}

	/** 展示弹窗 */
	private void initPopuptWindowAdd(View view, View popupWindow) {
		// A popup is built only when none is showing. A transparent ColorDrawable background
		// together with outside-touchable and focusable lets a tap outside dismiss it.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			mPopupWindow = new PopupWindow(popupWindow,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(0);
			mPopupWindow.setBackgroundDrawable(dw);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			mPopupWindow.update();
		}
	}

	private void getMedicalTeam(final int page, String name) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String staffid = null;
			Request request = null;
			if (accountid != null) {
				doctorid = getIntent().getExtras().getString("doctorid");
				nurseid = getIntent().getExtras().getString("nurseid");
				// An empty doctorid selects the nurseid extra as the staff id.
				if (doctorid.equals("")) {
					staffid = nurseid;
				} else {
					staffid = doctorid;
				}
				// Both branches ask for pages of "20", the same size the response handler compares
				// against.
				request = RequestMaker.getInstance().getMedicalTeamRequest(
						vclinicid, staffid, name, page + "", "20");
			} else {
				// 医生身份需登录医生端
				if (SoftApplication.softApplication.getAccountInfo().stafftype
						.equals("1005")) {
					// For this stafftype the method opens LoginActivity, finishes this screen and
					// returns before any request is built.
					Intent LoginActivityIntent = new Intent(this,
							LoginActivity.class);
					startActivity(LoginActivityIntent);
					showToast("您的身份是医生，请您登陆医生端，谢谢！");
					finish();
					return;
				}
				// 护士端
				if (SoftApplication.softApplication.getAccountInfo().stafftype
						.equals("1006")) {
					staffid = SoftApplication.softApplication.getUserInfo().nurseid;
				}
				request = RequestMaker.getInstance().getMedicalTeamRequest(
						vclinicid, staffid, name, page + "", "20");
			}
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<MedicalTeamResponse>() {
						@Override
						public void onComplete(MedicalTeamResponse result,
								String resultString) {
							// Both refresh indicators stop on every response. A null result is
							// otherwise ignored and leaves the list unchanged.
							dismissProgressDialog();
							stopOnloadMoreOrOnRefresh();
							if (result != null) {
								if (result.code == 0) {
									if (result.medicalTeams != null) {
										// A short page disables load-more, and a full page of
										// exactly 20 enables it. For example, 45 members arrive as
										// 20, 20 and 5, and the third response turns it off.
										if (result.medicalTeams.size() < 20) {
											mXListView.setPullLoadEnable(false);
										} else {
											mXListView.setPullLoadEnable(true);
										}
									} else {
										mXListView.setPullLoadEnable(false);
									}
									// 第一页替换数据，后续页追加
									if (page > 1 && mMedicalTeams != null
											&& result.medicalTeams != null) {
										mMedicalTeams.addAll(result.medicalTeams);
									} else {
										mMedicalTeams = result.medicalTeams;
									}
									mAdapter.setData(mMedicalTeams);
								} else {
									showToast(result.msg);
								}
							}
						}
					});
		}
	}

	/**
	 * Stops both the load-more and refresh indicators, because callers do not track which one
	 * started the request, and stamps the refresh time with the current time.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	/**
	 * Pulling down reloads page 1 with the current filter.
	 */
	@Override
	public void onRefresh() {
		mPage = 1;
		getMedicalTeam(mPage, mSearchContent);
	}

	/**
	 * Load-more requests the next page, which getMedicalTeam appends when the page number is above
	 * 1.
	 */
	@Override
	public void onLoadMore() {
		mPage++;
		getMedicalTeam(mPage, mSearchContent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// An open popup is dismissed whenever the activity pauses.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/** 跳转到团队成员详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one, treating row 0 as the list header. The member is passed
		// serialized under key "AAA".
		MedicalTeam bean = mMedicalTeams.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("AAA", bean);
		CommonUtil.skip(this, ZhenSuoMemberDetailActivity.class, bundle);
	}
}
