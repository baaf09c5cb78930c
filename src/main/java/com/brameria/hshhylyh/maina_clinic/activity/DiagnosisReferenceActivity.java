/*
 * Shows the diagnosis references for one diagnosis index, which the caller passes in the intent.
 * Before the views exist, the index is read, the title is set and the adapter is built over an
 * empty list. Once the list view is found, it gets that adapter with both pull gestures off, and a
 * single request fills it. Nothing here reloads the data after that.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.DiagnosisReferenceAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex;
import com.brameria.hshhylyh.maina_clinic.bean.DiagnosisReference;
import com.brameria.hshhylyh.maina_clinic.response.DiagnosisReferenceResponse;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 医生诊断参考界面
 */
public class DiagnosisReferenceActivity extends BaseActivity {

	private XListView mXListView;
	private DiagnosisReferenceAdapter mAdapter;
	private DiagnosisIndex mDiagnosisIndex;
	private ArrayList<DiagnosisReference> mDiagnosisReferences;

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_diagnosis_reference);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The caller must put a DiagnosisIndex under "diagnosis_index". Its name becomes the title
		// and its id becomes the request parameter.
		mDiagnosisIndex = (DiagnosisIndex) getIntent().getSerializableExtra("diagnosis_index");
		mDiagnosisReferences = new ArrayList<DiagnosisReference>();
		showTitle(this, mDiagnosisIndex.name);

		mAdapter = new DiagnosisReferenceAdapter(this, mDiagnosisReferences);
	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_diagnosis_reference);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Needs mAdapter from dealLogicBeforeInitView and mXListView from initView to be set
		// already.
		mXListView.setAdapter(mAdapter);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(false);
		getDiagnosisReference();
	}

	// 获得疾病索引引用数据
	private void getDiagnosisReference() {
		// With no network, a toast is shown and the method returns before any progress dialog
		// opens, so the list stays empty.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getHisDiagnosisIndexRequest(mDiagnosisIndex.id + ""),
				new HttpRequestAsyncTask.OnCompleteListener<DiagnosisReferenceResponse>() {

					@Override
					public void onComplete(DiagnosisReferenceResponse result, String resultString) {
						dismissProgressDialog();
						// A null response shows the server error. A nonzero code shows the
						// server's own message. Code 0 with a null list keeps the current list
						// unchanged.
						if (result != null) {
							if (result.code == 0) {
								if (result.mDiagnosisReferences != null) {
									mDiagnosisReferences = result.mDiagnosisReferences;
									mAdapter.setData(mDiagnosisReferences);
								}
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
