package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.response.MySysMsgDetailResponse;
import com.brameria.hshhylyh.maina_clinic.response.MyUnReadSysMsgResponse;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * 系统消息详情
 * 
 * 
 */
public class SysMsgDetailActivity extends BaseActivity{
	private ImageView ivSysMsgImg;
	private TextView tvSysMsgDetailContent;
	private String id;
	private String accountid;
	private LinearLayout ll_sys_message_detail;
	protected TextView tv_message_time;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sysmessage_detail);
    	dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Message id and account id come from the caller's extras. Both go into the detail
		// request, and the account id also goes into the unread-count request.
		id = getIntent().getStringExtra("id");
		accountid = getIntent().getStringExtra("accountId");
	}

	@Override
	public void initView() {
		showTitle(this, "消息详情");
		dealBack(this);
		ivSysMsgImg = (ImageView) findViewById(R.id.iv_sysmsg_detailimg);
		tvSysMsgDetailContent = (TextView) findViewById(R.id.tv_sysmsg_detailcontent);
		ll_sys_message_detail = (LinearLayout) findViewById(R.id.ll_sys_message_detail);
		tv_message_time=(TextView) findViewById(R.id.tv_message_time);
	}

	@Override
	public void dealLogicAfterInitView() {
		getSysMsgDetail();
	}

	/**
	 * 获取系统消息详情
	 */
	private void getSysMsgDetail() {
		showProgressDialog();
		getNetWorkDate(
				RequestMaker.getInstance().getSysMsgDetailRequest(accountid,id),
				new HttpRequestAsyncTask.OnCompleteListener<MySysMsgDetailResponse>() {

					@Override
					public void onComplete(MySysMsgDetailResponse result,
							String msg) {
						dismissProgressDialog();
						if (result != null) {
							// The icon is loaded only when StringUtil.isNotNull accepts typeicon;
							// otherwise the image view keeps its layout default.
							if (StringUtil.isNotNull(result.sysMsg.typeicon)) {
								RoundBitmapUtil
										.getInstance()
										.displayImageByNo(
												result.sysMsg.typeicon,
												ivSysMsgImg,
												SysMsgDetailActivity.this);
							}
							// Concatenating with "" turns a null field into the text "null".
							tvSysMsgDetailContent
									.setText(""+result.sysMsg.content);
							tv_message_time.setText(""+result.sysMsg.createtime);
							ll_sys_message_detail.setVisibility(View.VISIBLE);
							// The unread count is requested only after the detail has loaded.
							getMyUnReadSysMsg();
						}
					}
				});
	}

	/**
	 * 更新未读消息数并发送广播
	 */
	private void getMyUnReadSysMsg() {
		getNetWorkDate(
				RequestMaker.getInstance().getMyUnReadSysMsgRequest(accountid),
				new HttpRequestAsyncTask.OnCompleteListener<MyUnReadSysMsgResponse>() {

					@Override
					public void onComplete(MyUnReadSysMsgResponse result, String msg) {
						// A null result leaves the stored unread count untouched and sends no
						// broadcast.
						if (result == null) {
							return;
						}
						// result.data must be a decimal integer string, or parseInt throws
						// NumberFormatException. The count is stored before the broadcast, so a
						// receiver reading it gets the new value.
						SharedPrefHelper.getInstance().setUnReadMessageCount2(Integer.parseInt(result.data));
						Intent intent = new Intent();
						intent.setAction("com.broadcast.boxin");
						sendBroadcast(intent);
					}
				});
	}
	@Override
	public void onClickEvent(View v) {
		
	}

}
