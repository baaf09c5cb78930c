/*
 * Shows one schedule entry passed in the launching intent and lets the user delete it. The theme,
 * times and place are filled from the entry. The category label is chosen by comparing the entry's
 * catalog against two values held by the application. A successful delete returns RESULT_OK with a
 * "which" flag of 2 before closing.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.widget.CommonTopBar;

/**
 * 日程详情
 */
public class RiChenDetialActivity extends BaseActivity {
	private String selectDate;
	private MineSchedule mMineSchedule;
	private CommonTopBar commonTopBar;
	private EditText et_theme;
	private EditText mBegintimeTv, mEndtimeTv;
	private EditText mClinicEt;
	private TextView mThemeTv;
	private TextView mDeleteTv;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_richen_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// getExtras() must be non-null, so the launcher has to put the "mineSchedule" extra.
		mMineSchedule = (MineSchedule) getIntent().getExtras().getSerializable("mineSchedule");
	}

	@Override
	public void initView() {
		commonTopBar = (CommonTopBar) findViewById(R.id.commonTopBar);
		mBegintimeTv = (EditText) findViewById(R.id.tv_begintime);
		mEndtimeTv = (EditText) findViewById(R.id.tv_endtime);
		// These early values are replaced by the entry's begin and end times in
		// dealLogicAfterInitView.
		mBegintimeTv.setText(selectDate);
		mEndtimeTv.setText(selectDate);
		mClinicEt = (EditText) findViewById(R.id.et_clinic);

		et_theme = (EditText) findViewById(R.id.et_theme);
		mThemeTv = (TextView) findViewById(R.id.tv_theme);
		mDeleteTv = (TextView) findViewById(R.id.tv_delete);
	}

	@Override
	public void dealLogicAfterInitView() {
		commonTopBar.setTitle(StringUtil.getIdString(R.string.richengxiangqing));
		commonTopBar.setRightToGone(false, false);
		mDeleteTv.setOnClickListener(this);
		et_theme.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank(mMineSchedule.theme));
		mBegintimeTv.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank(mMineSchedule.begintime));
		mEndtimeTv.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank(mMineSchedule.endtime));
		// The catalog is matched against the application's counts for keys "39" and "40", giving
		// meeting or course; every other value is labelled as an appointment.
		if (mMineSchedule.catalog == Integer.parseInt(softApplication.getCount("39"))) {
			mThemeTv.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank("会议"));
		} else if (mMineSchedule.catalog == Integer.parseInt(softApplication.getCount("40"))) {
			mThemeTv.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank("课程"));
		} else {
			mThemeTv.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank("预约"));
		}

		mClinicEt.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank(mMineSchedule.position));
	}

	@Override
	public void onClickEvent(View v) {
		clickedWhich(v.getId());
	}

	private void clickedWhich(int viewId) {
		switch (viewId) {
		case R.id.tv_delete:
			delAgenda();
			break;
		}
	}

	/**
	 * 删除日程
	 */
	private void delAgenda() {
		// The numeric id is turned into a string by concatenating it with an empty string.
		Request request = RequestMaker.getInstance().getDelAgendaRequest(mMineSchedule.id + "");
		showProgressDialog();
		this.getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				// A null result shows the generic delete-failure message; a non-zero code shows
				// the server's own message; both keep the screen open.
				if (result != null) {
					if (result.code == 0) {
						showToast(R.string.deletesuccessed);
						Intent intent = new Intent();
						// The caller reads "which" = 2 to tell a deletion from other results.
						intent.putExtra("which", 2);// 删除标识
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast(R.string.deletefailure);
				}
			}
		});

	}

}
