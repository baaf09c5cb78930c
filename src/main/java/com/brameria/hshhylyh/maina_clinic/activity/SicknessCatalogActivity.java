/*
 * Shows a tree of disease catalogs and lets the user drill down through it within this one
 * activity, starting from the SicknessCatalog passed in the intent. Each request sends the current
 * node's id with a page number, a page size of 20 and mFilterString, and the callbacks fill
 * mSicknessCatalogs and the catalog adapter. When page 1 of a node comes back empty, the same node
 * is queried for index entries instead, mWhich becomes 2 and the list view switches to the index
 * adapter. From then on, a tap on an entry opens SicknessReferenceActivity. Pull-to-refresh,
 * load-more and item clicks all branch on mWhich and share sicknessPage.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.SicknessIndexAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.SicknesscatalogAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessCatalog;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessIndex;
import com.brameria.hshhylyh.maina_clinic.response.SicknessCatalogResponse;
import com.brameria.hshhylyh.maina_clinic.response.SicknessIndexResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 疾病查询目录或目录搜索页面
 * 
 */
public class SicknessCatalogActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mSicknesscatalogLv;
	/**
	 * Child catalogs of the current node; page 1 replaces this reference and later pages are
	 * appended to it.
	 */
	private ArrayList<SicknessCatalog> mSicknessCatalogs;
	/**
	 * Index entries, used only after the current node turned out to have no child catalogs.
	 */
	private ArrayList<SicknessIndex> mSicknessIndexs;
	private SicknesscatalogAdapter mSicknesscatalogAdapter;
	private SicknessIndexAdapter mSicknessIndexAdapter;

	/**
	 * Current catalog node; its id is sent with every request, and tapping a child catalog
	 * replaces it.
	 */
	private SicknessCatalog mSicknessCatalog;

	/**
	 * Last page that loaded successfully; load-more asks for the page after it.
	 */
	private int sicknessPage = 1;
	private String mFilterString = "";
	/**
	 * Set by the responses: an empty first catalog page switches to 2, and any other catalog
	 * success sets 1.
	 */
	private int mWhich = 1; // 1 目录 2 索引

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sickness_catalog);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The starting intent must carry a SicknessCatalog under "sickness_catalog", because its
		// name is read at once for the title.
		mSicknessCatalog = (SicknessCatalog) getIntent().getSerializableExtra(
				"sickness_catalog");
		showTitle(this, mSicknessCatalog.name);
		mSicknessCatalogs = new ArrayList<SicknessCatalog>();
		mSicknessIndexs = new ArrayList<SicknessIndex>();
		mSicknesscatalogAdapter = new SicknesscatalogAdapter(
				SicknessCatalogActivity.this, mSicknessCatalogs);
		mSicknessIndexAdapter = new SicknessIndexAdapter(
				SicknessCatalogActivity.this, mSicknessIndexs);
	}

	@Override
	public void initView() {
		mSicknesscatalogLv = (XListView) findViewById(R.id.lv_sicknesscatalog);
	}

	@Override
	public void dealLogicAfterInitView() {
		mSicknesscatalogLv.setAdapter(mSicknesscatalogAdapter);
		mSicknesscatalogLv.setXListViewListener(this);
		// Both pull gestures start enabled; each response then turns load-more off when fewer than
		// 20 rows arrive.
		mSicknesscatalogLv.setPullLoadEnable(true);
		mSicknesscatalogLv.setPullRefreshEnable(true);
		mSicknesscatalogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				switch (mWhich) {
				case 1: // 设置目录
					// Rows are read at pos - 1, so list position 1 maps to element 0. The tapped
					// child becomes the node for the next request and the paging restarts, but the
					// title keeps the first node's name.
					mSicknessCatalog = mSicknessCatalogs.get(pos - 1);
					sicknessPage = 1;
					mFilterString = "";
					showProgressDialog();
					getSicknesscatalog(sicknessPage, mFilterString);
					break;
				case 2: // 目录已到最后一级，打开疾病参考
					// SicknessReferenceActivity reads this entry back from the
					// "sickness_reference" extra.
					SicknessIndex mSicknessIndex = mSicknessIndexs
							.get(pos - 1);
					Intent intent = new Intent(SicknessCatalogActivity.this,
							SicknessReferenceActivity.class);
					intent.putExtra("sickness_reference", mSicknessIndex);
					startActivity(intent);
					break;
				}
			}
		});
		
		showProgressDialog();
		getSicknesscatalog(sicknessPage, mFilterString);
	}

	/**
	 * 获取疾病查询目录列表
	 * 
	 * @param page
	 */
	private void getSicknesscatalog(final int page, String fileterString) {
		// With no network nothing is sent: the dialog and pull spinners are cleared and
		// sicknessPage keeps its value.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			dismissProgressDialog();
			stopOnloadMoreOrOnRefresh();
			return;
		}
		getNetWorkDate(
				RequestMaker.getInstance().getHisSsicknessCatalogRequest(
						"" + mSicknessCatalog.id, page + "", "20",
						fileterString),
				new HttpRequestAsyncTask.OnCompleteListener<SicknessCatalogResponse>() {

					@Override
					public void onComplete(SicknessCatalogResponse result,
							String msg) {
						if (result != null) {
							int code = result.code;
							switch (code) {
							case 0:
								// An empty first page means the node has no children, so its index
								// entries are requested instead, and the progress dialog stays up
								// until that second response. For example, a leaf node returning 0
								// catalogs on page 1 flips the list to index rows.
								if (result.sicknessCatalogs != null
										&& page == 1
										&& result.sicknessCatalogs.size() == 0) {
									getSicknessIndex(sicknessPage,
											mFilterString);
									mWhich = 2;
								} else {
									dismissProgressDialog();
									stopOnloadMoreOrOnRefresh();
									mWhich = 1;
									sicknessPage = page;
									// A full page of 20 keeps load-more on; a page of 7 turns it
									// off.
									if (result.sicknessCatalogs != null
											&& result.sicknessCatalogs.size() >= 20) {
										mSicknesscatalogLv
												.setPullLoadEnable(true);
									} else {
										mSicknesscatalogLv
												.setPullLoadEnable(false);
									}
									// After page 2 succeeds the list holds up to 40 rows, and
									// setData hands the adapter the current reference.
									if (page == 1) {
										mSicknessCatalogs = result.sicknessCatalogs;
									} else {
										mSicknessCatalogs
												.addAll(result.sicknessCatalogs);
									}
									mSicknesscatalogAdapter
											.setData(mSicknessCatalogs);
								}
								break;
							// On a non-zero code the server's message is shown and the list is
							// left unchanged.
							default:
								dismissProgressDialog();
								stopOnloadMoreOrOnRefresh();
								showToast(result.msg);
								break;
							}
						} else {
							dismissProgressDialog();
							stopOnloadMoreOrOnRefresh();
							showToast(R.string.server_error);
						}
					}
				});

	}

	/**
	 * 获取疾病索引列表
	 * 
	 * @param page
	 */
	private void getSicknessIndex(final int page, String fileterString) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			dismissProgressDialog();
			stopOnloadMoreOrOnRefresh();
			return;
		}
		getNetWorkDate(
				RequestMaker.getInstance().getHisSsicknessIndexRequest(
						"" + mSicknessCatalog.id, page + "", "20",
						fileterString),
				new HttpRequestAsyncTask.OnCompleteListener<SicknessIndexResponse>() {

					@Override
					public void onComplete(SicknessIndexResponse result,
							String msg) {
						// Spinners are cleared straight away here, because no follow-up request is
						// chained from this response.
						dismissProgressDialog();
						stopOnloadMoreOrOnRefresh();
						if (result != null) {
							int code = result.code;
							switch (code) {
							case 0:
								sicknessPage = page;
								if (result.mSicknessIndexs != null
										&& result.mSicknessIndexs.size() >= 20) {
									mSicknesscatalogLv.setPullLoadEnable(true);
								} else {
									mSicknesscatalogLv.setPullLoadEnable(false);
								}
								// Non-null rows are appended; a refresh clears the list first, so
								// its first page lands in an empty list.
								if (page == 0) {
									mSicknessIndexs = result.mSicknessIndexs;
								} else if (result.mSicknessIndexs != null) {
									mSicknessIndexs
											.addAll(result.mSicknessIndexs);
								}
								// Swaps the list view to the index adapter on every success, so
								// the same view now shows index rows.
								mSicknesscatalogLv
										.setAdapter(mSicknessIndexAdapter);
								mSicknessIndexAdapter.setData(mSicknessIndexs);
								break;
							default:
								showToast(result.msg);
								break;
							}
						} else {
							showToast(R.string.server_error);
						}
					}
				});

	}

	/**
	 * 停止加载或刷新操作
	 */
	private void stopOnloadMoreOrOnRefresh() {
		mSicknesscatalogLv.stopLoadMore();
		mSicknesscatalogLv.stopRefresh();
		// Stamps the current time as the list's last refresh time.
		mSicknesscatalogLv.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 in the current mode, clearing that mode's list before the
		// request goes out.
		switch (mWhich) {
		case 1:
			sicknessPage = 1;
			mSicknessCatalogs.clear();
			getSicknesscatalog(sicknessPage, mFilterString);
			break;
		case 2:
			sicknessPage = 1;
			mSicknessIndexs.clear();
			getSicknessIndex(sicknessPage, mFilterString);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// With sicknessPage at 2 this asks for page 3, and the callback stores 3 only on success;
		// after a failure the next pull asks for page 3 again.
		switch (mWhich) {
		case 1:
			// The shared counter advances once the request succeeds.
			getSicknesscatalog(sicknessPage + 1, mFilterString);
			break;
		case 2:
			getSicknessIndex(sicknessPage + 1, mFilterString);
			break;
		}
	}

	@Override
	public void onClickEvent(View v) {
	}

}
