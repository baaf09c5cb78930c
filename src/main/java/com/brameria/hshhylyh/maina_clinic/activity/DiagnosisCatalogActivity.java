/*
 * Browses diagnosis data one catalog at a time, starting from the DiagnosisCatalog passed as the
 * diagnosis_catalog extra. For the current catalog it first asks for sub-catalogs; if page 1 comes
 * back empty, it lists diagnosis index entries for that catalog instead. mWhich records which list
 * is shown, and the single XListView is swapped between DiagnosisCatalogAdapter and
 * DiagnosisIndexAdapter to match. Tapping a sub-catalog makes it current and reloads, while
 * tapping an index entry opens DiagnosisReferenceActivity. Refresh and load-more page through
 * whichever list mWhich selects, twenty rows at a time.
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
import com.brameria.hshhylyh.maina_clinic.adapter.DiagnosisCatalogAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.DiagnosisIndexAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisCatalog;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisCatalogResponse;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisIndexResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 
 * 诊断页面
 * 
 * 
 */
public class DiagnosisCatalogActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * The current catalog, whose id is sent with every request; it is replaced when a sub-catalog
	 * is tapped.
	 */
	private DiagnosisCatalog mDiagnosisCatalog;// 大类
	private ArrayList<DiagnosisCatalog> mDiagnosisCatalogs;
	private ArrayList<DiagnosisIndex> mDiagnosisIndexs;
	private XListView mDiagnosiscatalogLv;
	private DiagnosisCatalogAdapter mDiagnosisCatalogAdapter;
	private DiagnosisIndexAdapter mAdapter;

	/**
	 * Shared by both lists; reset to 1 when the catalog changes and on refresh.
	 */
	private int diagnosisPage = 1;// 默认查询页
	private String mFilterString = "";

	/**
	 * Switched only in getDiagnosisCatalog's callback; onItemClick, onRefresh and onLoadMore
	 * branch on it.
	 */
	private int mWhich = 1;// 1.表示显示大类 2：表示显示小类
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_diagnosis_catalog);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The extra is required, because its name is read at once for the title.
		mDiagnosisCatalog = (DiagnosisCatalog) getIntent()
				.getSerializableExtra("diagnosis_catalog");
		showTitle(this, mDiagnosisCatalog.name);

		mDiagnosisCatalogs = new ArrayList<DiagnosisCatalog>();
		mDiagnosisIndexs = new ArrayList<DiagnosisIndex>();
		mDiagnosisCatalogAdapter = new DiagnosisCatalogAdapter(this,
				mDiagnosisCatalogs);
		mAdapter = new DiagnosisIndexAdapter(this, mDiagnosisIndexs);
		
	}

	@Override
	public void initView() {
		mDiagnosiscatalogLv = (XListView) findViewById(R.id.lv_diagnosiscatalog);
	}

	@Override
	public void dealLogicAfterInitView() {
		mDiagnosiscatalogLv.setXListViewListener(this);
		mDiagnosiscatalogLv.setPullLoadEnable(true);
		mDiagnosiscatalogLv.setPullRefreshEnable(true);
		mDiagnosiscatalogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DiagnosisIndex mDiagnosisIndex;
				switch (mWhich) {
				case 1:
					if (mDiagnosisCatalogs != null
							&& mDiagnosisCatalogs.size() != 0) {
						
						// Subtracting one from position skips the XListView header row. The tapped
						// sub-catalog becomes current, and page 1 of its children is loaded, which
						// replaces the list.
						mDiagnosisCatalog = mDiagnosisCatalogs.get(position - 1);
						showTitle(DiagnosisCatalogActivity.this, mDiagnosisCatalog.name);
						diagnosisPage = 1;
						mFilterString = "";
						showProgressDialog();
						getDiagnosisCatalog(diagnosisPage, mFilterString);

					}
					break;
				case 2:
					if (mDiagnosisIndexs != null
							&& mDiagnosisIndexs.size() != 0) {
						mDiagnosisIndex = mDiagnosisIndexs.get(position - 1);
						Intent intent = new Intent(DiagnosisCatalogActivity.this, DiagnosisReferenceActivity.class);
						intent.putExtra("diagnosis_index", mDiagnosisIndex);
						startActivity(intent);
					}
					
					break;
				}
			}
		});

		showProgressDialog();
		getDiagnosisCatalog(diagnosisPage, mFilterString);

	}

	/**
	 * 
	 * 大分类
	 * 
	 */
	private void getDiagnosisCatalog(final int page, String filterString) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		Request request = RequestMaker.getInstance()
				.getHisDiagnosisCatalogRequest("" + mDiagnosisCatalog.id, "" + page,
						"20", filterString);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<DiagnosisCatalogResponse>() {
					@Override
					public void onComplete(DiagnosisCatalogResponse result,
							String jsonString) {
						if (result != null) {
							if (result.code == 0) {
								// Only an empty but non-null first page means the catalog has no
								// children: 0 items on page 1 switch to the index list, while 0
								// items on page 3 just end paging. The progress dialog is left up
								// here for getDiagnosisIndex's callback to dismiss.
								if (result.diagnosisCatalogs != null && page == 1 && result.diagnosisCatalogs.size() == 0) {
									//查询详细目录
									getDiagnosisIndex(diagnosisPage, mFilterString);
									mWhich = 2;
								} else {
									mWhich = 1;
									dismissProgressDialog();
									stopOnloadMoreOrOnRefresh();
									if (result.diagnosisCatalogs != null
											&& result.diagnosisCatalogs.size() >= 20) {
										mDiagnosiscatalogLv
												.setPullLoadEnable(true);
									} else {
										mDiagnosiscatalogLv
												.setPullLoadEnable(false);
									}
									// Page 1 replaces the list with the response (or a new empty
									// list); later pages append.
									if (page == 1) {
										mDiagnosisCatalogs = result.diagnosisCatalogs != null ? result.diagnosisCatalogs
												: new ArrayList<DiagnosisCatalog>();
									} else if (result.diagnosisCatalogs != null) {
										mDiagnosisCatalogs
												.addAll(result.diagnosisCatalogs);
									}
									// The adapter is attached here rather than in
									// dealLogicAfterInitView, so the list view always holds the
									// adapter that matches the data just loaded.
									mDiagnosiscatalogLv
											.setAdapter(mDiagnosisCatalogAdapter);
									mDiagnosisCatalogAdapter
											.setData(mDiagnosisCatalogs);
								}
							} else {
								dismissProgressDialog();
								stopOnloadMoreOrOnRefresh();
								showToast(result.msg);
							}
						} else {
							dismissProgressDialog();
							stopOnloadMoreOrOnRefresh();
							showToast(R.string.server_error);
						}
					}
				});
	}
	
	
	private void getDiagnosisIndex(final int page, String filterString) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		Request request = RequestMaker.getInstance()
				.getHisDiagnosisIndexRequest("" + mDiagnosisCatalog.id, "" + page,
						"20", filterString);

		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<DiagnosisIndexResponse>() {
					@Override
					public void onComplete(DiagnosisIndexResponse result,
							String jsonString) {
						// This callback dismisses the dialog and stops refresh and load-more on
						// every path, including the dialog left open when the catalog callback
						// handed over.
						dismissProgressDialog();
						stopOnloadMoreOrOnRefresh();
						if (result != null) {
							if (result.code == 0) {

								if (result.diagnosisIndexs != null
										&& result.diagnosisIndexs.size() >= 20) {
									mDiagnosiscatalogLv.setPullLoadEnable(true);
								} else {
									mDiagnosiscatalogLv
											.setPullLoadEnable(false);
								}

								// With the page numbers used here, which start at 1, rows are
								// appended to mDiagnosisIndexs.
								if (page == 0) {
									mDiagnosisIndexs = result.diagnosisIndexs;
								} else if (result.diagnosisIndexs != null) {
									mDiagnosisIndexs
											.addAll(result.diagnosisIndexs);
								}
								// Attaching mAdapter swaps the list view over from the catalog
								// adapter.
								mDiagnosiscatalogLv.setAdapter(mAdapter);
								mAdapter.setData(mDiagnosisIndexs);
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.server_error);
						}				
					}
				});
	}

	/**
	 * Ends both the pull-to-refresh and the load-more states, since either may have started the
	 * request, and stamps the current time as the last refresh.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mDiagnosiscatalogLv.stopLoadMore();
		mDiagnosiscatalogLv.stopRefresh();
		mDiagnosiscatalogLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		switch (mWhich) {
		case 1: 
			diagnosisPage = 1;
			mDiagnosisCatalogs.clear();
			getDiagnosisCatalog(diagnosisPage, mFilterString);
			break;
		case 2:
			diagnosisPage = 1;
			// The index callback appends, so clearing here keeps refreshed rows from being added
			// twice.
			mDiagnosisIndexs.clear();
			getDiagnosisIndex(diagnosisPage, mFilterString);
			break;

		}

	}

	@Override
	public void onLoadMore() {
		switch (mWhich) {
		case 1:
			// The shared page counter is advanced and then requested, so after page 1 the next
			// pull asks for page 2 of the list that mWhich names.
			diagnosisPage++;
			getDiagnosisCatalog(diagnosisPage, mFilterString);
			break;
		case 2:
			diagnosisPage++;
			getDiagnosisIndex(diagnosisPage, mFilterString);
			break;
		}

	}

	@Override
	public void onClickEvent(View v) {
	
	}


	
}
