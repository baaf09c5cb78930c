/*
 * Shows an assistant (customer service) screen: a list of service entries and a phone shortcut.
 * initView sets up a non-refreshing XListView over a shared list, then requests entries through
 * this class's own getNetWorkDate, which checks the response code and routes to an
 * OnNetWorkComplete callback. A successful response replaces the list contents in place. Tapping
 * any entry opens a chat with one fixed peer, and the top-right phone icon asks for confirmation
 * before dialing Constants.keFuPhone. dealLogicAfterInitView separately requests page 1 through
 * getCustomService, which uses the base activity's listener-based request.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.adapter.KeFuListAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.KeFuItemBean;
import com.brameria.hshhylyh.maina_clinic.response.CustomServiceResponse;
import com.brameria.hshhylyh.maina_clinic.response.KeFuResponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 在线客服平台
 */
public class CustomServiceActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * The adapter holds this same list, so it is only ever cleared and refilled, never reassigned
	 * after initView.
	 */
	private List<KeFuItemBean> list;
	private KeFuListAdapter adapter;

	/**
	 * onComplete fires only for a BaseResponse whose code is 0; onNetError fires for a non-zero
	 * code or a null result.
	 */
	public interface OnNetWorkComplete<T> {
		void onComplete(T t);

		void onNetError(String msg);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_customservice);
		dealBack(this);
		showTitle(this, "助理");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		XListView xListView = (XListView) findViewById(R.id.xLv_customservice);
		// Both pull features are off, which is why onRefresh and onLoadMore are empty.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);

		list = new ArrayList<KeFuItemBean>();

		adapter = new KeFuListAdapter(this, list);
		xListView.setAdapter(adapter);

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bean is only checked for null; every row opens the same chat with the peer
				// "admin".
				KeFuItemBean bean = (KeFuItemBean) parent.getAdapter().getItem(position);
				if (bean != null) {
					TurnToActivityUtils.turnToLiaoTianActivty(CustomServiceActivity.this, "admin", "示例客服", true,
							"");
				}
			}
		});

		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.icon_phone);
		iv_right.setOnClickListener(this);

		// An empty BaseRequest, so accountid and opt are both null in the request.
		getKeFuListData(new BaseRequest());
	}

	public void getKeFuListData(BaseRequest baseRequest) {
		Request request = RequestMaker.getInstance().getKeFuListRequest(baseRequest);
		getNetWorkDate(request, new OnNetWorkComplete<KeFuResponse>() {

			@Override
			public void onComplete(KeFuResponse t) {
				list.clear();
				// Assumes beans is non-null in a successful response; addAll on null would throw.
				list.addAll(t.beans);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onNetError(String msg) {

			}
		});
	}

	/**
	 * 统一网络请求方法
	 * 
	 * @param request
	 * @param onNetWorkComplete
	 */
	public <T> void getNetWorkDate(Request request, final OnNetWorkComplete<T> onNetWorkComplete) {
		// The dialog is dismissed on every callback, even when the caller never showed one.
		if (NetUtil.isNetDeviceAvailable(softApplication)) {
			softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<T>() {
				@Override
				public void onComplete(T result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						// A non-null result that is not a BaseResponse reaches neither callback,
						// so the caller hears nothing.
						if (result instanceof BaseResponse) {
							BaseResponse baseResponse = (BaseResponse) result;
							if (baseResponse.code == 0) {
								onNetWorkComplete.onComplete(result);
							} else {
								showToast(baseResponse.msg);
								onNetWorkComplete.onNetError(baseResponse.msg);
								if (result instanceof SearchConditionResponse) {
								}
							}
						}
					} else {
						showToast("网络错误！");
						onNetWorkComplete.onNetError("网络错误！");
					}
				}
			});
		} else {
			showToast(R.string.network_is_not_available);
			dismissProgressDialog();
		}
	}

	/**
	 * Inner request holder; toString prints only accountid, not opt.
	 */
	public class BaseRequest {
		public String opt;
		public String accountid;

		@Override
		public String toString() {
			return "BaseRequest [ accountid=" + accountid + "]";
		}

		public BaseRequest() {
		}

		public BaseRequest(String accountid) {
			this.accountid = accountid;
		}

	}

	/**
	 * Inner bean whose toString covers only img, imagRes, title and areaname.
	 */
	public class PopItemBean {
		public String areaname;// 地区
		public String title;
		public String Id;
		public String id;
		public String img;
		public int imagRes;
		public String name;
		public String deptid;
		public String diseaseid;

		@Override
		public String toString() {
			return "PopItemBean [img=" + img + ", imagRes=" + imagRes + ", title=" + title + ", areaname=" + areaname
					+ "]";
		}

	}

	/**
	 * Only referenced here in the instanceof check inside getNetWorkDate.
	 */
	public class SearchConditionResponse extends BaseResponse {
		public List<PopItemBean> dataList;
		private static final long serialVersionUID = -1326680501386727026L;

		@Override
		public String toString() {
			return "SearchConditionResponse [dataList=" + dataList + "]";
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		getCustomService(1);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_right:
			// Confirm dialog; the positive button dismisses it before dialing.
			AlertDialog dlgInfo = new AlertDialog.Builder(this).setMessage("是否拨打电话 " + Constants.keFuPhone).setTitle("提示")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int id) {
							dlg.dismiss();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int id) {
							try {
								dlg.dismiss();
								// ACTION_CALL dials immediately, and any exception from starting
								// it, such as a missing call permission, is only printed.
								Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + Constants.keFuPhone));
								startActivity(callIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).create();// 创建
			dlgInfo.show();// 显示
			break;
		default:
			break;
		}
	}

	private void getCustomService(int p) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Page p is sent as a string with a fixed page size of "20"; the dialog shown next is
			// closed in the callback.
			Request request = RequestMaker.getInstance().getCustomserviceRequest(p + "", "20");
			showProgressDialog();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CustomServiceResponse>() {

				@Override
				public void onComplete(CustomServiceResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.code == 0) {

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

	/**
	 * Left empty because pull-to-refresh is disabled in initView.
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * Left empty because load-more is disabled in initView.
	 */
	@Override
	public void onLoadMore() {

	}
}
