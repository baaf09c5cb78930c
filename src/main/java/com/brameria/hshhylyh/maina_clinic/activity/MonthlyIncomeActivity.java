/*
 * Shows one month's income entries for the signed-in staff member in a refreshable list, with the
 * month's total animated in a header row. The month string arrives in the "dayYear" extra and is
 * sent unchanged with every request. Pull-to-refresh repeats the same request, and load-more is
 * disabled. On success the entries replace the current list, updateUI sums their earnings into the
 * header, and the adapter receives the new list.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.brameria.hshhylyh.maina_clinic.adapter.MonthlyIncomeAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MonthlyIncome;
import com.brameria.hshhylyh.maina_clinic.response.MonthlyIncomeResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.RiseNumber.RiseNumberTextView;

import java.util.ArrayList;

/**
 * 月收入界面
 */
public class MonthlyIncomeActivity extends BaseActivity {

	private XListView mXListView;
	private LayoutInflater mInflater;
	private MonthlyIncomeAdapter mAdapter;
	private ArrayList<MonthlyIncome> mMonthlyIncomes;

	private View mHeaderView;//listview头部的显示信息
	private String dayYear;//当前年月
	private RiseNumberTextView revenue;//收入

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_monthly_income);
		dealBack(this);
		showTitle(this, "月收入");
	}

	@Override
	public void dealLogicBeforeInitView() {
		Bundle bundle = getIntent().getExtras();
		// The month is read once here, so every refresh asks for the same month.
		dayYear = bundle.getString("dayYear");
		mMonthlyIncomes = new ArrayList<MonthlyIncome>();
		mAdapter = new MonthlyIncomeAdapter(this, mMonthlyIncomes);
		mInflater = LayoutInflater.from(this);
	}

	@Override
	public void initView() {
		mXListView = (XListView) findViewById(R.id.lv_monthlyincome);

		mHeaderView = mInflater.inflate(R.layout.header_monthlyincome, null);
		revenue = (RiseNumberTextView) mHeaderView.findViewById(R.id.revenue);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The header row is added before the adapter is set, so it sits above the income rows.
		mXListView.addHeaderView(mHeaderView);

		mXListView.setAdapter(mAdapter);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getMonthlyIncome();
			}

			@Override
			public void onLoadMore() {

			}
		});

		getMonthlyIncome();
	}

	@Override
	public void onClickEvent(View view) {

	}

	private void getMonthlyIncome() {

		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// doctorid is null on every path. nurseid is filled only when stafftype is "1006"; for
			// any other type both ids go out as null.
			String nurseid = null;
			String doctorid = null;

			// When stafftype is "1005", the activity opens the login screen, shows a message and
			// finishes without sending any request.
			if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) { // 医生
				Intent LoginActivityIntent = new Intent(this, LoginActivity.class);
				startActivity(LoginActivityIntent);
				showToast("您的身份是 医生，请您登陆医生端，谢谢！");
				finish();
			} else {
				if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1006")) { // 护士

					nurseid = SoftApplication.softApplication.getUserInfo().nurseid; // 护士登陆

				}

				Request request = RequestMaker.getInstance().getMonthlyIncomeRequest(
						SoftApplication.softApplication.getUserInfo().accountid, nurseid, doctorid, dayYear);

				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MonthlyIncomeResponse>() {

					@Override
					public void onComplete(MonthlyIncomeResponse result, String resultString) {

						dismissProgressDialog();
						// The refresh indicator is stopped before the result is checked, so it
						// also ends on a failure.
						stopOnloadMoreOrOnRefresh();
						if (result != null) {
							if (result.code == 0) {

								mMonthlyIncomes = result.mMonthlyIncomes;
								// updateUI reads the mMonthlyIncomes field, so it must run after
								// the field is reassigned on the previous line.
								updateUI(); //跟新UI 数据
								mAdapter.setData(mMonthlyIncomes);
							} else {
								showToast(result.msg);
							}
						} else {
							showToast(R.string.server_error);
						}

					}

				});
			}

		}

	}

	public void updateUI() {
		// Empty or null earnings add nothing to the total. For example, "120.5", null and "30"
		// give 150.5. A non-numeric string makes parseDouble throw.
		double fyTotal = 0; //总收入

		for (int i = 0; i < mMonthlyIncomes.size(); i++) {
			if (StringUtil.isNull(mMonthlyIncomes.get(i).earnings)) {
				fyTotal = fyTotal + 0.0;
			} else {
				fyTotal = fyTotal + Double.parseDouble(mMonthlyIncomes.get(i).earnings);
			}
		}

		revenue.setDuration(3000); //设置动画3秒
		// The sum is narrowed to float for the animated counter, so very large totals may lose
		// precision.
		revenue.withNumber((float) fyTotal);
		revenue.start();
	}

	/**
	 * 停止刷新和加载状态
	 */
	private void stopOnloadMoreOrOnRefresh() {
		// Both stop calls run on every response, even though only refresh is enabled here.
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System
				.currentTimeMillis()));
	}
}
