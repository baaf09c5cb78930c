/*
 * Shows a declaration text fetched from the server by the "declareid" intent extra. The id is read
 * before the views are set up. In initView it picks the title: "122" gives statement_title, and
 * any other value gives the cooperation agreement title. The same id is then sent through
 * getDeclareRequest, and the response's statement content fills the text view.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maind_manage.response.StatementResponse;
import com.brameria.hshhylyh.util.NetUtil;

/**
 * 声明界面
 * 
 */
public class StatementActivity extends BaseActivity {

	private TextView mStatementTv;
	private String declareid;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_statement);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		declareid = intent.getStringExtra("declareid");
	}

	@Override
	public void initView() {
		mStatementTv = (TextView) findViewById(R.id.tv_statement);
		if(declareid.equals("122"))
			showTitle(this, R.string.statement_title);
		else
			showTitle(this,"护士工作室合作协议");
	}

	@Override
	public void dealLogicAfterInitView() {
		getStatement(declareid);
	}

	@Override
	public void onClickEvent(View v) {

	}

	private void getStatement(String declareid) {
		// Without a network it returns before showing the progress dialog, so the text stays as
		// laid out.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			this.showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getDeclareRequest(declareid),
				new HttpRequestAsyncTask.OnCompleteListener<StatementResponse>() {

					@Override
					public void onComplete(StatementResponse result,
							String resultStr) {
						dismissProgressDialog();
						if (result != null) {
							if (result.code == 0) {
								// The text is set only when both statement and content are
								// present. A code-0 response without them changes nothing and
								// shows no message.
								if (result != null && result.statement != null) {
									if (result.statement.content != null) {
										mStatementTv
												.setText(result.statement.content);

									}
								}
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.toast_statement_get_error);
						}
					}
				});
	}
}
