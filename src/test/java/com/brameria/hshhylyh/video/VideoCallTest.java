/*
 * Tests the nurse's video flows against a seeded backend whose videoRooms and docServers tables
 * the tests read and change directly. userWaits adds a room to the pool, and grab taps it to open
 * AnswerVideoActivity. The room's status, enterId and heartbeats fields then show what the app did
 * to it. TRTCCloud's shared instance lets tests bring remote users in and out. Robolectric shadows
 * supply permissions, dialogs, toasts, started activities and main-looper time. Each test starts a
 * new process with camera and microphone granted, logs in itself, and ends with
 * AppHarness.endTest.
 */
package com.brameria.hshhylyh.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.activity.WebVideoOrderActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.brameria.hshhylyh.tengxunvideonurse.VideoCallMainActivity;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.RoomInfo;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Video calls: the nurse's order pool, answering a call, the room heartbeat, starting a video clinic, video authentication. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

	/**
	 * Kept so tests can add rooms and change backend rows while the app is running.
	 */
	private static BackendServer server;
	/**
	 * Static and raised before each use, so the first room is 610001 and no two rooms in a class
	 * run share an id or a meetingID.
	 */
	private static int nextRoom = 610000;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
		Application app = RuntimeEnvironment.getApplication();
		// Camera and microphone permissions are granted before any call screen opens.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		// Every media source gets a 3000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the ring tones play
	}

	private static void logIn() {
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
		// Later steps open the pool and calls only once user info is set after login.
		AppHarness.await(() -> SoftApplication.softApplication.getUserInfo() != null);
	}

	/** A user waits in a new room of the pool for a nurse (as the user's app would open it). */
	private static JSONObject userWaits(String userName) {
		// Pre-increment: the new id is one past the last one handed out.
		String id = String.valueOf(++nextRoom);
		// fastjson's ordered constructor keeps the fields in insertion order.
		JSONObject room = new JSONObject(true);
		room.put("roomID", id);
		room.put("roomCreator", "10102");
		room.put("roomCreatorType", "user");
		room.put("roomInfo", "视频咨询");
		room.put("roomType", "1");
		room.put("roomTypeName", "护理咨询");
		room.put("roomOrderType", "1");
		room.put("enterType", "1006");
		room.put("userName", userName);
		room.put("userID", "user_10102");
		room.put("meetingID", "m" + id);
		room.put("patientId", "6002");
		room.put("carefulMatter", "<p>压疮换药指导</p>");
		room.put("lastDoctorName", "");
		room.put("lastVideoTime", "");
		room.put("status", "waiting");
		// The same object is put into the table and returned, so the test reads the backend's
		// changes to status, enterId and heartbeats straight from it.
		server.getState().table("videoRooms").add(room);
		return room;
	}

	/** Opens the pool, waits for the user's room to show and grabs it; returns the call screen. */
	private static Activity grab(String userName) {
		// The order page is opened on dn_address plus /homeCareList; its iv_order_video control
		// leads to the pool.
		Activity orders = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebVideoOrderActivity.class)
				.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + "/homeCareList"));
		orders.findViewById(R.id.iv_order_video).performClick(); // 预约视频
		VideoCallMainActivity pool = (VideoCallMainActivity) AppHarness.follow(orders);
		ListView list = pool.findViewById(R.id.lv_room_list);
		// Waits for both the list to show and the user's room to be in it, since the pool fills in
		// later.
		AppHarness.await(() -> list.getVisibility() == View.VISIBLE && position(list, userName) >= 0);
		assertTrue(AppHarness.screen(pool).contains("护理咨询"));
		int at = position(list, userName);
		// getView builds a fresh row for the click, so the click does not depend on which rows are
		// laid out.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		// The grab goes through the backend first, so the test waits until an activity start is
		// queued before following it.
		AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity call = AppHarness.follow(pool);
		assertEquals(AnswerVideoActivity.class, call.getClass());
		return call;
	}

	/**
	 * Searches the adapter's rooms linearly by userName and returns -1 when there is no adapter
	 * yet or no room matches.
	 */
	private static int position(ListView list, String userName) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (userName.equals(((RoomInfo) list.getAdapter().getItem(i)).userName)) {
				return i;
			}
		}
		return -1;
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void nurseGrabsARoomChatsWithTheUserAndHangsUp() {
		logIn();
		JSONObject room = userWaits("周美华");
		Activity call = grab("周美华");
		// Grabbing marks the room answered and sets enterId to 20001.
		assertEquals("answered", room.getString("status"));
		assertEquals("20001", room.getString("enterId"));

		// The remote user enters first; settle lets the queued work run before the message
		// arrives.
		TRTCCloud.sharedInstance(call).simulateRemoteUserEnter("user_10102");
		AppHarness.settle();
		assertTrue(V2TIMStandIn.receiveText("user_10102", "", "护士您好，伤口有点红", null, null));
		AppHarness.settle();
		assertTrue(AppHarness.screen(call).contains("伤口有点红"));
		// The room's carefulMatter HTML is shown as its text, without the tags.
		assertTrue(AppHarness.screen(call).contains("压疮换药指导"));

		// The message panel is opened before text is typed into mEditText.
		call.findViewById(R.id.mLlMessage).performClick();
		((EditText) call.findViewById(R.id.mEditText)).setText("先用生理盐水清洗");
		call.findViewById(R.id.mTvSendMessage).performClick();
		AppHarness.settle();
		assertTrue(AppHarness.screen(call).contains("先用生理盐水清洗"));

		call.findViewById(R.id.mLlBeauty).performClick();
		// Beauty is on at the start, so one click turns it off, shows the toast and sets the level
		// to 0.
		assertEquals("关闭美颜", ShadowToast.getTextOfLatestToast());
		assertEquals(0f, TRTCCloud.sharedInstance(call).getBeautyManager().getBeautyLevel(), 0f);
		AppHarness.settle();
		// The camera starts at the front, so one switch leaves it not front-facing.
		call.findViewById(R.id.mLlSwitchover).performClick();
		assertFalse(TRTCCloud.sharedInstance(call).getDeviceManager().isFrontCamera());
		AppHarness.settle();
		call.findViewById(R.id.mLlHealthRecord).performClick();
		WebView record = ShadowDialog.getLatestDialog().findViewById(R.id.wv_health_record);
		// The health record dialog loads a URL carrying the room's patientId 6002 as patientid.
		assertTrue(shadowOf(record).getLastLoadedUrl().contains("patientid=6002"));
		ShadowDialog.getLatestDialog().dismiss();
		AppHarness.settle();

		call.findViewById(R.id.mLlHangup).performClick();
		// Hang-up asks for confirmation; tv_jixu in that dialog goes through with it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_jixu).performClick();
		AppHarness.await(call::isFinishing);
		// Hanging up closes the room and opens WebActivityForHome for the room's meetingID.
		assertEquals("closed", room.getString("status"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName(call, WebActivityForHome.class), next.getComponent());
		assertTrue(next.getStringExtra("webInfo").contains("meetingId=" + room.getString("meetingID")));
	}

	@Test
	public void theUserLeavingWhileTheNursesHangUpIsOnItsWayEndsTheCallOnce() throws Exception {
		logIn();
		userWaits("孙丽娟");
		Activity call = grab("孙丽娟");
		TRTCCloud.sharedInstance(call).simulateRemoteUserEnter("user_10102");
		AppHarness.settle();

		call.findViewById(R.id.mLlHangup).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_jixu).performClick();
		// The private listener field is reached by reflection so the leave event can be delivered
		// at this exact moment, between the nurse's confirm and the reply being handled.
		java.lang.reflect.Field listener = TRTCCloud.class.getDeclaredField("listener");
		listener.setAccessible(true);
		// the user leaves before the reply to the nurse's quit is handled
		((com.tencent.trtc.TRTCCloudListener) listener.get(TRTCCloud.sharedInstance(call))).onRemoteUserLeaveRoom("user_10102", 0);
		AppHarness.await(call::isFinishing);
		AppHarness.settle();
		// The other side's hang-up toast must not show, since the nurse's own hang-up already
		// ended the call.
		assertFalse("对方已挂断".equals(ShadowToast.getTextOfLatestToast()));
		int pages = 0;
		// Drains every started intent and counts the WebActivityForHome pages, which must come to
		// exactly one.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			pages += next.getComponent().getClassName().equals(WebActivityForHome.class.getName()) ? 1 : 0;
		}
		assertEquals(1, pages);
	}

	@Test
	public void heartbeatRunsInTheRoomAndTheUsersHangUpEndsTheCall() {
		logIn();
		JSONObject room = userWaits("吴桂兰");
		Activity call = grab("吴桂兰");
		// At least two heartbeats recorded on the room show the heartbeat is repeating, not just
		// sent once.
		AppHarness.await(() -> room.getIntValue("heartbeats") >= 2);
		assertTrue(OKHelper.getInstance().bEnterRoom);

		// Closing the room in the backend alone, with no TRTC event, must end the call.
		room.put("status", "closed"); // the user leaves the room on the other side
		AppHarness.await(call::isFinishing);
		assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
		assertFalse(OKHelper.getInstance().bEnterRoom);
		int beats = room.getIntValue("heartbeats");
		// 500 idles of 20 ms move the main looper on by 10 seconds; the heartbeat count must not
		// change, so no heartbeat is left running after the call ends.
		for (int i = 0; i < 500; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		AppHarness.settle();
		assertEquals(beats, room.getIntValue("heartbeats"));
	}

	@Test
	public void nurseStartsAVideoClinicAndRingsUntilTheDoctorJoins() {
		logIn();
		// Opening the clinic makes the app create a room whose roomCreator is 20001; the test
		// waits until that room exists and has beaten at least once.
		Activity call = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AskDoctorVideoActivity.class));
		AppHarness.await(() -> {
			JSONObject r = server.getState().find("videoRooms", "roomCreator", "20001");
			return r != null && r.getIntValue("heartbeats") >= 1;
		});
		JSONObject room = server.getState().find("videoRooms", "roomCreator", "20001");
		assertEquals("waiting", room.getString("status"));
		assertEquals("李晓梅", room.getString("userName"));

		// The doctor must enter before leaving; the leave is what ends the call and closes the
		// room.
		TRTCCloud.sharedInstance(call).simulateRemoteUserEnter("doctor_1");
		AppHarness.settle();
		TRTCCloud.sharedInstance(call).simulateRemoteUserLeave("doctor_1");
		AppHarness.await(call::isFinishing);
		assertEquals("closed", room.getString("status"));
		assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoAuthenticationUploadsTheRecordedVideo() throws IOException {
		logIn();
		Application app = RuntimeEnvironment.getApplication();
		// Registers a camera activity for ACTION_VIDEO_CAPTURE so the screen's capture intent
		// resolves.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Capture";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);

		// setup() runs the screen's lifecycle up to resumed, and the capture request for a result
		// is already started by then.
		Activity screen = Robolectric.buildActivity(VideoAuthenticationActivity.class, new Intent(app, VideoAuthenticationActivity.class)).setup().get();
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		// The file in the cache dir is what the capture result points to by a file: URI.
		File video = new File(app.getCacheDir(), "recorded.mp4");
		try (FileOutputStream out = new FileOutputStream(video)) {
			out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		}
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		AppHarness.await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// video_status must be VIDEO_FINISHED; the default of 0 is used only if the extra is
		// missing.
		assertEquals(VideoAuthenticationActivity.VIDEO_FINISHED, shadowOf(screen).getResultIntent().getIntExtra("video_status", 0));
	}

	@Test
	public void poolRefusesARoomAnotherNurseTookAndSaysWhenGrabbingIsOff() {
		logIn();
		// The docServers row for account 10001 is shared by the whole class, so its status is put
		// back to "1" in finally even if the test fails.
		JSONObject grabbing = server.getState().find("docServers", "accountid", "10001");
		grabbing.put("status", "0");
		JSONObject room = userWaits("郑淑芬");
		try {
			VideoCallMainActivity pool = (VideoCallMainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), VideoCallMainActivity.class));
			AppHarness.await(() -> "您未开启抢单制视频服务".equals(ShadowToast.getTextOfLatestToast()));
			ListView list = pool.findViewById(R.id.lv_room_list);
			AppHarness.await(() -> list.getVisibility() == View.VISIBLE && position(list, "郑淑芬") >= 0);
			// The room is marked taken by enterId 20009 after it shows in the list but before the
			// tap, so the grab must be refused.
			room.put("status", "answered"); // another nurse answers first
			room.put("enterId", "20009");
			int at = position(list, "郑淑芬");
			list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
			AppHarness.await(() -> "房间已有医生接诊".equals(ShadowToast.getTextOfLatestToast()));
			// The refusal leaves the other nurse's enterId in place and starts no activity.
			assertEquals("20009", room.getString("enterId"));
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		} finally {
			grabbing.put("status", "1");
		}
	}

	@Test
	public void aRoomRowBoundAgainKeepsNoTextOfTheRoomBefore() {
		logIn();
		// The first room has a last doctor, and the second has an empty user name and an empty
		// type name.
		userWaits("冯秀英").put("lastDoctorName", "王医生");
		userWaits("").put("roomTypeName", ""); // a user without a name, in a room without a type name
		VideoCallMainActivity pool = (VideoCallMainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), VideoCallMainActivity.class));
		ListView list = pool.findViewById(R.id.lv_room_list);
		AppHarness.await(() -> list.getVisibility() == View.VISIBLE && position(list, "冯秀英") >= 0 && position(list, "") >= 0);
		View row = list.getAdapter().getView(position(list, "冯秀英"), null, list);
		assertEquals("王医生", ((TextView) row.findViewById(R.id.tv_docter)).getText().toString());

		// Binding the second room into the first room's row must clear tv_docter, tv_name and
		// room_type, not leave 王医生, 冯秀英 or 护理咨询 behind.
		list.getAdapter().getView(position(list, ""), row, list); // the row scrolled away shows the other room
		assertEquals("", ((TextView) row.findViewById(R.id.tv_docter)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.room_type)).getText().toString());
	}
}
