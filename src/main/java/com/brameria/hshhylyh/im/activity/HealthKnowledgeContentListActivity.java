/*
 * Lists the items of one health knowledge category, whose title and id come from the launching
 * intent. The list request uses that id, and its response gives both the items and infourl, which
 * is kept as webInfo. Each item link is webInfo followed by the item id. Tapping an item opens
 * that link in a web page. The send button returns the marked item and its link to the caller with
 * result 1002.
 */
package com.brameria.hshhylyh.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;
import com.brameria.hshhylyh.im.response.HealthKnowledgeListResponse;
import com.brameria.hshhylyh.main.activity.WebActivityForHealthKnowledge;
import com.brameria.hshhylyh.maina_clinic.adapter.HealthKnowledgeListAdapter;

/**
 * 健康知识列表
 */
public class HealthKnowledgeContentListActivity extends BaseActivity {
	private ListView lv_server_list;
	private HealthKnowledgeListAdapter adapter;
	private TextView tv_send_message;
	private String title;
	private String id;
	/**
	 * Null until the list response succeeds, which is also when items first appear, so taps always
	 * come after it is set.
	 */
	private String webInfo;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_health_knowledge_list);

	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read before initView so showTitle has the title; a missing extra gives null.
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
	}

	@Override
	public void initView() {
		dealBack(this);
		showTitle(this, title);
		lv_server_list = (ListView) findViewById(R.id.lv_server_list);
		tv_send_message = (TextView) findViewById(R.id.tv_send_message);
		tv_send_message.setOnClickListener(this);
		adapter = new HealthKnowledgeListAdapter(this);
		lv_server_list.setAdapter(adapter);
		lv_server_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HealthKnowledgeListInfoBean bean = (HealthKnowledgeListInfoBean) parent
						.getAdapter().getItem(position);
				// The link is plain string concatenation: for webInfo "X" and id "12" the page
				// opened is "X12".
				WebActivityForHealthKnowledge.jumpWebActivity(
						HealthKnowledgeContentListActivity.this, webInfo
								+ bean.id, true, null, bean);

			}

		});
	}

	@Override
	public void dealLogicAfterInitView() {

		getHealthKnowledgeList(id);
	}

	/**
	 * Set by the scan in onClickEvent. Being a field, it keeps its last value across clicks.
	 */
	HealthKnowledgeListInfoBean sendBean;

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.tv_send_message) {
			// 取最后一个被选中（status 为 "1"）的条目
			for (int i = 0; i < adapter.getItemList().size(); i++) {
				// Later matches overwrite earlier ones, so if items 2 and 5 both have status "1",
				// item 5 is sent.
				if (adapter.getItemList().get(i).status.equals("1")) {
					sendBean = adapter.getItemList().get(i);
				}
			}
			if (sendBean != null) {
				Intent intent = new Intent();
				intent.putExtra("sendBean", sendBean);
				intent.putExtra("webInfo", webInfo+sendBean.id);
				// 1002 is the result HealthKnowledgeActivity waits for before forwarding the
				// intent upward.
				setResult(1002, intent);
				finish();
			} else {
				showToast("请选择要发送的内容");
			}

		}

	}

	private void getHealthKnowledgeList(String id) {
		Request healthKnowledgeListRequest = RequestMaker.getInstance()
				.getHealthKnowledgeListRequest(id);
		// The dialog is dismissed first in the callback, so every outcome closes it.
		showProgressDialog();
		getNetWorkDate(healthKnowledgeListRequest,
				new HttpRequestAsyncTask.OnCompleteListener<HealthKnowledgeListResponse>() {

					@Override
					public void onComplete(HealthKnowledgeListResponse result,
							String msg) {
						dismissProgressDialog();
						if (result != null) {
							if (result.code == 0) {
								// Setting the adapter again after setItemList makes the list
								// rebind to the new items.
								adapter.setItemList(result.teachsList);
								webInfo = result.infourl;
								lv_server_list.setAdapter(adapter);
							} else {
								showToast(result.msg);
							}

						} else {
							// A null result means the request brought back nothing usable, so a
							// generic server error is shown.
							showToast("服务器异常");
						}
					}
				});

	}

}
