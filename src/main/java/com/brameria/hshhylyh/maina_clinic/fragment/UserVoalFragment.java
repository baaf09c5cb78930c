/*
 * Shows the comments left for the signed-in nurse, ten per request, under a header that shows the
 * total count. onCreateView resets pageIndex and requests the first page. onActivityCreated then
 * adds the header, turns pull-to-refresh and load-more off, and installs a listener whose
 * load-more fetches the next page. reqeustData sends the request, and its reply handler fills in
 * the header count and replaces or extends dataList. It turns load-more back on only after a full
 * page.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.activity.MineHomePageActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.UserVoalFragmentAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.UserAuleComment;
import com.brameria.hshhylyh.maina_clinic.response.HuShiPingLun;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论界面
 */

public class UserVoalFragment extends BaseFragment {

	private XListView xListView_user_fragment;
	/**
	 * Kept from onCreate so the header can be inflated later in onActivityCreated.
	 */
	private LayoutInflater mInflater;
    private View headerView;
    private TextView tv_user_comment_count;
    /**
     * Backing list for the adapter; a first-page reply replaces it with the reply's own list.
     */
    private List<UserAuleComment> dataList;
    private UserVoalFragmentAdapter adapter;
    private Request request;
 // 初始化分页查询
    private static final int DEFUALT_FIRST_PAGE = 1;
    /**
     * Only onLoadMore increments this. It is reset only when the view is created, because refresh does nothing here.
     */
    private int pageIndex = DEFUALT_FIRST_PAGE;
    /**
	 * 是否是首页加载
	 */
	private boolean isFirstLoad = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(getActivity());
		dataList=new ArrayList<UserAuleComment>();
		adapter=new UserVoalFragmentAdapter(getActivity(), dataList);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_useraule, null);
		xListView_user_fragment = (XListView) view.findViewById(R.id.xListView_user_fragment);
		xListView_user_fragment.setAdapter(adapter);
		pageIndex = DEFUALT_FIRST_PAGE;
		// The page size "10" must match the threshold of 10 in the reply handler, which decides
		// whether load-more is offered.
		reqeustData(SoftApplication.softApplication.getUserInfo().nurseid, "10", pageIndex+"",true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header and its count view are set up here, after onCreateView has already started
		// the first request. The reply handler writes to tv_user_comment_count, so this step must
		// have run before the reply arrives.
		headerView=mInflater.inflate(R.layout.fragment_user_alv_top, null);
		xListView_user_fragment.addHeaderView(headerView);
		
		tv_user_comment_count=(TextView) headerView.findViewById(R.id.tv_user_comment_count);
		// Both gestures start off; a reply with a full page of ten turns load-more on.
		xListView_user_fragment.setPullRefreshEnable(false);
		xListView_user_fragment.setPullLoadEnable(false);
		xListView_user_fragment.setXListViewListener(new XListView.IXListViewListener() {
			
			// Left empty, so pulling to refresh does nothing; the gesture is also disabled above.
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				pageIndex++;
				reqeustData(SoftApplication.softApplication.getUserInfo().nurseid, "10", pageIndex+"",false);
			}
		});
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * firstPage true replaces the list with the reply's list (first page). firstPage false appends
	 * to it (load-more).
	 */
	private void reqeustData(String staffid,String count,String page,final boolean firstPage){
		if (!NetUtil.isNetDeviceAvailable(getActivity())) {
			showToast(R.string.network_is_not_available);
			stopOnloadMoreOrOnRefresh();
			// Only a load-more has raised pageIndex, so only that case is undone; the first page
			// stays at 1.
			if (!firstPage) {
				pageIndex--;
			}
		} else {
			request = RequestMaker.getInstance().getCommentList(staffid,count,page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HuShiPingLun>() {
				@Override
				public void onComplete(HuShiPingLun result, String resultString) {
					stopOnloadMoreOrOnRefresh();		
					// A null reply or null list leaves the rows and header unchanged and keeps
					// load-more off.
					if (result != null && result.dataList != null) {
						tv_user_comment_count.setText("评价总数("+result.count+")条");
						xListView_user_fragment.setPullLoadEnable(false);
						
						// An empty page keeps the existing rows and disables load-more. Otherwise,
						// load-more stays on only for a full page: 10 items enable it, while 6
						// disable it.
						if (result.dataList.size()>0) {
							if(firstPage){
								dataList=result.dataList;
							}else{
								dataList.addAll(result.dataList);
							}
							adapter.setData(dataList);
							adapter.notifyDataSetChanged();
							if (result.dataList.size()<10) {
								xListView_user_fragment.setPullLoadEnable(false);
							}else{
								xListView_user_fragment.setPullLoadEnable(true);
							}
						}else{
							xListView_user_fragment.setPullLoadEnable(false);
							MineHomePageActivity activity = (MineHomePageActivity) getActivity();
						}
					}else{
						xListView_user_fragment.setPullLoadEnable(false);
						MineHomePageActivity activity = (MineHomePageActivity) getActivity();
					}
				}
			});
		}
	}
	/**
	 * Stops both indicators and records the current time as the last refresh.
	 */
	private void stopOnloadMoreOrOnRefresh() {
		xListView_user_fragment.stopLoadMore();
		xListView_user_fragment.stopRefresh();
		xListView_user_fragment.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}
}
