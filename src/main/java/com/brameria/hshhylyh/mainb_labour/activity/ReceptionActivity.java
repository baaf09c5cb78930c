/*
 * Shows a doctor's reception queue in three tabs (waiting, in consultation and finished), each
 * with its own list view, data list, adapter and page counter, and only the checked tab's view is
 * visible. The field selected records the active tab, so the shared refresh and load-more
 * callbacks and the doReception and doOver actions know which list to act on. Each tab has its own
 * loader, which asks for 20 rows per page and then replaces or extends that tab's list. The two
 * action methods tell the server that a row has moved on and then drop it locally. Returning with
 * RESULT_OK from the order detail opened by a waiting row reloads the waiting tab.
 */
package com.brameria.hshhylyh.mainb_labour.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.Reception;
import com.brameria.hshhylyh.maina_clinic.response.ReceptionResponse;
import com.brameria.hshhylyh.mainb_labour.adapter.JzwbAdapter;
import com.brameria.hshhylyh.mainb_labour.adapter.ZzhzAdapter;
import com.brameria.hshhylyh.mainb_labour.adapter.ZzjzAdapter;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 接诊界面
 */
public class ReceptionActivity extends BaseActivity implements XListView.IXListViewListener {

	private RadioGroup mRadioGroup;
	private XListView mZzhzXLv;
	private XListView mZzjzXLv;
	private XListView mJzwbXLv;
	private ArrayList<Reception> mZzhzList;
	private ArrayList<Reception> mZzjzList;
	private ArrayList<Reception> mJzwbList;
	private ZzhzAdapter mZzhzAdapter;
	private ZzjzAdapter mZzjzAdapter;
	private JzwbAdapter mJzwbAdapter;
	/**
	 * Page counters, one per tab; each is reset to 1 when its tab is chosen or refreshed.
	 */
	private int zzhzPage = 1;
	private int zzjzPage = 1;
	private int jzwbPage = 1;

	/**
	 * Only 1, 2 and 3 are handled by the switches below; any other value makes refresh, load-more
	 * and the row actions do nothing.
	 */
	private int selected = 1;// 1-正在候诊 ；2-正在就诊；3-就诊完毕

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_reception);
		dealDropDown(this);// 下拉菜单
		showTitle(this, R.string.reception_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Each list is handed to its adapter here, before dealLogicAfterInitView attaches the
		// adapters to the views.
		mZzhzList = new ArrayList<Reception>();
		mZzhzAdapter = new ZzhzAdapter(this, mZzhzList);
		mZzjzList = new ArrayList<Reception>();
		mZzjzAdapter = new ZzjzAdapter(this, mZzjzList);
		mJzwbList = new ArrayList<Reception>();
		mJzwbAdapter = new JzwbAdapter(this, mJzwbList);
	}

	@Override
	public void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_reception);
		mZzhzXLv = (XListView) findViewById(R.id.xLv_zzhz);
		mZzjzXLv = (XListView) findViewById(R.id.xLv_zzjz);
		mJzwbXLv = (XListView) findViewById(R.id.xLv_jzwb);

	}

	@Override
	public void dealLogicAfterInitView() {

		// Tab changes go through selectWhich, which also reloads the chosen tab from page 1.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectWhich(checkedId);
			}
		});

		// All three views share this activity as their listener, so onRefresh and onLoadMore route
		// by selected rather than by which view fired.
		mZzhzXLv.setXListViewListener(this);
		mZzhzXLv.setPullLoadEnable(true);
		mZzhzXLv.setPullRefreshEnable(true);

		mZzjzXLv.setXListViewListener(this);
		mZzjzXLv.setPullLoadEnable(true);
		mZzjzXLv.setPullRefreshEnable(true);

		mJzwbXLv.setXListViewListener(this);
		mJzwbXLv.setPullLoadEnable(true);
		mJzwbXLv.setPullRefreshEnable(true);

		mZzhzXLv.setDividerHeight(1);
		mZzjzXLv.setDividerHeight(1);
		mJzwbXLv.setDividerHeight(1);

		mZzhzXLv.setAdapter(mZzhzAdapter);
		mZzjzXLv.setAdapter(mZzjzAdapter);
		mJzwbXLv.setAdapter(mJzwbAdapter);

		// Only the waiting list opens a detail screen. position - 1 maps the view's row to the
		// list index, and request code 1 is matched in onActivityResult.
		mZzhzXLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.log("position=" + position);
				Reception reception = mZzhzList.get(position - 1);
				Intent toOrderDetailIntent = new Intent(ReceptionActivity.this, OrderDetailActivity.class);
				toOrderDetailIntent.putExtra("reception", reception);
				toOrderDetailIntent.putExtra("type", "JIEZHEN");
				startActivityForResult(toOrderDetailIntent, 1);
			}
		});

		// 首次进入默认接当前tab为正在候诊的界面
		getAdmissionsList(zzhzPage);
	}

	/**
	 * Shows only the chosen tab's list, records the tab in selected, and loads it again from page 1.
	 */
	private void selectWhich(int checkedId) {
		switch (checkedId) {
		case R.id.rb_zzhz:// 正在候诊
			selected = 1;
			mZzhzXLv.setVisibility(View.VISIBLE);
			mZzjzXLv.setVisibility(View.GONE);
			mJzwbXLv.setVisibility(View.GONE);

			zzhzPage = 1;
			getAdmissionsList(zzhzPage);
			break;
		case R.id.rb_zzjz:// 正在就诊
			selected = 2;
			mZzhzXLv.setVisibility(View.GONE);
			mZzjzXLv.setVisibility(View.VISIBLE);
			mJzwbXLv.setVisibility(View.GONE);

			zzjzPage = 1;
			getAdmissionsListZzjs(zzjzPage);
			break;
		case R.id.rb_jzwb:// 就诊完毕
			selected = 3;
			mZzhzXLv.setVisibility(View.GONE);
			mZzjzXLv.setVisibility(View.GONE);
			mJzwbXLv.setVisibility(View.VISIBLE);

			jzwbPage = 1;
			getAdmissionsListJzwb(jzwbPage);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClickEvent(View view) {

	}

	// 数据加载完成后暂停加载更多或刷新
	private void stopOnloadMoreOrOnRefresh() {
		// All three views are stopped whichever tab is active, because every loader and action
		// ends through this one method, on success or failure.
		mZzhzXLv.stopLoadMore();
		mZzhzXLv.stopRefresh();
		mZzhzXLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));

		mZzjzXLv.stopLoadMore();
		mZzjzXLv.stopRefresh();
		mZzjzXLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));

		mJzwbXLv.stopLoadMore();
		mJzwbXLv.stopRefresh();
		mJzwbXLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		switch (selected) {
		case 1:// 正在候诊
			zzhzPage = 1;
			getAdmissionsList(zzhzPage);
			break;
		case 2:// 正在就诊
			zzjzPage = 1;
			getAdmissionsListZzjs(zzjzPage);
			break;
		case 3:// 就诊完毕
			jzwbPage = 1;
			getAdmissionsListJzwb(jzwbPage);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (selected) {
		case 1:// 正在候诊
			// The counter moves first; the loader rolls it back if the device is offline.
			zzhzPage++;
			getAdmissionsList(zzhzPage);
			break;
		case 2:// 正在就诊
			zzjzPage++;
			getAdmissionsListZzjs(zzjzPage);
			break;
		case 3:// 就诊完毕
			jzwbPage++;
			getAdmissionsListJzwb(jzwbPage);
			break;

		default:
			break;
		}
	}

	// 正在候诊列表
	private void getAdmissionsList(final int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			// Restores the page before this one; for example, page 3 requested offline leaves
			// zzhzPage at 2, so the next pull asks for page 3 again.
			if (page > 1) {
				zzhzPage = page - 1;
			}
		} else {
			// The three loaders differ only in the key passed to getCount and in which view, list
			// and adapter they update. The page number and page size 20 are sent as strings.
			Request request = RequestMaker.getInstance().getAdmissionListRequest(softApplication.getCount("82"), SoftApplication.softApplication.getUserInfo().doctorid,
					page + "", 20 + "");
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReceptionResponse>() {
				@Override
				public void onComplete(ReceptionResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							// Fewer than 20 rows means this was the last page, so load-more is
							// switched off for this view.
							if (result.mReceptions != null && result.mReceptions.size() >= 20) {
								mZzhzXLv.setPullLoadEnable(true);
							} else {
								mZzhzXLv.setPullLoadEnable(false);
							}
							// Page 1 replaces the list with the response's list, or an empty one;
							// later pages append to it.
							if (page == 1) {
								mZzhzList = result.mReceptions != null ? result.mReceptions : new ArrayList<Reception>();
							} else if (result.mReceptions != null) {
								mZzhzList.addAll(result.mReceptions);
							}
							mZzhzAdapter.setData(mZzhzList);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}

	/**
	 * Acts only while the waiting tab is selected. Here position indexes mZzhzList directly,
	 * without the one-row offset used by the item click.
	 */
	public void doReception(int position) {
		switch (selected) {
		case 1:// 就诊准备
			Reception reception1 = mZzhzList.get(position);
			admissionsWaiting(position, reception1);
			break;

		default:
			break;
		}
	}

	// 就诊准备
	private void admissionsWaiting(final int position, final Reception reception) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// The server identifies the row by the doctor id and the row's preorderid.
			Request request = RequestMaker.getInstance().getAdmissionsWaitingRequest(SoftApplication.softApplication.getUserInfo().doctorid, reception.preorderid);
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							// On success, the row at the position captured when the request was
							// made is removed, and the adapter is given the updated list.
							mZzhzList.remove(position);
							mZzhzAdapter.setData(mZzhzList);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}

	// 正在就诊列表
	private void getAdmissionsListZzjs(final int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			if (page > 1) {
				zzjzPage = page - 1;
			}
		} else {
			Request request = RequestMaker.getInstance().getAdmissionListRequest(softApplication.getCount("84"), SoftApplication.softApplication.getUserInfo().doctorid,
					page + "", 20 + "");
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReceptionResponse>() {
				@Override
				public void onComplete(ReceptionResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							if (result.mReceptions != null && result.mReceptions.size() >= 20) {
								mZzjzXLv.setPullLoadEnable(true);
							} else {
								mZzjzXLv.setPullLoadEnable(false);
							}
							if (page == 1) {
								mZzjzList = result.mReceptions != null ? result.mReceptions : new ArrayList<Reception>();
							} else if (result.mReceptions != null) {
								mZzjzList.addAll(result.mReceptions);
							}
							mZzjzAdapter.setData(mZzjzList);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}

	/**
	 * Acts only while the in-consultation tab is selected, using the row at position in mZzjzList.
	 */
	public void doOver(int position) {
		switch (selected) {
		case 2:// 就诊完毕
			Reception reception1 = mZzjzList.get(position);
			admissionsComplete(position, reception1);
			break;

		default:
			break;
		}
	}

	// 就诊完毕
	private void admissionsComplete(final int position, final Reception reception) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getAdmissionsCompleteRequest(SoftApplication.softApplication.getUserInfo().doctorid, reception.preorderid);
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							showToast("就诊结束");
							// The finished row leaves the in-consultation list. The finished tab's
							// list is not touched here and changes only when that tab is loaded
							// again.
							mZzjzList.remove(position);
							mZzjzAdapter.setData(mZzjzList);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("提交失败");
					}
				}
			});
		}
	}

	// 就诊完毕列表
	private void getAdmissionsListJzwb(final int page) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			// This is the same offline rollback as in the other two loaders, applied to jzwbPage.
			if (page > 1) {
				jzwbPage = page - 1;
			}
		} else {
			Request request = RequestMaker.getInstance().getAdmissionListRequest(softApplication.getCount("86"), SoftApplication.softApplication.getUserInfo().doctorid,
					page + "", 20 + "");
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReceptionResponse>() {
				@Override
				public void onComplete(ReceptionResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							if (result.mReceptions != null && result.mReceptions.size() >= 20) {
								mJzwbXLv.setPullLoadEnable(true);
							} else {
								mJzwbXLv.setPullLoadEnable(false);
							}
							if (page == 1) {
								mJzwbList = result.mReceptions != null ? result.mReceptions : new ArrayList<Reception>();
							} else if (result.mReceptions != null) {
								mJzwbList.addAll(result.mReceptions);
							}
							mJzwbAdapter.setData(mJzwbList);
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("服务器异常");
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a detail screen closed without RESULT_OK, leaves all
		// three lists as they are.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 从订单详情界面回来，刷新界面
				// Reloading from page 1 replaces mZzhzList and its adapter data, even when another
				// tab is the one showing.
				zzhzPage = 1;
				getAdmissionsList(zzhzPage);
				break;

			default:
				break;
			}
		}
	}

}
