/*
 * A fragment that shows a grid of home-page menu items passed in through its arguments and opens a
 * screen for the item the user taps. A tap does not navigate at once: getStatus first fetches the
 * staff member's snapshot from the server. It saves the video-doctor flag and the authentication
 * status to shared preferences, then hands the item to TurnTo. TurnTo switches on the item's
 * signforclient code to open a web page, an activity, a dialog or the phone-consultation check.
 * The authStatus and accountAllInfo fields are refreshed by each response before TurnTo reads
 * them, so gating uses the newest server values.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.im.util.IMLogUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.maina_clinic.activity.ChargingActivity;
import com.brameria.hshhylyh.maina_clinic.activity.FeldsherActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineEarningsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MySkillsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.QRCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHis;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.myshequ.activity.OpenSuccessActivity;
import com.brameria.hshhylyh.myshequ.activity.PhoneConsultationActivity;
import com.brameria.hshhylyh.myshequ.activity.RobOrderDetailActivity;
import com.brameria.hshhylyh.myshequ.response.IsFirstResponse;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.NormalDataUtil;
import com.brameria.hshhylyh.zlfw.adapter.HomePageMenuAdapter;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePageMenuFragment extends BaseFragment {

	private SoftApplication softApplication;
	private GridView gv_menu;
	private ArrayList<HomePageMenuInfoBean> mList;
	private SharedPrefHelper sharedp;
	/**
	 * Cached authentication status; in TurnTo only 1026 opens the gated items, and any other value
	 * shows the register dialog instead.
	 */
	private int authStatus;
	/**
	 * Holds the most recent instance built by getInstance; each call replaces it.
	 */
	private static HomePageMenuFragment fragment;
	private static final String TAG = " HomePageMenuFragment" ;
	/**
	 * Last parsed snapshot response, kept so TurnTo's QR-code case can read the staff details from
	 * it.
	 */
	private AccountAllInfo accountAllInfo;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Builds a new fragment and stores the menu list under the key "list", which onCreateView
	 * reads back, so the arguments must be set before the fragment is shown.
	 */
	public static HomePageMenuFragment getInstance(ArrayList<HomePageMenuInfoBean> healthRecordMenuList) {
		fragment = new HomePageMenuFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("list",healthRecordMenuList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment created without getInstance has no arguments here, and the call on the null
		// Bundle would throw.
		mList = getArguments().getParcelableArrayList("list");
        View view = inflater.inflate(R.layout.fragment_homepage_menu, container, false);
		softApplication = SoftApplication.softApplication;
		sharedp = SharedPrefHelper.getInstance();
		// initView must run first because initViewData sets the adapter on gv_menu, which initView
		// looks up.
		initView(view);
		initViewData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the stored status so a value saved while the fragment was paused is used on the
		// next tap.
		authStatus = sharedp.getAuthStatus();

	}

	private void initView(View view) {
		gv_menu = view.findViewById(R.id.gv_menu);
	}

	private void initViewData() {
		authStatus = sharedp.getAuthStatus();
		IMLogUtil.e("hqf",authStatus+"");
		// The adapter and the click handler share mList, so the clicked position indexes the same
		// list the grid shows.
		HomePageMenuAdapter homePageAdapter = new HomePageMenuAdapter(getActivity(),mList);
		gv_menu.setAdapter(homePageAdapter);
		gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomePageMenuInfoBean menuInfoBean = mList.get(position);
				getStatus(menuInfoBean);
			}
		});
	}
	/**
	 * Posts accountId and staffType as form fields to the snapshot endpoint; both callbacks
	 * dismiss the progress dialog shown here.
	 */
	private void getStatus(final HomePageMenuInfoBean menuInfoBean) {
		showProgressDialog();
		String snapshotUrl = SoftApplication.softApplication.getAppInfo().new_service+ "/doctors/snapshot/staffSimpleInfo";


		try
		{

			Map<String,String> postParams = new HashMap<>();
			postParams.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
			postParams.put("staffType",SoftApplication.softApplication.getUserInfo().stafftype);
			NetExecutor.getInstance().formRequest(0, snapshotUrl, null, postParams,
					0, "", null,
					new NetResponseListener()
					{
						@Override
						public void onNetResponse(BaseNetResponse response)
						{
							dismissProgressDialog();

							// A null response or a null extra only closes the progress dialog, and
							// the tap then does nothing.
							if (null != response && null != response.getExtra())
							{
								String json = (String) response.getExtra();
								accountAllInfo = GsonUtil.getGsonInfo().fromJson(json, AccountAllInfo.class);
								// Code 0 is treated as success; any other code shows the server's
								// message and skips navigation.
								if (accountAllInfo.code == 0) {
									AccountAllInfo.DataBean accountAllInfoData = accountAllInfo.data;
									// isVideoDoctor arrives as a string, and Integer.parseInt
									// throws on a value that is not numeric.
									sharedp.setIsVideoDoctor(Integer.parseInt(accountAllInfoData.isVideoDoctor));
									int status = accountAllInfoData.status;

									// The status is written to the field and to preferences before
									// TurnTo runs, so the 1026 checks there use this response.
									authStatus = status;
									sharedp.setAuthStatus(authStatus);

									// getActivity is null once the fragment is detached, and
									// TurnTo would then fail when it builds intents.
									if (getActivity() != null) {
										TurnTo(menuInfoBean);
									}
									// After navigation, statuses 1024, 1025 and 1026 set the
									// auth-login flag to 2. For 1027, the register dialog appears
									// only while the flag is 1, and the flag is then set to 2. So
									// with flag 1 and status 1027 the dialog shows once, and later
									// taps skip it here.
									switch (authStatus) {
										case 1024:
											authStatus = 1024;
											SharedPrefHelper.getInstance().setAuthLogin(2);
											break;
										case 1025:
											authStatus = 1025;
											SharedPrefHelper.getInstance().setAuthLogin(2);
											break;

										case 1026:
											SharedPrefHelper.getInstance().setAuthLogin(2);
											break;

										case 1027:
											authStatus = 1027;
											if (getActivity() != null && SharedPrefHelper.getInstance().getAuthLogin() == 1) {
												SharedPrefHelper.getInstance().setAuthLogin(2);
												DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
											}
											break;
										default:
											break;
									}
								} else {
									// accountAllInfo still holds this unsuccessful response, so
									// the QR-code case checks that data is not null.
									ToastUtil.showToast(getActivity(), accountAllInfo.message);
								}

							}
						}

						@Override
						public void onNetError(BaseNetResponse response)
						{
							dismissProgressDialog();
							showToast("服务器异常");
						}
					});

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Parses signforclient as an int to choose the case; a non-numeric value throws, and a code
	 * with no case does nothing. Most cases first stop on menustatus "5" by showing menumsg. Some
	 * then require authStatus 1026, and only after both checks open their target.
	 */
	protected void TurnTo(HomePageMenuInfoBean itemBean) {
		if(itemBean ==null)return ;
		int position = Integer.parseInt(itemBean.getSignforclient());
		switch (position)
		{
			//H5跳转 只有状态判断
			case 8:// HIS系统
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				Intent hisintent = new Intent(getActivity(), WebActivityForHis.class);//HIS系统
				hisintent.putExtra("webInfo", itemBean.getMenuurl());
				hisintent.putExtra("ifNavigation", "0");
				getActivity().startActivity(hisintent);
				break;
			case 2:
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				String accountid = SoftApplication.softApplication.getUserInfo().accountid;
				String type = NormalDataUtil.getStaffType(false);

				String url2 = null;
				// Appends the parameters with "&" when the URL already has a query and "?"
				// otherwise, so "page" becomes "page?accountid=A&type=T" and "page?x=1" becomes
				// "page?x=1&accountid=A&type=T".
				if (itemBean.getMenuurl().contains("?"))
					url2 = itemBean.getMenuurl() + "&accountid="
							+ accountid + "&type=" + type;
				else
					url2 = itemBean.getMenuurl() + "?accountid="
							+ accountid + "&type=" + type;
				Intent intent3 = new Intent(getActivity(), WebActivityForHome.class);
				intent3.putExtra("webInfo", url2);
				intent3.putExtra("ifNavigation", "0");
				getActivity().startActivity(intent3);
				break;
			case 3:
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}

				Intent chargingintent = new Intent(getActivity(), ChargingActivity.class);
				getActivity().startActivity(chargingintent);

				break;
			case 4:
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}

				Intent feldsherintent = new Intent(getActivity(), FeldsherActivity.class);
				getActivity().startActivity(feldsherintent);

				break;
			// Cases 5, 6 and 10 only show the message for a disabled item; otherwise the tap opens
			// nothing.
			case 5:
				if ("5".equals(itemBean.getMenustatus())) {
					showToast(itemBean.getMenumsg());
				}
				break;
			case 6:
				if ("5".equals(itemBean.getMenustatus())) {
					showToast(itemBean.getMenumsg());
				}
				break;
			case 7://在线交流
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				getActivity().startActivity(new Intent(getActivity(), ChatRoomListActivity.class).putExtra("Chat_Type", ""));

				break;

			case 9:// 扫码
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				// Scanning needs status 1026; any other status shows the register dialog with the
				// staff type.
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}

				Intent intent2 = new Intent(getActivity(), QRCodeActivity.class);
				// The card shows the title, department and hospital of the staff info just loaded.
				if (accountAllInfo != null && accountAllInfo.data != null) {
					intent2.putExtra("prof", accountAllInfo.data.prof);
					intent2.putExtra("deptName", accountAllInfo.data.deptName);
					intent2.putExtra("hospital", accountAllInfo.data.hospital);
				}
				getActivity().startActivity(intent2);
				break;
			case 10:
				if ("5".equals(itemBean.getMenustatus())) {
					showToast(itemBean.getMenumsg());
				}
				break;
			case 11:
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}
				Intent intent = new Intent(getActivity(), RobOrderDetailActivity.class);
				getActivity().startActivity(intent);
				break;
			case 12:
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}
				// With the item enabled and the staff authenticated, the consultation check is
				// done by openPhoneCall with the current account id.
				openPhoneCall(softApplication.getUserInfo().accountid);
				break;
			case 13://我的技能
				// This case has no menustatus check, so a disabled skills item still reaches the
				// authentication gate.
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}
				startActivity(new Intent(getActivity(), MySkillsActivity.class));
				break;
			case 14:
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
					break;
				}
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}

				String url10 = itemBean.getMenuurl();
				// The stored user token is appended as a query parameter with the same "?" or "&"
				// rule as case 2.
				String usertoken = SharedPrefHelper.getInstance().getUserToken();

				String url10e = null;
				if (url10.contains("?"))
					url10e = url10 + "&token=" + usertoken;
				else
					url10e = url10 + "?token=" + usertoken;
				Intent intent10 = new Intent(getActivity(), WebActivityForHome.class);
				intent10.putExtra("webInfo", url10e);
				intent10.putExtra("ifNavigation", "0");
				getActivity().startActivity(intent10);
				break;
			case 15:
				// No menustatus check here; authenticated staff get the page with their staffid
				// appended as nurseid.
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}

				String courseurl = itemBean.getMenuurl();
				String courseurlUrl = null;
				if (courseurl.contains("?"))
					courseurlUrl = courseurl + "&nurseid=" + SoftApplication.softApplication.getUserInfo().staffid;
				else
					courseurlUrl = courseurl + "?nurseid=" + SoftApplication.softApplication.getUserInfo().staffid;
				Intent courseIntent = new Intent(getActivity(), WebActivityForHome.class);
				courseIntent.putExtra("webInfo", courseurlUrl);
				courseIntent.putExtra("ifNavigation", "0");
				getActivity().startActivity(courseIntent);
				break;
			// This case has neither the menustatus nor the authentication check and always opens
			// the page with nurseid appended.
			case 16:
				String courseurl1 = itemBean.getMenuurl();
				String courseurlUrl1 = null;
				if (courseurl1.contains("?"))
					courseurlUrl1 = courseurl1 + "&nurseid=" + SoftApplication.softApplication.getUserInfo().staffid;
				else
					courseurlUrl1 = courseurl1 + "?nurseid=" + SoftApplication.softApplication.getUserInfo().staffid;
				Intent courseIntent1 = new Intent(getActivity(), WebActivityForHome.class);
				courseIntent1.putExtra("webInfo", courseurlUrl1);
				courseIntent1.putExtra("ifNavigation", "0");
				getActivity().startActivity(courseIntent1);
				break;

			case 17:// 视频门诊
				if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
					break;
				}
				// Authenticated staff get a confirm dialog, and what follows a choice is handled
				// inside DialogUtils.
				DialogUtils.showCommenDialog(getActivity(),"确定发起视频门诊吗？","取消","确定");
				break;
			case 0:
				// Uses an if/else chain instead of early breaks, but keeps the same order:
				// disabled message, then authentication, then the earnings screen.
				if ("5".equals(itemBean.getMenustatus())) {//不可点击
					showToast(itemBean.getMenumsg());
				} else if (authStatus != 1026) { //未通过认证
					DialogUtils.showRegisterDialog(getActivity(),authStatus, SoftApplication.softApplication.getUserInfo().stafftype);
				} else {
					Intent earningsIntent = new Intent(getActivity(), MineEarningsActivity.class);
					getActivity().startActivity(earningsIntent);
				}
				break;
		}
	}

	/**
	 * 语音对话
	 * @param uid
	 */
	private void openPhoneCall(String uid) {
		// Asks the server whether this account has used phone consultation. A zero isFullYear
		// shows the message dialog; otherwise isfirst 1 opens PhoneConsultationActivity and any
		// other value opens OpenSuccessActivity. A null result shows a server-error toast.
		getNetWorkDate(RequestMaker.getInstance().getIsFirst(uid),new HttpRequestAsyncTask.OnCompleteListener<IsFirstResponse>() {

					@Override
					public void onComplete(IsFirstResponse result, String msg)
					{
						Log.i(TAG, "onComplete: ======" + result);
						// The reply may arrive after the fragment is detached, when there is no
						// activity to start screens from.
						if (getActivity() == null) {
							return;
						}
						if(result != null)
						{
							if(result.isFullYear == 0)
							{
								showFiveYear(result.msg);
							}
							else if(result.isfirst == 1)
							{
								Intent intent = new Intent().setClass(getActivity(), PhoneConsultationActivity.class);
								startActivity(intent);
							}
							else
							{
								Intent intent = new Intent().setClass(getActivity(), OpenSuccessActivity.class);
								startActivity(intent);
							}
						}else
						{
							showToast("服务器异常");
						}
					}
				});
	}

	/**
	 * Shows the server message in a modal dialog that only the textView4 button closes, since
	 * outside touches and the back key are both turned off.
	 */
	private void showFiveYear(String msg)
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);

		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(R.layout.dialog_call_five_year);
		TextView text1 = (TextView) dialog.findViewById(R.id.textView2);
		// textView1 carries the message text passed in from the isFirst response.
		TextView text2 = (TextView) dialog.findViewById(R.id.textView1);
		text2.setText(msg);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
		// Sets the dialog width to four fifths of the screen width, e.g. 1080 pixels gives 864.
		lp.width = DensityUtil.getWidth(getActivity()) * 4 / 5;
	    dialogWindow.setAttributes(lp);
		TextView text3 = (TextView) dialog.findViewById(R.id.textView3);
		TextView text4 = (TextView) dialog.findViewById(R.id.textView4);
		text4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		if (!dialog.isShowing())
		{
			dialog.show();
		}
		// Applied after show, this still stops the back key from cancelling, leaving textView4 as
		// the only way to close the dialog.
		dialog.setCancelable(false);
	}
}
