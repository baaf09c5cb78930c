/*
 * Shows a paged list of replies for the topic whose id arrives in the intent extra "id". initView
 * wires up the list and immediately requests the first page. Pull-to-refresh and load-more call
 * getReply again with a type flag, and the shared callback either replaces or appends the
 * adapter's data. The page field is shared between the listener and the requests, so it must
 * always hold the page about to be fetched.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.mainc_community.adapter.HuifuSubjectAdapter;
import com.brameria.hshhylyh.mainc_community.response.GetCommentResponse;

public class SubjectHuiFuActivity extends BaseActivity {
	private HuifuSubjectAdapter mHuifuSubjectAdapter;
	String id;
	UserInfo userInfo;
	XListView xListView;
	/**
	 * Zero-based page index sent to the server; the first load and every refresh use 0.
	 */
	private int page = 0;
	/**
	 * Page size sent with each request; the callback's fixed threshold of 10 matches it.
	 */
	private String count = "10";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_subject_huifu);
	}

	@Override
	public void dealLogicBeforeInitView() {
		id = getIntent().getStringExtra("id");
	}

	@Override
	public void initView() {
		showTitle(SubjectHuiFuActivity.this, "回复详情");
		LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		mHuifuSubjectAdapter = new HuifuSubjectAdapter(this);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setAdapter(mHuifuSubjectAdapter);
		// Type 1 marks the initial load. Like refresh (type 2) it replaces the list, while
		// load-more (type 3) appends to it.
		getReply(1, id, page + "", count);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				getReply(2, id, page + "", count);
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the first load-more asks the server for page
				// 1.
				page++;
				getReply(3, id, page + "", count);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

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

	public void getReply(final int type, String topicid, String page,
			String count) {
		com.brameria.hshhylyh.framework.network.Request request = RequestMaker
				.getInstance().getReplyRequest(topicid, page, count);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<GetCommentResponse>() {

					@Override
					public void onComplete(GetCommentResponse result,
							String resultString) {
						dismissProgressDialog();
						xListView.stopRefresh();
						xListView.stopLoadMore();
						if (result != null) {
							if (result.code == 0) {
								// Fewer than 10 results means the last page was reached, so
								// load-more is switched off; a full page turns it back on. For
								// example, 10 results then 3 results leave it enabled, then
								// disabled.
								if (result.pingLunlistBean.size() < 10) {
									xListView.setPullLoadEnable(false);
								} else if (result.pingLunlistBean.size() == 0) {
									showToast("没有更多数据");
								} else {
									xListView.setPullLoadEnable(true);
								}
								switch (type) {
								case 1:
								case 2:
									mHuifuSubjectAdapter
											.setSubjectlis(result.pingLunlistBean);
									break;
								case 3:
									// Appends in place to the list the adapter already holds;
									// notifyDataSetChanged below makes the new rows appear.
									mHuifuSubjectAdapter.getSubjectlis().addAll(
											result.pingLunlistBean);
									break;
								default:
									break;
								}
								mHuifuSubjectAdapter.notifyDataSetChanged();
							} else {
								showToast(result.msg);
							}

						}
					}

				});
	}
}
