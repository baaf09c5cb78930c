/*
 * Shows health knowledge categories in a grid, loaded once after the views are built. A tapped
 * category opens HealthKnowledgeContentListActivity with request code 1001. When that screen
 * answers 1002, this one passes its data up to its own caller as 1003 and closes, so a chosen item
 * travels back two levels.
 */
package com.brameria.hshhylyh.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.im.adapter.HealthKnowlegeAdapter;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeBean;
import com.brameria.hshhylyh.im.response.HealthKnowledgeResponse;
import com.brameria.hshhylyh.widget.MyGridView;

import java.util.List;

/**
 * 健康知识
 */
public class HealthKnowledgeActivity extends BaseActivity {
	private MyGridView mgv_health_content;
	private HealthKnowlegeAdapter healthKnowlegeAdapter;
	/**
	 * Holds the list from the last successful response, the same list given to the adapter.
	 */
	public List<HealthKnowledgeBean> healthList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_health_knowledge);
	}

	@Override
	public void initView() {
		showTitle(this, "健康知识");
		dealBack(this);

		mgv_health_content = (MyGridView) findViewById(R.id.mgv_health_content);
		// Built empty and attached to the grid only inside the load callback, so until then the
		// grid has no adapter and cannot be tapped.
		healthKnowlegeAdapter = new HealthKnowlegeAdapter(this);
		mgv_health_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HealthKnowledgeBean healthKnowledgeBean = (HealthKnowledgeBean) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent(HealthKnowledgeActivity.this,
						HealthKnowledgeContentListActivity.class);
				intent.putExtra("title", healthKnowledgeBean.name);
				intent.putExtra("id", healthKnowledgeBean.id);

				// Request code 1001 is the one onActivityResult checks for.
				startActivityForResult(intent, 1001);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the pair 1001/1002 is handled; a back press from the list screen leaves this screen
		// open. For example, send tapped in the list screen gives 1002, then setResult(1003, same
		// intent) and finish.
		if (resultCode == 1002 && requestCode == 1001) {
			setResult(1003, data);
			finish();
		}
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		getHealthKnowledge();
	}

	@Override
	public void onClickEvent(View v) {
	}

	/**
	 * 获取健康知识
	 **/
	private void getHealthKnowledge() {
		Request healthKnowledgeRequest = RequestMaker.getInstance()
				.getHealthKnowledgeRequest();
		getNetWorkDate(healthKnowledgeRequest,
				new HttpRequestAsyncTask.OnCompleteListener<HealthKnowledgeResponse>() {

					@Override
					public void onComplete(HealthKnowledgeResponse result,
							String msg) {
						// A null result or a non-zero code leaves the grid empty and shows no
						// message.
						if (result != null && result.code == 0) {
							healthList = result.healthList;
							healthKnowlegeAdapter.setItemList(healthList);
							mgv_health_content
									.setAdapter(healthKnowlegeAdapter);
						}
					}
				});
	}

}
