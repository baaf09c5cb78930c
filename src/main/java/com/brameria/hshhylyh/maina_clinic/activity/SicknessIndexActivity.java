/*
 * Lists the diagnosis entries of one disease catalog, twenty per page, with pull-to-refresh and
 * pull-up loading. The catalog comes from the launching intent and also gives the title. Each
 * request asks for one page. The callback either replaces the list for page 1 or appends for later
 * pages, then hands the list to the adapter. The filter string is never assigned here, so the same
 * value goes with every request.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.SicknessIndexAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessCatalog;
import com.brameria.hshhylyh.maina_clinic.bean.SicknessIndex;
import com.brameria.hshhylyh.maina_clinic.response.SicknessIndexResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 会诊、转诊疾病搜索索引
 */
public class SicknessIndexActivity extends BaseActivity implements XListView.IXListViewListener
{
	private ArrayList<SicknessIndex> mSicknessIndexs;
	private XListView mXListView;
	private SicknessIndexAdapter mSicknessIndexAdapter;
	private SicknessCatalog mSicknessCatalog;
	private String mFilterString;
	/**
	 * One-based page index; reset to 1 on refresh and set to the loaded page after each successful request.
	 */
	private int sicknessPage = 1;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_sickness_index);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		mSicknessCatalog = (SicknessCatalog) getIntent().getSerializableExtra("sickness_catalog");
		showTitle(this, mSicknessCatalog.name);
		mSicknessIndexs = new ArrayList<SicknessIndex>();
		// The adapter starts with the empty list; later results are pushed to it through setData.
		mSicknessIndexAdapter = new SicknessIndexAdapter(this, mSicknessIndexs);
	}

	@Override
	public void initView()
	{
		mXListView = (XListView) findViewById(R.id.lv_sickness_index);
	}

	@Override
	public void dealLogicAfterInitView()
	{
		mXListView.setAdapter(mSicknessIndexAdapter);
		mXListView.setXListViewListener(this);
		// Pull-up starts enabled and is then turned on or off after each load according to how
		// many items arrived.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				SicknessIndex item = mSicknessIndexs.get(position - 1);
			}
		});

		getSicknessIndex(sicknessPage, mFilterString);
	}

	@Override
	public void onClickEvent(View v)
	{

	}

	/**
	 * 会诊、转诊 获取诊断索引集合
	 * 
	 * @param page
	 * @param filter
	 */
	private void getSicknessIndex(int page, String filter)
	{
		// Offline, the pull indicators are still stopped so the list does not stay in its loading
		// state.
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			return;
		}
		showProgressDialog();
		// The page size "20" here must match the 20 in the end-of-data check in the callback.
		Request request = RequestMaker.getInstance().getHisSsicknessIndexRequest(mSicknessCatalog.id + "",
				page + "", "20", filter);
		this.getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SicknessIndexResponse>()
		{

			@Override
			public void onComplete(SicknessIndexResponse result, String resultString)
			{
				dismissProgressDialog();
				// Indicators are stopped before the result is examined, so they end on success,
				// error and null alike.
				stopOnloadMoreOrOnRefresh();
				if (result != null)
				{
					if (result.code == 0)
					{// 成功
						ArrayList<SicknessIndex> SicknessIndexs = result.mSicknessIndexs;
						// The page is recorded only on success, so a failed load-more retries the
						// same page number next time.
						sicknessPage = page;
						// Fewer than 20 items marks the last page: page 3 returning 12 items turns
						// pull-up off, while exactly 20 keeps it on even if nothing follows.
						if (SicknessIndexs == null || SicknessIndexs.size() < 20)
						{// 取完了
							
							mXListView.setPullLoadEnable(false);
						}
						else
						{
							mXListView.setPullLoadEnable(true);
						}
						if (page == 1)
						{
							// Page 1 takes the response's list itself as the backing list; later
							// pages append to the existing one.
							mSicknessIndexs = SicknessIndexs;
						}
						else
						{
							mSicknessIndexs.addAll(SicknessIndexs);
						}
						mSicknessIndexAdapter.setData(mSicknessIndexs);
					}
					else
					{
						showToast(result.msg);
					}
				}
				else
				{
					showToast(R.string.server_error);
				}
			}
		});
	}
	/**
	 * Listveiw加载完成数据后刷新
	 */
	private void stopOnloadMoreOrOnRefresh()
	{
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		// The refresh time shown is the moment this load ended, formatted from the current
		// milliseconds.
		mXListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
	/**
	 *下拉刷新
	 * */
	@Override
	public void onRefresh()
	{
		// Refresh resets to page 1 so the callback replaces the list instead of appending.
		sicknessPage = 1;
		getSicknessIndex(sicknessPage, mFilterString);
	}
	/**上拉加载
	 * 
	 */
	@Override
	public void onLoadMore()
	{
		// Asks for the page after the last loaded one; sicknessPage itself only advances when that
		// request succeeds.
		getSicknessIndex(sicknessPage + 1, mFilterString);
	}
}
