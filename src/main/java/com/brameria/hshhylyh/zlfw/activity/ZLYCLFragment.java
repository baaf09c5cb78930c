/*
 * Shows a paged list of appointments in an XListView and drives a return-visit flow from it.
 * `requestDataTwo` loads pages of 20. `onRefresh` and `onActivityResult` reset `page` to 1 and
 * replace the rows, while `onLoadMore` advances `page` and appends. The adapter's `huiFang`
 * callback stores the tapped bean in `bebs` and starts a chain of calls: `getData` fetches
 * `begintime`, then `requestData` looks up the customer, then `hf` opens a chat with that
 * customer's phone and name. `bebs` and `begintime` carry state between these asynchronous steps,
 * so each step relies on the one before it having filled them.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.content.Intent;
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
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponse;
import com.brameria.hshhylyh.maina_clinic.response.YuYueResponseHuiFu;
import com.brameria.hshhylyh.mainc_community.bean.Cust;
import com.brameria.hshhylyh.mainc_community.response.ChengYuanLieBiaoBingLi;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.brameria.hshhylyh.zlfw.adapter.ZhenLiaoOneAdapterTwo;

public class ZLYCLFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * One-based page number sent to the server; it is reset to 1 before every replacing load and
	 * incremented before each appending load.
	 */
	public int page = 1;
	public View v;
	private XListView list;

	/**
	 * Appointment whose return-visit action was tapped last; `getData` reads its `status` and
	 * `preorderid`, and the next step reads its `customerid`.
	 */
	public YuYueBean bebs;
	private ZhenLiaoOneAdapterTwo zhenliaoadapter;
	/**
	 * Filled from `getData`'s response and later copied into `Cust.userage` by `hf`.
	 */
	public String begintime;
	protected SoftApplication softApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		softApplication = (SoftApplication) getActivity().getApplicationContext();
		v = View.inflate(getActivity(), R.layout.layout_huifu, null);
		list = (XListView) v.findViewById(R.id.list);

		zhenliaoadapter = new ZhenLiaoOneAdapterTwo(getActivity());
		list.setAdapter(zhenliaoadapter);
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
		list.setPullLoadEnable(true);
		list.setPullRefreshEnable(true);
		setAdapter(zhenliaoadapter);
		setListView(list);
		list.setOnItemClickListener(this);
		// The callback is installed only when the adapter does not already hold one, so an
		// existing `ReturnVisit` is kept.
		if (zhenliaoadapter.getReturnVisit() == null) {
			zhenliaoadapter.setReturnvisit(new ZhenLiaoOneAdapterTwo.ReturnVisit() {

				@Override
				public void huiFang(YuYueBean bean) {
					bebs = bean;
					getData();
				}
			});
		}
		return v;
	}

	/**
	 * 得到客户信息、、点击回访的时候去获取数据
	 */
	private void getData() {
		// First step of the return-visit chain; it must finish before `requestData`, because `hf`
		// reads the `begintime` it stores.
		Request request = RequestMaker.getInstance().getMineApponitRequestMessage(bebs.status,
				bebs.preorderid);
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<YuYueResponseHuiFu>() {

			@Override
			public void onComplete(YuYueResponseHuiFu result, String resultString) {
				dismissProgressDialog();
				// On a null result or a nonzero code the chain stops here after the dialog is
				// dismissed, and no message is shown.
				if (result != null && result.code == 0) {
					begintime = result.result.begintime;
					requestData(bebs.customerid);
				}
			}
		});
	}

	/**
	 * 加载预约列表（分页，每页20条）
	 */
	private void requestDataTwo(final boolean isfirst) {
		// Asks for page `page` with a page size of 20, for the current staff id and account id.
		Request request = RequestMaker.getInstance().getMineApponitRequest(null, Utils.getStaffid(),
				SoftApplication.softApplication.getUserInfo().accountid, String.valueOf(page), String.valueOf(20));

		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<YuYueResponse>() {

			@Override
			public void onComplete(YuYueResponse result, String resultString) {
				// Both pull indicators are stopped before any result check, so a failed or empty
				// response still ends the spinner.
				stopOnloadMoreOrOnRefresh();
				if (result != null && result.code == 0) {
					if (result != null && result.result != null && result.result.size() > 0) {
						// `isfirst` chooses between replacing the rows (refresh) and appending
						// them (load more).
						if (isfirst) {
							if (zhenliaoadapter.getItemList() != null)
								zhenliaoadapter.getItemList().clear();
							hideEmputyView();
							zhenliaoadapter.setItemList(result.result);
						} else {
							zhenliaoadapter.getItemList().addAll(result.result);
						}
						zhenliaoadapter.notifyDataSetChanged();

						// A short page means no more data: 13 rows disables load-more, while
						// exactly 20 leaves it on, and the next load then returns empty and takes
						// the branch below.
						if (result.result.size() < 20) {
							list.setPullLoadEnable(false);
							list.setPullRefreshEnable(true);
						}else{
							list.setPullLoadEnable(true);
							list.setPullRefreshEnable(true); 
						}
						
					} else {
						// A first page that comes back empty clears the rows of the last load.
						if (isfirst && zhenliaoadapter.getItemList() != null) {
							zhenliaoadapter.getItemList().clear();
							zhenliaoadapter.notifyDataSetChanged();
						}
						list.setPullLoadEnable(false);
						list.setPullRefreshEnable(true);
						isShowEmputyView(null);
					}
				} else {
					// Reached on a null result or a nonzero code; the rows already shown stay as
					// they are.
					showToast(R.string.server_error);
				}
			}
		});
	}

	/**
	 * 点击回访的时候先查看有没有对应的这个客户、
	 * 
	 * @param customerid
	 */
	private void requestData(String customerid) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getChengYuanBingLiRequest(customerid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ChengYuanLieBiaoBingLi>() {

			@Override
			public void onComplete(ChengYuanLieBiaoBingLi result, String resultString) {
				dismissProgressDialog();
				// A null result shows the generic server error. A nonzero code, or a customer
				// without a phone or name, shows the server's own `msg` instead.
				if (result != null) {
					if (result.code == 0 && result.customer != null && result.customer.phone != null
							&& result.customer.name != null) {
						hf(result.customer.phone, result.customer.name);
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
	 * Last step of the chain. It builds a `Cust` from the fetched name and the stored `begintime`,
	 * then either opens the chat or, for one staff type, the login screen.
	 */
	public void hf(String phone, String name) {
		Cust patienter = new Cust();
		patienter.userage = begintime;
		patienter.name = name;
		// Only when `stafftype` equals `"1005"` is the chat skipped in favour of `LoginActivity`.
		if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
			Intent LoginActivityIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
		} else {
			patienter.usermobile = phone;
			// `userhead` is not assigned in this method, so the chat receives whatever value the
			// new `Cust` holds.
			TurnToActivityUtils.turnToLiaoTianActivty(getActivity(), patienter.usermobile, patienter.name, true,
					patienter.userhead);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		YuYueBean bean = (YuYueBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			bundle.putSerializable("bookid", bean.preorderid);
			bundle.putString("status", bean.status);
			bundle.putString("customerid", bean.customerid);
			bundle.putBoolean("isKeHu", true);
			Intent intent = new Intent(getActivity(), YuYuedetailActivity.class);
			intent.putExtras(bundle);
			// Request code 1; `onActivityResult` ignores the code and the result, so returning
			// from the detail screen always reloads.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestDataTwo(true);

	}

	@Override
	public void onLoadMore() {
		// Increments before requesting, so from page 1 this asks for page 2.
		page++;
		requestDataTwo(false);
	}

	/** 刷新加载完成时，一定要调用，否则显示状态异常 */
	private void stopOnloadMoreOrOnRefresh() {
		list.stopLoadMore();
		list.stopRefresh();
		// Also stamps the list's refresh time with the current moment.
		list.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity, including a cancelled one, reloads the first page and replaces
		// the list.
		page = 1;
		requestDataTwo(true);
	}

}
