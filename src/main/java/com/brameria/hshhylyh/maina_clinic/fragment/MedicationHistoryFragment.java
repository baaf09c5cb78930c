/*
 * Shows a paged, searchable list of medication history for the signed-in staff member, twenty
 * entries per request, in an XListView with pull-to-refresh and pull-to-load-more. Refresh, a new
 * filter and load-more each set mPage and then call getMedicationHistory. That method fetches the
 * page and, on success, replaces the list for page 1 or appends to it for later pages. When a
 * request cannot be sent or fails, restorePage steps mPage back.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.DrugstoreHistoryAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MedicationHistory;
import com.brameria.hshhylyh.maina_clinic.response.MedicationHistoryResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

/**
 * 用药史
 */
public class MedicationHistoryFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView mListView;
	private ArrayList<MedicationHistory> mMedicationHistories;
	private DrugstoreHistoryAdapter mHistoryAdapter;
	/**
	 * 1-based number of the last page requested; refresh and a new filter reset it to 1.
	 */
	private int mPage = 1;
	private String mSearchContent = "";
	/**
	 * Set from the user info's nurseid in onCreateView; it stays null for a doctor account.
	 */
	private String doctorid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMedicationHistories = new ArrayList<MedicationHistory>();
		mHistoryAdapter = new DrugstoreHistoryAdapter(getActivity(), mMedicationHistories);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// staff type "1005" is a doctor account, which belongs in the doctor app
		if(SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")){
			Intent LoginActivityIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
		}else{
			doctorid = SoftApplication.softApplication.getUserInfo().nurseid;
		}
		// Reached in both branches, so a doctor account still gets the list view and a first
		// request with doctorid left null.
		View view = inflater.inflate(R.layout.fragment_medication_history, null);
		mListView = (XListView) view.findViewById(R.id.lv_history);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setAdapter(mHistoryAdapter);
		getMedicationHistory(mPage, mSearchContent);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 获取用药史
	 * 
	 * @param page
	 * @param name
	 */
	private void getMedicationHistory(final int page, String name) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			restorePage(page);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getMedicationHistoryRequest(StringUtil.transferNullToBlank(doctorid), name, page + "", "20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MedicationHistoryResponse>() {

				@Override
				public void onComplete(MedicationHistoryResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {

							// Load-more stays available only after a full page. For example, 20
							// items keep it on, while 7 items or a missing list turn it off.
							if (result.medicationHistories != null && result.medicationHistories.size() >= 20) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}

							// Page 1 replaces the backing list with the reply's list, or an empty
							// one, which clears old rows after a refresh or filter change. Later
							// pages are appended in order.
							if (page == 1) {
								mMedicationHistories = result.medicationHistories != null ? result.medicationHistories : new ArrayList<MedicationHistory>();
							} else if (result.medicationHistories != null) {
								mMedicationHistories.addAll(result.medicationHistories);
							}
							mHistoryAdapter.setData(mMedicationHistories);
						} else {
							showToast(result.msg);
							restorePage(page);
						}
					} else {
						showToast(R.string.server_error);
						restorePage(page);
					}
				}
			});
		}
	}

	private void stopOnloadMoreOrOnRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	private void restorePage(int page) {
		// Rolls back only while mPage still holds the failed page, so a refresh or new filter that
		// reset mPage to 1 in the meantime is left alone. Example: load-more raises mPage from 2
		// to 3, the request fails, mPage returns to 2, and the next load-more asks for page 3
		// again. Page 1 is never rolled back.
		if (page > 1 && mPage == page) {
			mPage = page - 1;
		}
	}

	public void updataFilterContent(String content) {
		mSearchContent = content;
		mPage = 1;
		getMedicationHistory(mPage, content);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getMedicationHistory(mPage, mSearchContent);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; restorePage undoes this if the page cannot be fetched.
		mPage++;
		getMedicationHistory(mPage, mSearchContent);
	}
}
