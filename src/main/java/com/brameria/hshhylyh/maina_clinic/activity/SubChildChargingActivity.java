/*
 * Shows the content of one teaching entry. It requests page 1 (page size 20) of the entries under
 * the Teach passed in the intent, then writes the first returned entry's catalog and content into
 * two text views. The rest of the page is not displayed. The text views are looked up right after
 * the layout is set, because initView does nothing.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;
import com.brameria.hshhylyh.maina_clinic.response.TeachResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

/**
 * 临床教学内容页面
 * 
 */
public class SubChildChargingActivity extends BaseActivity {

	private ArrayList<Teach> mTeachs;

	private Teach mTeach;

	private int mPage = 1;
	private TextView tvb_title;
	private TextView tv_content;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_subchild_charging);
		// The views are found here, right after setContentView, so they exist before the request
		// callback writes to them.
		tvb_title = (TextView) findViewById(R.id.tvb_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mTeach = (Teach) getIntent().getSerializableExtra("teach");
		// The intent must carry a Teach under "teach"; its id keys the request.
		showTitle(this, StringUtil.transferNullToBlank(mTeach.catalog));
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		showProgressDialog();
		// mPage is never changed, so only page 1 is ever requested.
		getTeach(mPage);
	}

	/**
	 * 获取子目录内容，显示第一条
	 * 
	 * @param page
	 */
	private void getTeach(final int page) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			dismissProgressDialog();
			showToast(R.string.network_is_not_available);
			return;
		}
		getNetWorkDate(
				RequestMaker.getInstance().getTeachRequest(page + "", "20",
						mTeach.id),
				new HttpRequestAsyncTask.OnCompleteListener<TeachResponse>() {

					@Override
					public void onComplete(TeachResponse result, String msg) {
						dismissProgressDialog();
						if (result != null) {
							int code = result.code;
							switch (code) {
							case 0:
								// Only element 0 is shown; an empty or null list leaves the text
								// views as the layout defines them.
								if (result.mTeachs != null) {
									mTeachs = result.mTeachs;
									if (mTeachs.size() > 0) {
										tvb_title.setText(mTeachs.get(0).catalog);
										tv_content.setText(mTeachs.get(0).content);
									}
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
