/*
 * Searches patients page by page and shows the results in a pull-to-refresh list whose rows open
 * the patient detail screen with the patient's mobile number. getCust asks for pages of 20
 * starting from page 0. It commits the page number only after a successful reply: page 0 replaces
 * the list and later pages are appended. The search icon records the trimmed filter text and
 * restarts at page 0. Refresh and load-more reuse that recorded text rather than whatever is in
 * the box.
 */
package com.brameria.hshhylyh.mainc_community.activity;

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
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.adapter.SearchPatientAdapter;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.mainc_community.response.CustResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 搜索患者
 * 
 */
public class SearchPatientActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mSearchPatientXLv;
	private ArrayList<Cust> mCusts;
	private SearchPatientAdapter mSearchPatientAdapter;
	private EditText mFilterEt;
	private ImageView mSearchIv;
	private ImageView mClearTextIv;
	/**
	 * Page of the last successful load; load-more asks for mPage + 1.
	 */
	private int mPage = 0;
	/**
	 * Filter sent with every request; it changes only when the search icon is tapped.
	 */
	private String mSearchContent = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_search_patient);
		dealBack(this);
		showTitle(this, R.string.searchpatient_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mCusts = new ArrayList<Cust>();
	}

	@Override
	public void initView() {
		mSearchPatientXLv = (XListView) findViewById(R.id.xLv_search_patient);
		mFilterEt = (EditText) findViewById(R.id.et_filter);
		mSearchIv = (ImageView) findViewById(R.id.iv_search);
		mClearTextIv = (ImageView) findViewById(R.id.iv_id_cleartext);

		mFilterEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the box has focus and holds text.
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the clear icon again once the box is emptied, including after the clear
				// icon itself is tapped.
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
		mSearchPatientAdapter = new SearchPatientAdapter(this, mCusts);
		mSearchPatientXLv.setAdapter(mSearchPatientAdapter);
		mSearchPatientXLv.setXListViewListener(this);
		// Load-more starts off and is switched on only when a reply fills a whole page.
		mSearchPatientXLv.setPullLoadEnable(false);
		mSearchPatientXLv.setPullRefreshEnable(true);

		mSearchPatientXLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cust cust = (Cust) parent.getItemAtPosition(position);
				Intent toPatientDetailiIntent = new Intent(SearchPatientActivity.this, PatientDetailActivity.class);
				toPatientDetailiIntent.putExtra("phone", cust.mobile);
				startActivity(toPatientDetailiIntent);
			}
		});

		// The first load uses page 0 with an empty filter.
		getCust(mPage, mSearchContent);
	}

	private void getCust(final int page, String content) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getCustRequest(content, page + "", "20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CustResponse>() {

				@Override
				public void onComplete(CustResponse result, String resultString) {
					dismissProgressDialog();
					// Both spinners are stopped on every reply, whether it succeeded or not.
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							// 判断是否最后一页
							if (result.custs != null) {
								// A full page of 20 suggests more may follow; 20 rows enable
								// load-more, while 12 rows or a null list end paging.
								if (result.custs.size() >= 20) {
									mSearchPatientXLv.setPullLoadEnable(true);
								} else {
									mSearchPatientXLv.setPullLoadEnable(false);
								}
							} else {
								mSearchPatientXLv.setPullLoadEnable(false);
							}

							// Committed only here, so a failed load-more leaves mPage unchanged
							// and the same page is asked for again.
							mPage = page;
							if (page == 0) {
								// A null list on page 0 becomes an empty list, so the adapter is
								// cleared rather than left with old rows.
								mCusts = result.custs != null ? result.custs : new ArrayList<Cust>();
							} else if (result.custs != null) {
								mCusts.addAll(result.custs);
							}
							mSearchPatientAdapter.setData(mCusts);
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

	/**
	 * 停止 下拉刷新、 上拉加载更多
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mSearchPatientXLv.stopLoadMore();
		mSearchPatientXLv.stopRefresh();
		mSearchPatientXLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onClickEvent(View v) {
		clickedWhich(v.getId());
	}

	private void clickedWhich(int id) {
		switch (id) {
		case R.id.iv_search:
			mSearchContent = mFilterEt.getText().toString().trim();
			mPage = 0;
			getCust(mPage, mSearchContent);
			break;
		case R.id.iv_id_cleartext:
			// Only empties the box; the last search stays in effect until the search icon is
			// tapped again.
			mFilterEt.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Reloads from the first page with the recorded filter, replacing the list.
		mPage = 0;
		getCust(mPage, mSearchContent);
	}

	@Override
	public void onLoadMore() {
		// The next page is asked for; mPage is raised only once it loads.
		getCust(mPage + 1, mSearchContent);
	}

}
