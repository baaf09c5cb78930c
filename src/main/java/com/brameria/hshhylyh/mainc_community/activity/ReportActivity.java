/*
 * Lets the user report the phone number passed in the starting intent. It reads a typed reason and
 * checks that it is not empty and that the network is up. It then sends one report request tagged
 * with the user's customer id and closes when the server answers with code 0. A progress dialog
 * covers the wait and is dismissed on every reply, null or not.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.response.ReportResponse;
import com.brameria.hshhylyh.util.NetUtil;

public class ReportActivity extends BaseActivity
{
	/**
	 * Target of the report, taken from the "phone" extra; it is null if the intent does not carry
	 * it.
	 */
	private String phone;
	private EditText et_reason;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_report);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	public void initView()
	{
		setMyTitle(this, true, true, true, false, 0, null, "举报", "提交", 0);
		et_reason = (EditText) findViewById(R.id.report_text);
		dealBack(this);
		// The title's right-side area acts as the submit button and routes taps to onClickEvent.
		findViewById(R.id.ll_right).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView()
	{
	}

	@Override
	public void onClickEvent(View v)
	{
		if (v.getId() == R.id.ll_right)
		{
			report();
		}
	}

	private void report()
	{
		// Trimming makes a reason of only spaces count as empty, so it is refused.
		String reason = et_reason.getText().toString().trim();
		if (TextUtils.isEmpty(reason))
		{
			showToast("请您输入举报理由！");
			return;
		}
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().reportRequest(softApplication.getUserInfo().customerid, phone, reason), new HttpRequestAsyncTask.OnCompleteListener<ReportResponse>()
		{
			@Override
			public void onComplete(ReportResponse result, String resultString)
			{
				dismissProgressDialog();
				// A null result means no usable reply. A non-zero code shows the server's own
				// message and keeps the screen open for another try.
				if (result != null)
				{
					if (result.code == 0)
					{
						showToast("举报成功");
						finish();
					}
					else
					{
						showToast(result.msg);
					}
				}
				else
				{
					showToast("举报失败，请检查网络状态！");
				}
			}
		});
	}
}
