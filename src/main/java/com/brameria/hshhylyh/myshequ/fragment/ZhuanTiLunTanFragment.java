/*
 * Shows a list of lecture items that grows one page at a time, and opens a chosen item's detail in
 * a web activity. onCreateView builds a GetLectureRequest with page size 10 from the first two
 * entries of the "fragment" argument array and fetches the first page. Each load-more raises that
 * same request's page and fetches again. Every response is appended to beans, which is the list
 * the adapter shows, and the number of items returned decides whether load-more stays on. Tapping
 * an item first requires user info, then requests the item's detail and opens its infourl.
 */
package com.brameria.hshhylyh.myshequ.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.activity.WebActivityForShare;
import com.brameria.hshhylyh.myshequ.adapter.LectureItemAdapter;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;
import com.brameria.hshhylyh.myshequ.bean.ZhuanTiDetailForWeb;
import com.brameria.hshhylyh.myshequ.request.GetLectureRequest;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiDetailForWebResponse;
import com.brameria.hshhylyh.myshequ.response.ZhuanTiResponse;
import com.brameria.hshhylyh.request.BaseRequest;
import com.brameria.hshhylyh.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiLunTanFragment extends BaseFragment {

	private XListView xlv_lecture;
	/**
	 * Only the starting page for the request; later pages are counted on zhuanTiRequest.page, not
	 * here.
	 */
	private int page = 1;

	private Activity mActivity;

	/**
	 * The same list object is handed to the adapter, so appending to it and notifying is how new
	 * rows appear.
	 */
	private List<LectureItemBean> beans;
	private LectureItemAdapter adapter;
	private GetLectureRequest zhuanTiRequest;
	private CharSequence[] fragmentArgs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mActivity = getActivity();
		fragmentArgs = getArguments().getCharSequenceArray("fragment");
		View view = inflater.inflate(R.layout.xlistview_layout,null);
		xlv_lecture = (XListView)view.findViewById(R.id.xListView);
		xlv_lecture.setPullLoadEnable(false);// 关闭上拉刷新
		xlv_lecture.setPullRefreshEnable(false);// 关闭下拉刷新
		xlv_lecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The first two list positions hold no data, so position minus 2 is the adapter
				// index; position 5 maps to item 3, and only if the list has more than 3 items.
				if (position - 2 >= 0 && adapter.getList().size() > position - 2) {
					LectureItemBean bean = (LectureItemBean) adapter
							.getItem(position - 2);
					if (bean != null) {
						// Without user info no detail is requested, and the register dialog is
						// shown instead.
						if (SoftApplication.softApplication.getUserInfo() == null) {// 弹出注册对话框
							DialogUtils.showFirstRegisterDialog(getActivity());
							return;
						}
						getZhuanTiDetail(SoftApplication.softApplication.getUserInfo().accountid, "1037", bean.id, "2");
					}
				}
			}
		});
		adapter = new LectureItemAdapter(mActivity);
		beans = new ArrayList<LectureItemBean>();
		adapter.setList(beans);
		xlv_lecture.setAdapter(adapter);
		setListView(xlv_lecture);
		setAdapter(adapter);
		// With no arguments nothing is fetched, and load-more stays off because only a response
		// can turn it on.
		if (fragmentArgs!=null){
			zhuanTiRequest = new GetLectureRequest(fragmentArgs[0].toString(),fragmentArgs[1].toString(),
					page,10);
			getZhuanTiData(zhuanTiRequest);
		}
		xlv_lecture.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// The shared request is changed in place, so the first load-more asks for page 2
				// and the next for page 3.
				zhuanTiRequest.page+=1;
				getZhuanTiData(zhuanTiRequest);
			}
		});
		return view;
	}

	private void getZhuanTiDetail(String accountid,String followtype,String follownumber,String followenum) {
		getNetWorkDate(RequestMaker.getInstance().getZhuanTiDetailRequest(accountid,followtype,follownumber,followenum),
				new HttpRequestAsyncTask.OnCompleteListener<ZhuanTiDetailForWebResponse>() {
					@Override
					public void onComplete(ZhuanTiDetailForWebResponse result,
							String msg) {
						// A null result shows a server-error toast; a non-zero code or a missing
						// dissertation or infourl does nothing.
						if (result != null) {
							if (result.code == 0
									&& result.dissertation != null && result.infourl != null) {
								ZhuanTiDetailForWeb dissertation = result.dissertation;
								WebActivityForShare.jumpWebActivity(getActivity(), result.infourl, true, null, dissertation);
							}
						} else {
							showToast("服务器异常");
						}
					}
				});
	}

	public void getZhuanTiData(BaseRequest request) {
		showProgressDialog(getResources().getString(
				R.string.getlecturedata));
		getNetWorkDate(RequestMaker.getInstance().getZhuanTiRequest(request),
				new HttpRequestAsyncTask.OnCompleteListener<ZhuanTiResponse>() {
					@Override
					public void onComplete(
							ZhuanTiResponse response,
							String msg) {
						// The dialog shown above is closed before any check, so it also goes away
						// when the response is null.
						dismissProgressDialog();
						if (response == null) {
							return;
						}
						if (response.beans != null
								&& response.beans.size() >= 0) {
							// Fewer than 10 items, the page size, marks the last page: 7 items
							// turns load-more off, while 10 keeps it on.
							if (response.beans.size() < 10) {
								xlv_lecture.setPullLoadEnable(false);
							}else {
								xlv_lecture.setPullLoadEnable(true);
							}
							initData(response.beans);
						} else {
							xlv_lecture.setPullLoadEnable(false);
						}
					}
				});
	}


	/**
	 * Appends and never clears, so each page is added below the rows already shown; a null list is
	 * ignored.
	 */
	public void initData(List<LectureItemBean> items) {
		if (items != null) {
			beans.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}
}
