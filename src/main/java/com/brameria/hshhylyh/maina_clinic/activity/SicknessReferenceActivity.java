/*
 * Loads the reference entries for one SicknessIndex with a single request and shows them in a list
 * that has both pull gestures turned off. The index comes from the intent; its name is used as the
 * title and its id is sent in the request. A successful response replaces the adapter's data, and
 * any other outcome only shows a toast.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.SicknessReferenceAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessIndex;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessReference;
import com.brameria.hshhylyh.maina_clinic.response.SicknessReferenceResponse;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 疾病参考页面
 * 
 */
public class SicknessReferenceActivity extends BaseActivity {

	private XListView mXListView;
	private ArrayList<SicknessReference> mSicknessReferences;
	private SicknessReferenceAdapter mAdapter;

	private SicknessIndex mSicknessIndex;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sickness_reference);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The caller must put a SicknessIndex under "sickness_reference"; its name is read at once
		// for the title.
		mSicknessIndex = (SicknessIndex) getIntent().getSerializableExtra(
				"sickness_reference");
		showTitle(this, mSicknessIndex.name);
		mSicknessReferences = new ArrayList<SicknessReference>();
		mAdapter = new SicknessReferenceAdapter(SicknessReferenceActivity.this,
				mSicknessReferences);
	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_sickness_reference);
	}

	@Override
	public void dealLogicAfterInitView() {
		mXListView.setAdapter(mAdapter);
		// All data arrives in one request, so there is nothing to page or refresh.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(false);
		getSicknessReference();
	}

	/**
	 * 获取疾病参考列表
	 */
	private void getSicknessReference() {
		// This check returns before the progress dialog is shown, so there is no dialog to
		// dismiss.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		getNetWorkDate(
				RequestMaker.getInstance().getSicknessReferenceRequest(
						mSicknessIndex.id + ""),
				new HttpRequestAsyncTask.OnCompleteListener<SicknessReferenceResponse>() {

					@Override
					public void onComplete(SicknessReferenceResponse result,
							String msg) {
						dismissProgressDialog();
						if (result != null) {
							int code = result.code;
							switch (code) {
							case 0:
								// A null list in a success response leaves the adapter on its
								// initial empty list.
								if (result.mSicknessReferences != null) {
									mSicknessReferences = result.mSicknessReferences;
									mAdapter.setData(mSicknessReferences);
								}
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

	@Override
	public void onClickEvent(View v) {
	}

}
