/*
 * Lists the current account's messages page by page and opens each one either in a detail screen
 * or a web page. dealLogicBeforeInitView sets page 1, the adapter, the accumulator list and the
 * user before initView binds the list, and dealLogicAfterInitView fires the first request. Refresh
 * and load-more adjust pageNum and call getSysMeassage again. Its callback rebuilds the list from
 * temp, which holds every page loaded since the last page-1 response.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.maina_clinic.activity.SysMsgDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivity3;
import com.brameria.hshhylyh.maina_clinic.adapter.SysMessageAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.SysMessageBean;
import com.brameria.hshhylyh.maina_clinic.response.MySysMsgResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的消息
 * 
 */

public class SysMessageActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView sXListView;
	private SysMessageAdapter sysMessageAdapter;
	/**
	 * One-based page number; a value of 1 means the list is rebuilt from scratch.
	 */
	private int pageNum;
	private static final String PAGESIZE = "10";
	private UserInfo userInfo;
	/**
	 * Accumulates every page loaded since the last page-1 response, and is what the adapter
	 * finally shows.
	 */
	private List<SysMessageBean> temp;
	/**
	 * Set by the first load-more and never cleared here, so every later empty page on a page above
	 * 1 shows the no-more toast.
	 */
	private boolean isLoad;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sysmessage);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {

		pageNum = 1;
		sysMessageAdapter = new SysMessageAdapter(this);
		temp = new ArrayList<SysMessageBean>();
		userInfo = SoftApplication.softApplication.getUserInfo();
	}

	@Override
	public void initView() {

		((TextView) findViewById(R.id.tv_title)).setText("消息");
		sXListView = (XListView) findViewById(R.id.xLv_sysmessage);
		sXListView.setAdapter(sysMessageAdapter);
		sXListView.setXListViewListener(this);
		sXListView.setPullLoadEnable(false);
		sXListView.setPullRefreshEnable(true);
		// 点击事件
		sXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SysMessageBean sysMsg = (SysMessageBean) parent.getAdapter()
						.getItem(position);
				// totype must parse as a decimal integer, or Integer.parseInt throws. Only 4 opens
				// the web page; every other value, including the default, opens the detail screen.
				switch (Integer.parseInt(sysMsg.totype)) {
				case 0:
					jumpSysMsgDetail(sysMsg);
					break;
				case 1:
					jumpSysMsgDetail(sysMsg);
					break;
				case 2:
					jumpSysMsgDetail(sysMsg);
					break;
				case 3:
					jumpSysMsgDetail(sysMsg);
					break;
				case 4:
					jumpSysMsgWeb(sysMsg);
					break;
				default:
					jumpSysMsgDetail(sysMsg);
					break;
				}
			}

			private void jumpSysMsgWeb(SysMessageBean sysMsg) {
				if (StringUtil.isNotNull(sysMsg.url)) {
					String webInfo = sysMsg.url;
					WebActivity3.jumpWebActivity(SysMessageActivity.this,
							webInfo, true);
				}
			}

			private void jumpSysMsgDetail(SysMessageBean sysMsg) {
				if (StringUtil.isNotNull(sysMsg.id)) {
					Intent intent = new Intent();
					intent.putExtra("id", sysMsg.id);
					// Passes the account id read in dealLogicBeforeInitView, or the one re-read in
					// onActivityResult.
					intent.putExtra("accountId", userInfo.accountid);
					TurnToActivityUtils.turnToActivty(SysMessageActivity.this,
							intent, SysMsgDetailActivity.class);
				}
			}

		});

	}

	@Override
	public void dealLogicAfterInitView() {
		getSysMeassage();
	}

	/**
	 * 获取我的消息
	 */
	private void getSysMeassage() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMySysMsgRequest(
				userInfo.accountid, pageNum + "", PAGESIZE);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<MySysMsgResponse>() {

					@Override
					public void onComplete(MySysMsgResponse result,
							String resultString) {
						dismissProgressDialog();
						stopOnloadMoreOrOnRefresh();
						if (result != null && result.sysMsg != null) {
							// An empty page ends the callback early with the empty view. On page 1
							// both pulls are disabled; on later pages load-more is disabled only
							// once isLoad has been set.
							if (result.sysMsg.size() == 0) {
								if (pageNum == 1) {
									sXListView.setPullRefreshEnable(false);
									sXListView.setPullLoadEnable(false);
								} else {
									if (isLoad) {
										sXListView.setPullRefreshEnable(true);
										sXListView.setPullLoadEnable(false);
										showToast("没有更多的消息了");
									}
								}
								showEmputyView("目前还没有消息");
								return;
							}
							// Page 1 clears temp so older pages are dropped; the addAll below then
							// puts the fresh page back in.
							if (pageNum == 1) {
								temp.clear();
								sysMessageAdapter.setList(result.sysMsg);
								sysMessageAdapter.notifyDataSetChanged();
							}
							// A full page of 10 or more items keeps load-more on. For example,
							// page 1 with 10 items leaves it on with temp at 10; page 2 with 4
							// items turns it off, and temp holds 14.
							sXListView.setPullLoadEnable(result.sysMsg.size() >= Integer.parseInt(PAGESIZE));
							temp.addAll(result.sysMsg);
							sysMessageAdapter.setList(temp);
							sysMessageAdapter.notifyDataSetChanged();
						}
					}

				});
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		getSysMeassage();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		isLoad = true;
		getSysMeassage();
	}

	/**
	 * @description：刷新时间
	 **/
	public void stopOnloadMoreOrOnRefresh() {
		// Ends both pull animations, whichever one started the request, and stamps the current
		// time as the last refresh time.
		sXListView.stopLoadMore();
		sXListView.stopRefresh();
		sXListView.setRefreshTime(DateUtil
				.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-reads the user from the application whenever a started screen returns, so later
		// requests use the current account id.
		userInfo = SoftApplication.softApplication.getUserInfo();
	};
}
