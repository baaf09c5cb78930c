/*
 * Shows the drug catalogue as a paged, searchable list, twenty entries per request, with
 * pull-to-refresh and pull-to-load-more. Refresh and updataFilterContent restart at page 1, and
 * onLoadMore raises mPage before calling getMedicineindex. That method replaces the list for page
 * 1 and appends later pages. The adapter is built once in onCreate and receives each new list
 * through setData.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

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
import com.brameria.hshhylyh.maina_clinic.adapter.DrugstoreCatalogueAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MedicineIndex;
import com.brameria.hshhylyh.maina_clinic.response.MedicineIndexResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;

/**
 * 药品目录
 */
public class MedicineIndexFragment extends BaseFragment implements XListView.IXListViewListener {
	
	private XListView mListView;
	private ArrayList<MedicineIndex> mEdicineIndexs;
	private DrugstoreCatalogueAdapter mCatalogueAdapter;
	/**
	 * 1-based page of the last request; raised before each load-more.
	 */
	private int mPage = 1;
	private String mSearchContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEdicineIndexs = new ArrayList<MedicineIndex>();
		mCatalogueAdapter = new DrugstoreCatalogueAdapter(getActivity(), mEdicineIndexs);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_medicine_index, null);
		mListView = (XListView) view.findViewById(R.id.lv_history);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setAdapter(mCatalogueAdapter);
		getMedicineindex(mPage, mSearchContent);
		return view;
	}
	
	/**
	 * 获取药品目录
	 * 
	 * @param page
	 * @param name
	 */
	private void getMedicineindex( final int page, String name) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			// A load-more that cannot be sent steps mPage back, so the next one asks for the same
			// page again; page 1 is left as is.
			if (page > 1) {
				mPage = page - 1;
			}
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getMedicineindexRequest(name,page+"","20");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MedicineIndexResponse>() {

				@Override
				public void onComplete(MedicineIndexResponse result, String resultString) {
					dismissProgressDialog();
					stopOnloadMoreOrOnRefresh();
					if (result != null) {
						if (result.code == 0) {
							
							// Load-more stays available only after a full page. For example, 20
							// items keep it on, while 12 items or a missing list turn it off.
							if(result.medicineIndexs != null && result.medicineIndexs.size() >= 20){
								mListView.setPullLoadEnable(true);
							}else{
								mListView.setPullLoadEnable(false);
							}
							
							// Page 1 replaces the backing list, which clears rows from an earlier
							// search; later pages are appended.
							if(page == 1){
								mEdicineIndexs = result.medicineIndexs != null ? result.medicineIndexs : new ArrayList<MedicineIndex>();
							}else if(result.medicineIndexs != null){
								mEdicineIndexs.addAll(result.medicineIndexs);
							}
							mCatalogueAdapter.setData(mEdicineIndexs);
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
	
	private void stopOnloadMoreOrOnRefresh() {
		// Stops whichever indicator is running, refresh or load-more, and shows the current time
		// as the last refresh.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
	
	public void updataFilterContent(String content){
		// The new filter is kept for later refresh and load-more calls.
		mSearchContent = content;
		mPage = 1;
		getMedicineindex(mPage, content);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getMedicineindex(mPage, mSearchContent);
	}

	@Override
	public void onLoadMore() {
		mPage++;
		getMedicineindex(mPage, mSearchContent);
	}
}
