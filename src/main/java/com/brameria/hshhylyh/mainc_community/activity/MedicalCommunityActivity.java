/*
 * Entry screen for the medical community section. setContentLayout sets the layout, the back
 * handling and the title. initView attaches click listeners to the search-patient and hot-topic
 * items. Clicks are routed by view id through clickWhich.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

/**
 * 医疗社区
 *
 */
public class MedicalCommunityActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_medical_community);
		dealBack(this);
		showTitle(this, R.string.medicalcommunity_title);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		findViewById(R.id.tv_search_patient).setOnClickListener(this);
		findViewById(R.id.tv_hot_topic).setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		clickWhich(view.getId());
	}

	/**
	 * Maps a clicked view id to a screen; ids with no case here do nothing.
	 */
	private void clickWhich(int id) {
		switch (id) {
		case R.id.tv_search_patient:
			Intent toSearchPatientIntent = new Intent(this, SearchPatientActivity.class);
			startActivity(toSearchPatientIntent);
			break;

		default:
			break;
		}
	}
}
