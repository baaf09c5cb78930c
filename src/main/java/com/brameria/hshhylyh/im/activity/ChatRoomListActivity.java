/*
 * Shows the group chat rooms and lets a tap open one, but only when the cached auth status equals
 * 1026 and LoginUtil reports a login. The status is read from SharedPrefHelper before the views
 * are built. When it is not 1026, getStatus asks the server for it, writes the answer to both the
 * field and the prefs, and shows or hides the apply button. The apply button sends the user to one
 * of three screens, chosen by that same status. The room list is fetched through IMUtil on every
 * start, whatever the status is.
 */
package com.brameria.hshhylyh.im.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.im.adaper.BingYouHuiAdapter;
import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.util.IMUtil;
import com.pridatec.im.util.LoginUtil;
import com.pridatec.im.vo.ChatRoomBean;
import com.pridatec.oasismedical.util.ToastUtil;
import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.ExpectShenHe;
import com.brameria.hshhylyh.login.activity.ExpectTiJiao;
import com.brameria.hshhylyh.login.activity.IDAuthActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomListActivity extends BaseActivity {
	private XListView listview;

	/**
	 * This is the empty list first handed to the adapter; fetched rooms reach the adapter through
	 * setList and are not added to this field.
	 */
	private List<ChatRoomBean> list = new ArrayList<ChatRoomBean>();
	private BingYouHuiAdapter adapter;

	private TextView tv_apply;

	private SharedPrefHelper sharedp;

	/**
	 * Seeded from prefs and possibly replaced by the getStatus response. It is read at click time,
	 * so a refreshed value takes effect without restarting the screen.
	 */
	protected int authStatus;
	public String playMsgId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_nurse_bing_you_hui);
	}

	@Override
	public void dealLogicBeforeInitView() {
		sharedp = SharedPrefHelper.getInstance();
		authStatus = sharedp.getAuthStatus();
	}

	@Override
	public void initView() {
		dealBack(this);

		showTitle(this, "护士群");

		tv_apply = (TextView) findViewById(R.id.tv_apply);
		// The activity is the listener, so taps reach onClickEvent through BaseActivity.
		tv_apply.setOnClickListener(this);

		listview = (XListView) findViewById(R.id.xListView);

		adapter = new BingYouHuiAdapter(this, list);
		listview.setAdapter(adapter);

		listview.setPullRefreshEnable(false);// 设置手动下拉刷新。false为不可用。
		listview.setPullLoadEnable(false);// 设置加载更多不可用

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有头部，位置需减一
				final ChatRoomBean item = (ChatRoomBean) adapter.getItem(position - 1);

				// The gate runs after the item lookup, and any status other than 1026 makes the
				// tap do nothing, with no message.
				if (authStatus != 1026) {
					return;
				}

				System.out.println(LoginUtil.isLogin() + "");
				// Account name, password, avatar and display name come from BaseApplication's chat
				// object; room id and room name come from the tapped item.
				if (LoginUtil.isLogin()) {
					IMUtil.intoGroupChartActivity(ChatRoomListActivity.this,
							BaseApplication.getChatVo().getCurrentUsername(),
							BaseApplication.getChatVo().getCurrentPassword(),
							item.getRoomid(), BaseApplication.getChatVo()
									.getAvatar(), BaseApplication.getChatVo()
									.getEname(), item.getName(),
							LoginUtil.aid);
					Log.e("devtag", "聊天室ID-=-----" + item.getRoomid());
				} else {
					showToast("暂未开通聊天功能");
				}

			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// A null or empty result only shows a toast and leaves the adapter with what it had, which
		// at first is the empty list.
		IMUtil.getChatRoom(new IMUtil.onGetChatRoom() {

			@Override
			public void onSuccess(List<ChatRoomBean> list) {
				if (list == null || list.size() <= 0) {
					ToastUtil.showToast(ChatRoomListActivity.this,R.string.nolist_bingyouhui);
				} else {
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError() {
				ToastUtil.showToast(ChatRoomListActivity.this,R.string.getlistfailure_bingyouhui);
			}
		});

		if (getIntent().hasExtra("Chat_Type")) {

		}

		// Without cached user info the method returns early, so the apply button keeps the
		// visibility the layout gives it.
		if (authStatus != 1026) {
			if (SoftApplication.softApplication.getUserInfo()==null) {
				return;
			}
			getStatus(SoftApplication.softApplication.getUserInfo().accountid,
					SoftApplication.softApplication.getUserInfo().stafftype);
		} else {
			// A status of 1026 hides the apply button and makes no network call.
			tv_apply.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.ll_left) {
			finish();
		}
		if (v.getId() == R.id.tv_apply) {
			// Any other status, 1026 included, makes the apply button do nothing. For example,
			// 1032 opens ExpectTiJiao.
			if (authStatus == 1031) {
				// 实名信息
				TurnToActivityUtils.turnToActivty(this, new Intent(),
						IDAuthActivity.class);
			} else if (authStatus == 1032) {
				// 认证提交信息
				TurnToActivityUtils.turnToActivty(this, new Intent(),
						ExpectTiJiao.class);
			} else if (authStatus == 1034) {
				// 状态入驻审核
				TurnToActivityUtils.turnToActivty(this, new Intent(),
						ExpectShenHe.class);
			}
		}
	}

	/*
	 * 获取实名认证状态
	 */
	private void getStatus(String id, String stafftype) {
		// The endpoint is the app info's new_service base plus a fixed path. The form parameters
		// are read again from the current user info.
		String url = SoftApplication.softApplication.getAppInfo().new_service
				+ "/doctors/snapshot/staffInfo";

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("accountId", SoftApplication.softApplication
					.getUserInfo().accountid);
			params.put("staffType", SoftApplication.softApplication
					.getUserInfo().stafftype);

			NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null,
					new NetResponseListener() {
						@Override
						public void onNetResponse(BaseNetResponse response) {
							if (response != null) {
								if (response.getExtra() != null) {
									// The response extra is a JSON string parsed into
									// AccountAllInfo. A null response or a null extra is dropped
									// silently.
									String result = (String) response
											.getExtra();
									AccountAllInfo info = GsonUtil
											.getGsonInfo().fromJson(result,
													AccountAllInfo.class);
									int code = info.code;

									// On code 0 the new status is also saved to prefs, so the next
									// launch starts from it. The button is then shown for every
									// status except 1026. Any other code toasts the server's
									// message.
									if (code == 0) {
										int status = info.data.status;

										authStatus = status;
										sharedp.setAuthStatus(authStatus);

										if (authStatus != 1026) {
											tv_apply.setVisibility(View.VISIBLE);
										} else {
											tv_apply.setVisibility(View.GONE);
										}

									} else {
										ToastUtil.showToast(
												ChatRoomListActivity.this,
												info.message);
									}
								}
							}
						}

						@Override
						public void onNetError(BaseNetResponse response) {
							// A network error leaves authStatus and the button unchanged; it only
							// dismisses the shared dialog and shows a server error toast.
							DialogUtils.dismissDialog();
							Toast.makeText(ChatRoomListActivity.this, "服务器异常",
									Toast.LENGTH_SHORT).show();
						}
					});
		} catch (Exception e) {
			// Exceptions thrown while building or sending the request are only printed, and the
			// user sees nothing.
			e.printStackTrace();
		}
	}

}
