/*
 * Loads one topic, identified by the intent extra "id", and shows its name and content.
 * dealLogicAfterInitView starts the request after initView has found both text views. The network
 * callback hands the topic to mHandler, whose message 0 fills in those views.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.bean.TopicInfo;
import com.brameria.hshhylyh.mainc_community.response.GetTopicInfoResponse;
import com.brameria.hshhylyh.util.NetUtil;

public class TopicInfoActivity extends BaseActivity {
	private TextView topicinfo_name;
	private TextView topicinfo_details;

	/**
	 * Replaced by the intent extra in dealLogicBeforeInitView, before the request is built.
	 */
	private String id = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.topicinfo);
	}

	@Override
	public void dealLogicBeforeInitView() {
		id = getIntent().getStringExtra("id");
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.ll_right).setOnClickListener(this);
		findViewById(R.id.ll_left).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_right).setVisibility(View.GONE);
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.GONE);
		showTitle(TopicInfoActivity.this, "话题详情");

		topicinfo_name = (TextView) findViewById(R.id.topicinfo_name);
		topicinfo_details = (TextView) findViewById(R.id.topicinfo_details);
	}

	@Override
	public void dealLogicAfterInitView() {
		getTopicInfo();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Created as a field while the activity is constructed, so it uses the looper of the
	 * constructing thread, and handleMessage updates the views on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				TopicInfo info = (TopicInfo) msg.obj;
				// 展示数据
				topicinfo_name.setText("话题名称：" + info.getName());
				topicinfo_details.setText("话题内容：\r\n" + info.getContent());

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 获取话题详情
	 */
	private void getTopicInfo() {
		// Without a network a toast is shown and no request is made, so the views keep their
		// layout text.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Fixed request parameters; only id and the account id vary between calls.
			String followtype = "1038";
			String accountid = softApplication.getUserInfo().accountid;
			String type = "2";

			Request request = RequestMaker.getInstance().GetTopicInfoRequest(
					accountid, type, id, followtype);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<GetTopicInfoResponse>() {
						@Override
						public void onComplete(GetTopicInfoResponse result,
								String resultString) {
							if (result != null) {
								// A non-zero code is silently ignored; only a missing result shows
								// a toast.
								if (result.code == 0) {
									TopicInfo info = result.topicinfo;
									// 发送消息
									mHandler.obtainMessage(0, info)
											.sendToTarget();
								}
							} else {
								showToast("未获取内容");
							}
						}
					});
		}
	}
}
