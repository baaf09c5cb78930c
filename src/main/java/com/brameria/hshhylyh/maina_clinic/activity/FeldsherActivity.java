/*
 * Shows two server-paged catalog lists on one screen, the diagnosis catalog and the sickness
 * catalog, switched by a radio group. Only one list is visible at a time, and selectedWhich
 * records which one. Pull-to-refresh and load-more act only on the visible list, using that list's
 * page counter and the shared filter. Pages are fetched 20 rows at a time. The diagnosis list
 * loads as soon as the views are set up, while the sickness list loads only the first time its tab
 * is chosen. Tapping a row opens a detail screen for that item.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.DiagnosisCatalogAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.SicknesscatalogAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisCatalog;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessCatalog;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisCatalogResponse;
import com.brameria.hshhylyh.maina_clinic.response.SicknessCatalogResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 引用界面
 */
public class FeldsherActivity extends BaseActivity implements XListView.IXListViewListener {
	private RadioGroup mRadioGroup;
	private RadioButton rb_hisSsicknesscatalog;
	private XListView mDiagnosiscatalogLv;
	private XListView mSicknesscatalogLv;
	private DiagnosisCatalogAdapter mDiagnosisCatalogAdapter;
	private ArrayList<DiagnosisCatalog> mDiagnosisCatalogs;
	private SicknesscatalogAdapter mSicknesscatalogAdapter;
	private ArrayList<SicknessCatalog> mSicknessCatalogs;
	/**
	 * Starts at 1 because page 1 of the diagnosis list is requested during setup.
	 */
	private int diagnosisPage = 1;
	/**
	 * A value of 0 means the sickness list has not been loaded yet, and selectWhich checks for
	 * this.
	 */
	private int sicknessPage =0;
	private ImageView imageView_histroy;
	private ImageView imageView_yaoping;
	private String mFilterString = "";
	private int selectedWhich = 1;			//1文献 2药品

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_feldsher);
		dealBack(this);
		showTitle(this, R.string.feldsher_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mDiagnosisCatalogs = new ArrayList<DiagnosisCatalog>();
		mSicknessCatalogs = new ArrayList<SicknessCatalog>();
		mDiagnosisCatalogAdapter = new DiagnosisCatalogAdapter(this, mDiagnosisCatalogs);
		mSicknesscatalogAdapter = new SicknesscatalogAdapter(this, mSicknessCatalogs);
		// These two lookups rely on the content view from setContentLayout already being set.
		imageView_histroy = (ImageView) findViewById(R.id.imageView_histroy);
		imageView_yaoping = (ImageView) findViewById(R.id.imageView_yaoping);
	}

	@Override
	public void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_feldsher);
		rb_hisSsicknesscatalog = (RadioButton) findViewById(R.id.rb_hisSsicknesscatalog);
		mDiagnosiscatalogLv = (XListView) findViewById(R.id.lv_hisdiagnosiscatalog);
		mSicknesscatalogLv = (XListView) findViewById(R.id.lv_hisSsicknesscatalog);
	}

	@Override
	public void dealLogicAfterInitView() {
		mDiagnosiscatalogLv.setAdapter(mDiagnosisCatalogAdapter);
		mDiagnosiscatalogLv.setXListViewListener(this);
		mDiagnosiscatalogLv.setPullLoadEnable(true);
		mDiagnosiscatalogLv.setPullRefreshEnable(true);
		mSicknesscatalogLv.setAdapter(mSicknesscatalogAdapter);
		mSicknesscatalogLv.setXListViewListener(this);
		mSicknesscatalogLv.setPullLoadEnable(true);                 
		mSicknesscatalogLv.setPullRefreshEnable(true);
		// The button is checked before the listener is attached, so selectWhich does not run for
		// this first state. The first load comes from the getDiagnosisCatalog call at the end of
		// this method.
		rb_hisSsicknesscatalog.setChecked(true);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectWhich(checkedId);
			}
		});

		mDiagnosiscatalogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is shifted down by one to skip the list's header row at position 0.
				DiagnosisCatalog diagnosisCatalog = mDiagnosisCatalogs.get(position-1);
				Intent intent = new Intent(FeldsherActivity.this,DiagnosisCatalogActivity.class);
				intent.putExtra("diagnosis_catalog",diagnosisCatalog);
				startActivity(intent);
			}
		});
		
		mSicknesscatalogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SicknessCatalog sicknessCatalog = mSicknessCatalogs.get(position-1);
				Intent intent = new Intent(FeldsherActivity.this,SicknessCatalogActivity.class);
				intent.putExtra("sickness_catalog",sicknessCatalog);
				startActivity(intent);
			}
		});
		getDiagnosisCatalog(diagnosisPage, mFilterString);
	}
	
	private void selectWhich(int checkId) {
		// Both icons are hidden first, and then only the selected tab's icon is shown again.
		imageView_histroy.setVisibility(View.INVISIBLE);
		imageView_yaoping.setVisibility(View.INVISIBLE);
		switch (checkId) {
		// Checking this button shows the diagnosis list, not the sickness list.
		case R.id.rb_hisSsicknesscatalog:
			mDiagnosiscatalogLv.setVisibility(View.VISIBLE);
			mSicknesscatalogLv.setVisibility(View.GONE);
			imageView_histroy.setVisibility(View.VISIBLE);
			selectedWhich = 1;
			break;
		case R.id.rb_hisdiagnosiscatalog:
			mDiagnosiscatalogLv.setVisibility(View.GONE);
			mSicknesscatalogLv.setVisibility(View.VISIBLE);
			imageView_yaoping.setVisibility(View.VISIBLE);
			selectedWhich = 2;
			// 第一次切换时才加载
			if(sicknessPage == 0){
				sicknessPage = 1;
				getSicknesscatalog(sicknessPage, mFilterString);
			}
			break;
		default:
			break;
		}
	}
	

	// 获得文献列表
	private void getDiagnosisCatalog(final int page, String filter) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			// This rolls back the page that the caller just advanced, so the next attempt asks for
			// the same page. For example, load-more moves the page from 2 to 3, going offline sets
			// it back to 2, and the next load-more requests page 3 again.
			diagnosisPage = page - 1;
			stopOnloadMoreOrOnRefresh();
			return;
		}
		
		// The page number and the page size of 20 are sent as strings. The first argument is
		// passed as null.
		getNetWorkDate(RequestMaker.getInstance().getHisDiagnosisCatalogRequest(null, page + "",20 + "",filter),
				new HttpRequestAsyncTask.OnCompleteListener<DiagnosisCatalogResponse>() {

					@Override
					public void onComplete(DiagnosisCatalogResponse result, String resultString) {
						// Both lists' pull indicators are stopped on every response, including
						// null responses and error codes.
						stopOnloadMoreOrOnRefresh();
						if (result != null) {
							if (result.code == 0) {
								// A full page of 20 rows means more may follow, so load-more stays
								// on. For example, 20 rows keeps it enabled, while 13 rows or a
								// null list turns it off.
								if (result.diagnosisCatalogs != null && result.diagnosisCatalogs.size() >= 20) {
									mDiagnosiscatalogLv.setPullLoadEnable(true);
								} else {
									mDiagnosiscatalogLv.setPullLoadEnable(false);
								}
								if (page == 0) {
									mDiagnosisCatalogs = result.diagnosisCatalogs;
								} else if (result.diagnosisCatalogs != null) {
									// Each new page is appended to the list. onRefresh clears the
									// list first, so a refresh starts again from page 1.
									mDiagnosisCatalogs.addAll(result.diagnosisCatalogs);
								}
								mDiagnosisCatalogAdapter.setData(mDiagnosisCatalogs);
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.server_error);
						}
					}
				});
	}
	// 获得病症目录列表
	private void getSicknesscatalog(final int page, String filter) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			// Rolls back the sickness page the same way as the diagnosis list, so that page is
			// retried next time.
			sicknessPage = page - 1;
			stopOnloadMoreOrOnRefresh();
			return;
		}
		
		getNetWorkDate(RequestMaker.getInstance().getHisSsicknessCatalogRequest(null, page + "",20 + "",filter),
				new HttpRequestAsyncTask.OnCompleteListener<SicknessCatalogResponse>() {

					@Override
					public void onComplete(SicknessCatalogResponse result, String resultString) {
						stopOnloadMoreOrOnRefresh();
						if (result != null) {
							if (result.code == 0) {
								// Uses the same page size of 20 as the request, which decides
								// whether load-more stays enabled.
								if (result.sicknessCatalogs != null && result.sicknessCatalogs.size() >= 20) {
									mSicknesscatalogLv.setPullLoadEnable(true);
								} else {
									mSicknesscatalogLv.setPullLoadEnable(false);
								}
								if (page == 0) {
									mSicknessCatalogs = result.sicknessCatalogs;
								} else if (result.sicknessCatalogs != null) {
									mSicknessCatalogs.addAll(result.sicknessCatalogs);
								}
								mSicknesscatalogAdapter.setData(mSicknessCatalogs);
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
	 * Stops both lists' loading indicators, not just the visible one, and stamps both with the
	 * current time as their refresh time.
	 */
	private void stopOnloadMoreOrOnRefresh() {
			mDiagnosiscatalogLv.stopLoadMore();
			mDiagnosiscatalogLv.stopRefresh();
			mDiagnosiscatalogLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
			mSicknesscatalogLv.stopLoadMore();
			mSicknesscatalogLv.stopRefresh();
			mSicknesscatalogLv.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override  
	public void onRefresh() {
		// Only the visible list is reset. The page goes back to 1 and the list is cleared, so
		// stale rows do not sit in front of the new first page.
		if(selectedWhich == 1){
			diagnosisPage = 1;
			mDiagnosisCatalogs.clear();
			getDiagnosisCatalog(diagnosisPage, mFilterString);
		}else if(selectedWhich == 2){
			sicknessPage = 1;
			mSicknessCatalogs.clear();
			getSicknesscatalog(sicknessPage, mFilterString);
		}
	}

	@Override
	public void onLoadMore() {
		if(selectedWhich == 1){
			// The pre-increment advances the page before the request is made. For example, a
			// counter at 1 requests page 2.
			getDiagnosisCatalog(++diagnosisPage, mFilterString);
		}else if(selectedWhich == 2){
			getSicknesscatalog(++sicknessPage, mFilterString);
		}
	}
}
