/*
 * Runs a screen that lists incoming video-call rooms and lets staff answer one. onCreate checks
 * the grab-order setting, starts a timer and registers this activity with OKHelper as its login,
 * room-list and enter/exit listener. Once a login callback sets bLogin, each timer tick posts to
 * the main-thread handler; doRequest then POSTs for the room list, and parseRoomList refreshes the
 * adapter and plays or pauses a looping ringtone. Tapping a room asks OKHelper to enter it;
 * onEnterRoomInfo copies the tapped room's details into UserInfo and opens the answer screen for a
 * result. isPause and bLogin together decide whether a tick polls.
 */
package com.brameria.hshhylyh.tengxunvideonurse;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brameria.hshhylyh.utils.DialogUtils;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.main.activity.VideoSetActivity;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.service.RingService;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.EnterRoomInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.LoginInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.RoomInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.UserInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.EnterRoomView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.ExitRoomView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.SyncRoomListView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.SyncUserInfoView;
import com.brameria.hshhylyh.tengxunvideonurse.trtcsdk.view.LoginView;
import com.brameria.hshhylyh.tengxunvideonurse.trtcsdk.view.OfflineView;
import com.brameria.hshhylyh.tengxunvideonurse.ui.adapter.RoomAdapter;
import com.brameria.hshhylyh.tengxunvideonurse.ui.utils.DlgMgr;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.StatusBarUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.VideoNoDoubleClickUtils;
import com.brameria.hshhylyh.video.AnswerVideoActivity;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VideoCallMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener ,
		SyncUserInfoView, SyncRoomListView, EnterRoomView, ExitRoomView, LoginView, OfflineView {
	/**
	 * Set by onSyncSuccess or onLoginSuccess; until then polling is skipped and room taps are
	 * refused.
	 */
	private boolean bLogin = false;
	/**
	 * True while the activity is paused, in a call or destroyed; the handler polls only when this
	 * is false, and parseRoomList uses it to choose between resuming and pausing the ringtone.
	 */
	private boolean isPause = false;

	private RoomAdapter adapter;

	private LoginInfo loginInfo;

	/**
	 * Room info string of the last tapped room, copied onto the EnterRoomInfo that OKHelper
	 * returns.
	 */
	private String enterRoomInfo = "";

	private ListView lvRoomList;
	/**
	 * The tapped room, kept so onEnterRoomInfo still sees it after later polls replace the list.
	 */
	RoomInfo roomInfo;

	/**
	 * Replaced with a new list on every successful poll, so clearing it empties only the list the
	 * adapter was last given.
	 */
	private ArrayList<RoomInfo> rooms;
	private MediaPlayer mediaPlayer;
	/**
	 * Lets initSound run at most once per activity; later polls reuse the same player.
	 */
	private boolean isSound = true;
	private TextView tv_message;

	//声明Timer对象
	private final Timer timer = new Timer();
	/**
	 * Non-null after initTimerTask, so onRestart schedules a new task only if none was ever made.
	 */
	private TimerTask task;
	/**
	 * Failure counters; only mCount3 (non-zero response codes) can end the activity, and none is
	 * ever reset.
	 */
	private int mCount1 = 0, mCount2 = 0, mCount3 = 0;
	/**
	 * The what value each timer tick sends to the handler.
	 */
	public static final int GET_BET_DATA = 0xABC0001;

	private String userName;
	private String userSourceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatusBarUtil.setStatusBarColor(VideoCallMainActivity.this, Color.parseColor("#000000"));

		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.video_nurse_activity);
		checkGrabOrderServiceNet();  //查询是否开启主动抢单制

		initTimerTask();
		lvRoomList = findViewById(R.id.lv_room_list);
		ImageButton button = findViewById(R.id.rtc_double_room_back_button);
		tv_message = findViewById(R.id.tv_message);
		TextView tv_tv_set = findViewById(R.id.tv_tv_set);
		tv_tv_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(VideoCallMainActivity.this, VideoSetActivity.class));
			}
		});
		// A tap must pass three guards: not a double click, logged in, and no entry already
		// pending; the pending flag is cleared only by onEnterRoomInfo or onEnterRoomFailed.
		lvRoomList.setOnItemClickListener((parent, view, position, id) -> {
			if (!VideoNoDoubleClickUtils.isDoubleClick()) {
				if (!bLogin) {
					DlgMgr.showMsg(getContext(), "请先等待登录成功");
					return;
				}
				if (isInEnterRoom) {
					return;
				}
				isInEnterRoom = true;
				DialogUtils.showLoadingDialog(VideoCallMainActivity.this);
				roomInfo = (RoomInfo) parent.getAdapter().getItem(position);
				UserInfo.getInstance().setCurRoomHost(roomInfo.getCreator());
				enterRoomInfo = roomInfo.getRoomInfo();
				// Copied now because the adapter's list may be replaced by a poll before the entry
				// callback arrives.
				userName = roomInfo.userName;
				userSourceType = roomInfo.userSourceType;
				// The enter request goes out 2000 ms after the tap while the loading dialog stays
				// up; the result comes back through onEnterRoomInfo or onEnterRoomFailed.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						OKHelper.getInstance().enterRoom(roomInfo);
					}
				}, 2000);
			}
		});

		// 返回
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 下拉刷新
		mSwipeRefreshLayout = findViewById(R.id.swipe_list);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// Asks for camera and microphone at once; denial is handled in onRequestPermissionsResult.
		checkPermission();
		// These listeners are removed again in onDestroy so the shared OKHelper does not keep this
		// activity.
		OKHelper.getInstance().addLoginView(this);
		OKHelper.getInstance().addRoomListView(this);
		OKHelper.getInstance().addEnterRoomView(this);
		OKHelper.getInstance().addExitRoomView(this);
		UserInfo.getInstance().getCache(this);
		String staffid = SoftApplication.softApplication.getUserInfo().staffid;
		// Starts the login; the answer arrives in onSyncSuccess or onSyncFailed.
		OKHelper.getInstance().getLoginInfo(staffid);
	}

	private boolean verifyTheSignatureEffective(){
		long signatureCreateTim = SharedPrefHelper.getInstance().getAnchor4TencentVideoSignatureTime();
		long validTime = -1677934592L;
		long loginTime = (System.currentTimeMillis()-signatureCreateTim);
		if (loginTime>validTime){
			return false;
		}else {
			return true;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restores polling only if no task was ever created.
		if (task == null) {
			initTimerTask();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Drops rooms shown before the pause so stale entries are not tapped; the next poll
		// refills the list.
		if (rooms != null && adapter != null) {
			rooms.clear();
			adapter.updateList(rooms);
			adapter.notifyDataSetChanged();
		}
		isPause = false;
	}

	@Override
	public void onPause() {
		// Stopping the ringtone and setting isPause also stops the handler from polling while the
		// screen is hidden.
		super.onPause();
		pause();
		isPause = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops all further ticks; the Timer cannot be scheduled again after this.
		timer.cancel();
		isPause = true;
		Log.i("zhuds", "=======onDestroy=======");
		handler.removeMessages(0);
		// The player is released and nulled so parseRoomList or resume can never touch a released
		// player.
		if (mediaPlayer != null) {
			pause();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		OKHelper.getInstance().removeLoginView(this);
		OKHelper.getInstance().removeRoomListView(this);
		OKHelper.getInstance().removeEnterRoomView(this);
		OKHelper.getInstance().removeExitRoomView(this);
	}

	private Context getContext() {
		return VideoCallMainActivity.this;
	}

	private SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public void onRefresh() {
		// Pull-to-refresh only hides the spinner; the list is refreshed by the timer poll.
		mSwipeRefreshLayout.setRefreshing(false);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 4096 is the request code used in checkPermission.
		if (requestCode == 4096) {
			if (permissionDialog != null) {
				permissionDialog.dismiss();
			}

			for (int result : grantResults) {
				// Any single denied permission ends the screen, since calls need both camera and
				// microphone.
				if (result != PackageManager.PERMISSION_GRANTED) {
					ToastUtil.showToast(VideoCallMainActivity.this, "用户没有允许需要的权限，使用可能会受到限制！");
					finish();
				} else {
					Log.d("zhuds", "=========权限=====VideoCallMainActivity====");
				}
			}
		}
	}


	@Override
	public void onSyncSuccess(LoginInfo loginInfo) {
		// The returned user id is stored as both id and nickname and cached before bLogin allows
		// polling.
		UserInfo.getInstance().setUserId(loginInfo.getUserId());
		UserInfo.getInstance().setNickName(loginInfo.getUserId());
		UserInfo.getInstance().writeToCache(this);
		bLogin = true;
		this.loginInfo = loginInfo;
	}

	@Override
	public void onSyncRoomList(List<RoomInfo> roomInfos) {
		// Room updates that arrive before login hide the list and show the message view instead.
		if (!bLogin) {
			lvRoomList.setVisibility(View.GONE);
			tv_message.setVisibility(View.VISIBLE);
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
			// The adapter is created on the first non-empty or empty update and reused afterwards.
			if (adapter == null) {
				adapter = new RoomAdapter(this, roomInfos);
				lvRoomList.setAdapter(adapter);
			} else {
				adapter.updateList(roomInfos);
			}
			adapter.notifyDataSetChanged();

			if (roomInfos != null && roomInfos.size() > 0) {
				tv_message.setVisibility(View.GONE);
				lvRoomList.setVisibility(View.VISIBLE);
			} else {
				tv_message.setVisibility(View.VISIBLE);
				lvRoomList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSyncFailed(int errCode, String errInfo) {
		// A failed login sync leaves no usable session, so the user is told to reopen via a dialog
		// that closes this screen.
		showLoginDialog();
	}

	@Override
	public void onEnterRoomInfo(EnterRoomInfo enterRoomInfo) {
		// Cleared first so another tap works whether or not the returned key is usable; an empty
		// key just dismisses the dialog and does nothing else.
		isInEnterRoom = false;
		DialogUtils.dismissDialog();
		if (enterRoomInfo.getPrivateMapKey() != null && !enterRoomInfo.getPrivateMapKey().equals("")) {
			// Stops polling and the ringtone while the call screen is open; onResume clears the
			// flag on return.
			isPause = true;
			pause();
			enterRoomInfo.setRoomInfo(this.enterRoomInfo);
			enterRoomInfo.userName = userName;
			// Strips the prefix from the stored user id, e.g. "user_42" becomes "42".
			enterRoomInfo.userId = roomInfo.userID.replace("user_", "");
			enterRoomInfo.meetingID = roomInfo.meetingID;
			enterRoomInfo.roomType = roomInfo.roomType;
			enterRoomInfo.roomCreator = roomInfo.roomCreator;
			enterRoomInfo.enterType = roomInfo.enterType;

			// A null source type becomes an empty string so the call screen never receives null
			// there.
			if (userSourceType == null) {
				enterRoomInfo.userSourceType = "";
			} else {
				enterRoomInfo.userSourceType = userSourceType;
			}
			enterRoomInfo.roomCreatorType = roomInfo.roomCreatorType;
			// The call needs the sdk app id and user signature from the earlier login sync, so
			// loginInfo must be set before this runs.
			UserInfo.getInstance().setSdkId(this.loginInfo.getSdkAppId());
			UserInfo.getInstance().setUserSig(this.loginInfo.getUserSig());
			UserInfo.getInstance().setCurRoomInfo(enterRoomInfo);
			// The current user is host only if its id matches the creator saved when the room was
			// tapped.
			UserInfo.getInstance().setHost(UserInfo.getInstance().getUserId().equals(UserInfo.getInstance().getCurRoomHost()));

			// Stops any ring played by RingService now that the call is being answered.
			Intent intentRing = new Intent(VideoCallMainActivity.this, RingService.class);
			intentRing.putExtra("action", "stop");
			stopService(intentRing);


			Intent intent = new Intent(this, AnswerVideoActivity.class);
			intent.putExtra("roomCreator", roomInfo.roomCreator);
			intent.putExtra("patienId",roomInfo.getPatientId());
			intent.putExtra("carefulMatter",roomInfo.getCarefulMatter());
			intent.putExtra("userName",roomInfo.userName);
			// Request code 200 is matched in onActivityResult.
			startActivityForResult(intent, 200);
		}
	}

	@Override
	public void onEnterRoomFailed(int errCode, String errInfo) {
		isInEnterRoom = false;
		DialogUtils.dismissDialog();
		Log.i("zhuds", "=======onEnterRoomFailed===VideoCallMainActivity====" + errCode + "==========" + errInfo);
		// Code 3 shows a dialog, 5001 clears the list and silences the ring, 1 shows nothing, 500
		// and -440001 show the server's text, and every other code shows the hung-up toast.
		if (errCode == 3) {
			DlgMgr.showMsg(getContext(), "对方已挂断");
		} else if (errCode == 5001) {
			ToastUtil.showToast(getContext(), "房间已有医生接诊");
			pause();
			rooms.clear();
			adapter.updateList(rooms);
			adapter.notifyDataSetChanged();
		}
		else if (errCode == 1) {
			// 错误码1不做提示
		} else if (errCode == 500) {
			ToastUtil.showToast(getContext(), errInfo);
		} else if (errCode == -440001) {
			ToastUtil.showToast(getContext(), errInfo);
		} else {
			ToastUtil.showToast(getContext(), "对方已挂断");
		}
	}

	@Override
	public void onSyncRoomFailed(int errCode, String errInfo) {
		// Only the spinner is reset; the timer keeps polling as before.
		mSwipeRefreshLayout.setRefreshing(false);
		Log.i("zhuds", "=======onSyncRoomFailed=======");
	}

	@Override
	public void onQuitRoomResult(int errCode, String errInfo) {
		Log.i("zhuds", "=======onQuitRoomResult=======" + errCode + "|" + errInfo);
	}


	@Override
	public void onLoginSuccess(String userId) {
		Log.i("zhuds", "======sdk=====onLoginSuccess=========" + userId);
		// Sets the same flag as onSyncSuccess, so either callback enables polling and room taps.
		bLogin = true;
		UserInfo.getInstance().isFirstInstall();
	}

	@Override
	public void onLoginFailed(String module, int errCode, String errMsg) {
		Log.i("zhuds", "======sdk=====onLoginFailed=======+login failed:==" + module + "|" + errCode + "|" + errMsg);
		showLoginDialog();
	}

	Dialog permissionDialog = null;

	/**
	 * Returns true when both camera and audio are already granted or the platform is older than
	 * runtime permissions; otherwise shows an explanation dialog, requests the missing ones with
	 * code 4096 and returns false.
	 */
	private boolean checkPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permission = new ArrayList<>();
			if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permission.add(Manifest.permission.CAMERA);
			}
			if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permission.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permission.size() != 0) {
				permissionDialog = DialogUtil.showPermissionDialog(this, getString(R.string.permission_phone_storage));
				ActivityCompat.requestPermissions(this, permission.toArray(new String[0]), 4096);
				return false;
			}
			return true;
		} else {
			return true;
		}
	}


	/**
	 * Creates a looping ringtone on the music stream; if it is not started here, later polls start
	 * it through resume.
	 */
	private void initSound() {
		Log.d("zhuds", "=========initSound========");
		mediaPlayer = MediaPlayer.create(VideoCallMainActivity.this, R.raw.callring);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setLooping(true);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.start();
			}
		});
	}

	/**
	 * Safe to call before initSound, since a null player is skipped.
	 */
	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void resume() {
		Log.d("zhuds", "=======isDestroyed()=====" + isDestroyed());
		// Skips a destroyed activity so a late poll cannot restart sound on a finished screen.
		if (mediaPlayer != null && !isDestroyed()) {
			mediaPlayer.start();
			isPause = false;
		}
	}

	@Override
	public void setContentLayout() {

	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void onOffline(int code, String msg) {
		// Another login for the same account ends this screen.
		ToastUtil.showToast(this, "您的账号在其它地点登录");
		finish();
	}

	/**
	 * Non-cancelable, so the only way out is the button, which closes this screen.
	 */
	private void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.full_dlg);
		builder.setTitle("网络异常");
		builder.setMessage("请重新进入全职视频");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setCancelable(false).create();
		builder.show();
	}

	/**
	 * Volatile but only read and written on the main thread, in the tap handler and the two enter
	 * callbacks.
	 */
	private volatile boolean isInEnterRoom = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK return from the call screen brings up a reminder dialog; other results only
		// log.
		if (requestCode == 200) {
			if (resultCode == RESULT_OK) {
				showVideoDialog("请您在20分钟内通过电脑端完成病历上传");
			}
			Log.i("zhuds", "=======视频页面返回1====");
		}
	}

	private void showVideoDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.full_dlg);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false).create();
		builder.show();
	}

	/*
	 * Initialize TimerTask
	 */
	private void initTimerTask() {
		//延迟1秒后每隔2秒轮询
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = GET_BET_DATA;
				handler.sendMessage(message);
			}
		};
		// First tick after 1000 ms, then every 2000 ms; each call adds another task to the same
		// timer.
		timer.schedule(task, 1000, 2000);
	}

	/**
	 * Built without a looper argument while the activity is created, so it runs on the main thread
	 * and lets timer ticks touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_BET_DATA:
					// Ticks still arrive while paused or logged out; they are just ignored.
					if (!isPause && bLogin) {
						doRequest();
					}
					Log.i("zhuds", "======轮询开启=======");
					break;
			}
		}
	};

	/*
	 * doRequest
	 */
	private void doRequest() {
		try {
			String token = SharedPrefHelper.getInstance().getTookenValue();
			// An empty token ends the screen, as the request cannot be authorized.
			if (token.equals("") || token.isEmpty()) {
				finish();
				return;
			}


			String isparttime = SoftApplication.softApplication.getUserInfo().isparttime;

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("roomType", "1");
			jsonObject.put("roomCreatorType", "user");
			jsonObject.put("enterType", SoftApplication.softApplication.getUserInfo().stafftype);
			jsonObject.put("enterId", SoftApplication.softApplication.getUserInfo().staffid);
			// The part-time flag is sent only when the user info holds a value.
			if (StringUtil.isNotNull(isparttime)){
				jsonObject.put("isparttime", isparttime);  //医生打开兼职制了
			}
			Log.i("zhuds", "========房间列表参数========" + jsonObject.toString());
			RequestBody formBody = RequestBody.create(
					MediaType.parse("application/json"), (jsonObject.toString()));


			Request request = new Request.Builder()
					.url(SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/tencent/account/video/room/list")
					.addHeader("DN-ACCESS-TOKEN", token)
					.addHeader("appversion",SoftApplication.softApplication.getAppVersionName())
					.post(formBody)
					.build();
			Log.i("zhuds", "getRoomList->url: " + request.url().toString());
			// Callbacks come on an OkHttp worker thread, so every view change below is posted with
			// runOnUiThread.
			OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, final IOException e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.i("zhuds", "=======房间列表刷新失败=======" + e.getMessage());
							mCount1++;
							// A failed request empties the shown list and pauses the ringtone, but
							// only once a list and adapter exist.
							if (rooms != null && adapter != null) {
								rooms.clear();
								adapter.updateList(rooms);
								adapter.notifyDataSetChanged();
								pause();
							}
							Log.i("zhuds", "=======房间列表刷新失败mCount1=======" + mCount1);
						}
					});
				}

				@Override
				public void onResponse(Call call, final Response response) throws IOException {
					// An HTTP error shows the status message, or a default text when it is empty,
					// then clears the list like a network failure.
					if (!response.isSuccessful()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!response.message().isEmpty()) {
									ToastMessage(response.message());
								} else {
									ToastMessage("房间列表刷新失败");
								}
								if (rooms != null && adapter != null) {
									rooms.clear();
									adapter.updateList(rooms);
									adapter.notifyDataSetChanged();
									pause();
								}
								mCount2++;
								Log.i("zhuds", "=======房间列表刷新失败mCount4=======" + mCount2);
							}
						});
					} else {
						try {
							// The body is read on the worker thread and handed to parseRoomList,
							// which moves to the main thread.
							String rsp = response.body().string();
							parseRoomList(rsp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Expects JSON with an integer code; code 0 carries the rooms in a data array, while any other
	 * code carries a message; any parse error is swallowed and the screen stays unchanged.
	 */
	private void parseRoomList(final String rsp) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("zhuds", "parseRoomList->rsp: " + rsp);
					JSONObject object = (JSONObject) new JSONTokener(rsp).nextValue();
					if (object.getInt("code") == 0) {
						JSONArray array = object.getJSONArray("data");
						rooms = new ArrayList<>();
						rooms.clear();
						for (int i = 0; i < array.length(); ++i) {
							rooms.add(new RoomInfo(array.getJSONObject(i)));
						}

						// With rooms present the list is shown and the ringtone is created on the
						// first such poll, or else resumed or paused according to isPause.
						if (rooms != null && rooms.size() > 0) {
							mSwipeRefreshLayout.setRefreshing(false);
							tv_message.setVisibility(View.GONE);
							lvRoomList.setVisibility(View.VISIBLE);
							if (adapter == null) {
								adapter = new RoomAdapter(VideoCallMainActivity.this, rooms);
								lvRoomList.setAdapter(adapter);
							} else {
								adapter.updateList(rooms);
							}
							adapter.notifyDataSetChanged();

							if (mediaPlayer == null) {
								if (isSound) {
									isSound = false;
									initSound();
								}
							} else {
								Log.d("zhuds", "======isPause=====" + isPause);
								if (!isPause) {
									resume();
								} else {
									pause();
								}
							}
						} else {
							// An empty array hides the list and silences the ringtone.
							lvRoomList.setVisibility(View.GONE);
							tv_message.setVisibility(View.VISIBLE);
							if (adapter != null) {
								adapter.updateList(rooms);
								adapter.notifyDataSetChanged();
							}

							pause();
						}
					} else {
						String msg = object.getString("message");
						if (!msg.isEmpty()) {
							ToastMessage(msg);
						} else {
							ToastMessage("房间列表刷新失败");
						}
						Log.i("zhuds", "=======房间列表刷新失败2=======");
						if (rooms != null && adapter != null) {
							rooms.clear();
							adapter.updateList(rooms);
							adapter.notifyDataSetChanged();
							pause();
						}
						// Three non-zero codes over the activity's life end it; e.g. three such
						// polls two seconds apart finish the screen on the third.
						mCount3++;
						if (mCount3 == 3) {
							Log.i("zhuds", "=======房间列表刷新失败mCount=======" + mCount3);
							finish();
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Posts to the main thread so it can be called from any thread; empty text shows nothing.
	 */
	private void ToastMessage(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!msg.isEmpty()) {
					ToastUtil.showToast2(VideoCallMainActivity.this, msg);
				}
			}
		});

	}

	/**
	 * 是否开启主动抢单制,视频服务主动抢单制
	 */
	private boolean isOpenGrabOrder = false;

	/**
	 * Shows a loading dialog and asks the server whether grab-order service is on for this
	 * account; a code of 0 with data "1" saves the setting and starts another poll task, other
	 * data shows a notice, a non-zero code shows the server message, and network errors show a
	 * generic toast.
	 */
	private void checkGrabOrderServiceNet() {
		DialogUtils.showLoadingDialog(this);
		final String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/doc-server/getServerByAccount";
		try {
			Map<String, String> map = new HashMap<>();
			map.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
			map.put("directoryId", "1009");
			NetExecutor.getInstance().formRequest(0, url, null, map, 0, "",
					null, new NetResponseListener() {
						@Override
						public void onNetResponse(BaseNetResponse response) {
							DialogUtils.dismissDialog();
							if (response != null && response.getExtra() != null) {
								String resultStr = (String) response.getExtra();
								CommonBean commonBean = GsonUtil.getGsonInfo().fromJson(resultStr, CommonBean.class);
								if (commonBean.code == 0) {
									if (commonBean.data != null) {
										if (commonBean.data.equals("1")){
											sharedp.setIsOpenGrabOrder(true);
											isOpenGrabOrder = true;
											// The response can arrive after the screen has closed,
											// and a cancelled timer would throw on schedule.
											if (!isDestroyed()) {
												initTimerTask();
											}
										}else {
											ToastUtil.showToast(VideoCallMainActivity.this,"您未开启抢单制视频服务");
										}
									}
								} else {
									ToastUtil.showToast(VideoCallMainActivity.this, commonBean.message);
								}
							}
						}

						@Override
						public void onNetError(BaseNetResponse response) {
							DialogUtils.dismissDialog();
							Toast.makeText(VideoCallMainActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
		} catch (Exception e) {
			DialogUtils.dismissDialog();
			e.printStackTrace();
		}
	}

}
