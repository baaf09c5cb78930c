/*
 * Shows the year's income for the logged-in nurse as an animated total above a list of
 * AnnualIncome entries, for the year passed in the "dayYear" extra. getAnnualIncome fetches the
 * whole list in one request with no paging, and both the first load and pull-to-refresh call it.
 * On success the response list replaces mAnnualIncomes. updateUI then sums its earnings into the
 * header counter, and the adapter is given the same list.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.AnnualIncomeAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.AnnualIncome;
import com.brameria.hshhylyh.maina_clinic.response.AnnualIncomeResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.RiseNumber.RiseNumberTextView;

import java.util.ArrayList;

public class AnnualIncomeActivity extends BaseActivity {
	private XListView mXListView;
	private ArrayList<AnnualIncome> mAnnualIncomes;
	private AnnualIncomeAdapter mAdapter;
	private LayoutInflater mInflater;
	private View mHeaderView;
	private RiseNumberTextView revenue;
	private String dayYear;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_annual_income);
		dealBack(this);
		showTitle(this, "年收入");
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// getExtras() must return a bundle here, so the caller has to pass extras containing
		// "dayYear".
		dayYear = intent.getExtras().getString("dayYear");
		mAnnualIncomes = new ArrayList<AnnualIncome>();
		mAdapter = new AnnualIncomeAdapter(this, mAnnualIncomes);
		mInflater = LayoutInflater.from(this);

	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_annualincome);
		// Inflated with no parent. It becomes the list header in dealLogicAfterInitView.
		mHeaderView = mInflater.inflate(R.layout.header_annualincome, null);
		revenue = (RiseNumberTextView) mHeaderView.findViewById(R.id.revenue);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The header is added before setAdapter, the order that older ListView versions require
		// for addHeaderView.
		mXListView.addHeaderView(mHeaderView);
		mXListView.setAdapter(mAdapter);
		// Load-more stays off because one request returns the whole year. A refresh simply repeats
		// that request.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getAnnualIncome();

			}

			@Override
			public void onLoadMore() {

			}
		});
		getAnnualIncome();
	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * 获取年收入接口
	 * */
	private void getAnnualIncome() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Only a nurse sets nurseid; doctorid is always null here.
		String nurseid = null;
		String doctorid = null;
		if (SoftApplication.softApplication.getAccountInfo().stafftype
				.equals("1005")) {
			Intent LoginActivityIntent = new Intent(AnnualIncomeActivity.this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");

			finish();
		} else if (SoftApplication.softApplication.getAccountInfo().stafftype
				.equals("1006")) {
			nurseid = SoftApplication.softApplication.getUserInfo().nurseid;
		}
		Request request = RequestMaker.getInstance().getAnnualIncomeRequest(
				SoftApplication.softApplication.getUserInfo().accountid, nurseid, doctorid, dayYear);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AnnualIncomeResponse>() {

			@Override
			public void onComplete(AnnualIncomeResponse result, String msg) {
				dismissProgressDialog();
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						mAnnualIncomes = result.mAnnualIncomes;
						updateUI();
						mAdapter.setData(mAnnualIncomes);
					} else {
						showToast(result.msg);
					}
				} else {
					showToast(R.string.server_error);
				}

			}
		});
	}

	/**
	 * 更新UI
	 */
	public void updateUI() {
		double income = 0;
		for (int i = 0; i < mAnnualIncomes.size(); i++) {
			// Entries whose earnings StringUtil.isNull rejects add nothing, and the rest are
			// parsed as doubles. Earnings of "120.5", an empty value and "80" total 200.5.
			if (StringUtil.isNull(mAnnualIncomes.get(i).earnings)) {
				income += 0;
			} else {
				income += Double.parseDouble(mAnnualIncomes.get(i).earnings);
			}
		}
		// The summed double is narrowed to float for RiseNumberTextView, which counts up to it
		// over 3000 ms.
		revenue.setDuration(3000);
		revenue.withNumber((float) income);
		revenue.start();
	}

	/**
	 * 停止加载数据
	 * */
	private void stopOnloadMoreOrOnRefresh() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
}
