/*
 * Shows a paged list of diagnosis index entries for one diagnosis catalog passed in the intent,
 * and opens the reference screen for a tapped entry. BaseActivity's hooks set the layout, read the
 * catalog and build the list and adapter, then bind the list view and fetch page 1.
 * Pull-to-refresh resets mPage to 1 and load-more increments it, and both go through
 * getDiagnosisIndex. Its callback replaces the list on page 1 and appends on later pages, and
 * steps mPage back when a later page fails. Pages are requested 20 entries at a time.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.DiagnosisIndexAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisCatalog;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisIndexResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

public class DiagnosisIndexActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView mXListView;
	private ArrayList<DiagnosisIndex> mDiagnosisIndexs;
	private DiagnosisIndexAdapter mAdapter;
	/**
	 * Page last requested. It starts at 1, onRefresh resets it and onLoadMore raises it, and a
	 * failed later page lowers it again so the next load-more asks for the same page.
	 */
	private int mPage = 1;
	/**
	 * Sent as the name filter on every request. It is private and nothing in this class assigns
	 * it, so it stays empty.
	 */
	private String mFilterString = "";
	private DiagnosisCatalog mDiagnosisCatalog;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_diagnosisindex);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The catalog extra is required: its name becomes the title and its id goes with every
		// request.
		mDiagnosisCatalog = (DiagnosisCatalog) getIntent().getSerializableExtra(
				"diagnosis_catalog");
		showTitle(this, mDiagnosisCatalog.name);
		mDiagnosisIndexs = new ArrayList<DiagnosisIndex>();
		// The adapter is created before initView so that dealLogicAfterInitView can attach it
		// right after the list view is found.
		mAdapter = new DiagnosisIndexAdapter(this, mDiagnosisIndexs);
	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_diagnosisindex);
	}

	@Override
	public void dealLogicAfterInitView() {
		mXListView.setAdapter(mAdapter);
		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is shifted down by one before indexing mDiagnosisIndexs, so
				// position 1 opens the first entry.
				DiagnosisIndex diagnosisIndex = mDiagnosisIndexs.get(position - 1);
				Intent toDiagnosisReferenceIntent = new Intent(DiagnosisIndexActivity.this, DiagnosisReferenceActivity.class);
				toDiagnosisReferenceIntent.putExtra("diagnosis_index", diagnosisIndex);
				startActivity(toDiagnosisReferenceIntent);
			}
		});
		getDiagnosisIndex(mPage, mFilterString);
	}

	@Override
	public void onClickEvent(View v) {

	}

	private void getDiagnosisIndex(final int page, String name) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			// Rolls back the increment from onLoadMore. Example: mPage goes from 2 to 3 with no
			// network, so it returns to 2. The mPage == page test skips the rollback if a refresh
			// has already reset mPage to 1.
			if (page > 1 && mPage == page) mPage--;
			return;
		}
		showProgressDialog();
		Request request = RequestMaker.getInstance()
				.getHisDiagnosisIndexRequest(mDiagnosisCatalog.id+"", page + "",
				"20", name);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<DiagnosisIndexResponse>() {

			@Override
			public void onComplete(DiagnosisIndexResponse result,
					String resultString) {
				dismissProgressDialog();
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						// A full page of 20 means more may exist. If 13 entries come back,
						// load-more is switched off.
						if (result.diagnosisIndexs != null
								&& result.diagnosisIndexs.size() >= 20) {
							mXListView.setPullLoadEnable(true);
						} else {
							mXListView.setPullLoadEnable(false);
						}
						if (page == 1) {
							// On page 1 the field is pointed at the returned list, or at an empty
							// one when null, and handed to setData, so later pages append onto the
							// page-1 list.
							mDiagnosisIndexs = result.diagnosisIndexs != null ? result.diagnosisIndexs
									: new ArrayList<DiagnosisIndex>();
						} else if (result.diagnosisIndexs != null) {
							mDiagnosisIndexs.addAll(result.diagnosisIndexs);
						}
						mAdapter.setData(mDiagnosisIndexs);
					} else {
						showToast(result.msg);
						if (page > 1 && mPage == page) mPage--;
					}
				} else {
					showToast(R.string.server_error);
					if (page > 1 && mPage == page) mPage--;
				}
			}
		});
	}
	
	/**
	 * Runs on every response, success or failure. It ends whichever pull indicator is active and
	 * stamps the header with the current time.
	 */
	private void stopOnloadMoreOrOnRefresh(){
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getDiagnosisIndex(mPage, mFilterString);
	}

	@Override
	public void onLoadMore() {
		mPage++;
		getDiagnosisIndex(mPage, mFilterString);
	}
}
