/*
 * Tests the work that happens away from direct screen taps: deep links entering through
 * TransparentActivity, IM session events, push broadcasts to MyReceiver, the ring service, WeChat
 * callback activities, the face check, the debug environment switch, web-page sharing and
 * location. Each test starts in a fresh process against a backend built once from seed data, and
 * most log in first. Many tests empty the started-activity queue with a loop before acting, so the
 * next intent they read is one caused by the action under test. show builds whatever activity an
 * intent names, which lets a test follow a chain of launches one step at a time.
 */
package com.brameria.hshhylyh.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.AppInfo;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.face.FaceDetectExpActivity;
import com.brameria.hshhylyh.face.OrderFaceLock;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.brameria.hshhylyh.service.RingService;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.brameria.hshhylyh.splash.TransparentActivity;
import com.brameria.hshhylyh.tencentIM.MessageChatListActivity;
import com.brameria.hshhylyh.tengxunvideonurse.VideoCallMainActivity;
import com.brameria.hshhylyh.wxapi.WXEntryActivity;
import com.brameria.hshhylyh.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

/** Background handlers and shared helpers: deep links, the session watch, push, ringtone, WeChat callbacks, face check. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	/**
	 * One server for the whole class; tests that add rows or change properties do so on this
	 * shared instance.
	 */
	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
		// Every data source is reported with a 3000 ms duration and no preparation delay, so the
		// media players can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the ring tones play
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Logging in finishes asynchronously, so this waits until the user info is set and then checks
	 * that the home screen came up.
	 */
	private static Activity logIn() {
		Activity home = AppHarness.logIn(AppHarness.open(new Intent(app(), SplashActivity.class)), "13800000001");
		AppHarness.await(() -> SoftApplication.softApplication.getUserInfo() != null);
		assertEquals(MainActivity.class, home.getClass());
		return home;
	}

	/**
	 * Removes and returns the oldest intent the app started, or null when none are left; the while
	 * loops elsewhere use this to empty the queue.
	 */
	private static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Loads the activity class named in the intent's component and takes it through create, start
	 * and resume with that intent; an unknown class fails the test with an AssertionError.
	 */
	private static Activity show(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Depth first, collects the text of every TextView in the tree (buttons included), one per
	 * line, so a test can look for words anywhere in a dialog.
	 */
	private static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * The page URL is percent-encoded as UTF-8, so a page like id=k1 becomes id%3Dk1 and stays a
	 * single piece of the link.
	 */
	private static String link(String page) throws IOException {
		return "https://router.example/N/New/0," + URLEncoder.encode(page, "UTF-8");
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void deepLinkGoesThroughTheSplashWhenNoScreenIsOpenElseToTheChatList() throws IOException {
		logIn();
		// Empties the queue so the next started intent comes from the deep link.
		while (nextStarted() != null) { }
		String page = AppInfoPage.knowledge();
		// With this list empty, the app behaves as if no screen is open, which sends the link
		// through the splash.
		SoftApplication.unDestroyActivityList.clear(); // the app is in the background with no screen left
		show(new Intent(Intent.ACTION_VIEW, Uri.parse(link(page)), app(), TransparentActivity.class));
		Intent splash = nextStarted();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		show(splash);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The link's VIEW action is passed on to the main screen, which opens the page from it.
		assertEquals(Intent.ACTION_VIEW, main.getAction());
		show(main);
		Intent opened = nextStarted();
		// The main screen may start other screens first, so intents are skipped until the web page
		// appears.
		while (opened != null && !WebActivityForHome.class.getName().equals(opened.getComponent().getClassName())) {
			opened = nextStarted();
		}
		assertNotNull(opened);
		assertEquals(page, opened.getStringExtra("webInfo"));

		while (nextStarted() != null) { }
		// Screens are open again after the chain above, so the same link now opens the chat list
		// instead.
		show(new Intent(Intent.ACTION_VIEW, Uri.parse(link(page)), app(), TransparentActivity.class));
		assertEquals(MessageChatListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void sessionWatchShowsNewMessagesRenewsTheImSignatureAndLogsOutWhenLoggedInElsewhere() {
		Activity home = logIn();
		V2TIMStandIn.putUser("user_10101", "陈建国", null);
		// The incoming message should raise a banner dialog carrying its text.
		assertTrue(V2TIMStandIn.receiveText("user_10101", "", "护士您好，明天几点上门？", null, null));
		AppHarness.settle();
		Dialog banner = ShadowDialog.getLatestDialog();
		assertTrue(banner.isShowing());
		assertTrue(texts(banner.getWindow().getDecorView()).contains("明天几点上门"));
		banner.dismiss();

		String sign = SharedPrefHelper.getInstance().getTencentImUserSign();
		// The stored IM signature is cleared and then expired, so the app must fetch a new one;
		// the await stops when one has been saved.
		SharedPrefHelper.getInstance().setTencentImUserSign("");
		V2TIMStandIn.expireUserSig();
		AppHarness.await(() -> SharedPrefHelper.getInstance().getTencentImUserSign().length() > 0);
		// For the same user the server hands back the same signature as before.
		assertEquals(sign, SharedPrefHelper.getInstance().getTencentImUserSign());

		while (nextStarted() != null) { }
		// Being logged in elsewhere shows a conflict dialog; its OK button must log out, clear the
		// token and open the login screen with type 3.
		V2TIMStandIn.kickOffline();
		AppHarness.settle();
		Dialog conflict = ShadowDialog.getLatestDialog();
		assertTrue(conflict.isShowing());
		conflict.findViewById(R.id.btn_ok).performClick();
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(3, login.getIntExtra("type", 0));
		assertFalse(SoftApplication.softApplication.isLogin());
		assertEquals("", SharedPrefHelper.getInstance().getUserToken());
	}

	@Test
	public void videoRequestPushRingsAndAsksToGoToTheOrderPool() throws Exception {
		Activity home = logIn();
		while (nextStarted() != null) { }
		// A push message saying video consultation should start the ring service with play and
		// show a dialog about the video request.
		app().sendBroadcast(new Intent(MyReceiver.ACTION_MESSAGE_RECEIVED).setClass(app(), MyReceiver.class)
				.putExtra("cn.jpush.android.MESSAGE", "视频咨询"));
		AppHarness.settle();
		Intent ring = shadowOf(app()).getNextStartedService();
		assertEquals(RingService.class.getName(), ring.getComponent().getClassName());
		assertEquals("play", ring.getStringExtra("action"));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("视频请求"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.settle();
		assertEquals(VideoCallMainActivity.class.getName(), nextStarted().getComponent().getClassName());

		// the ring service: a second "play" replaces the first ring, "pause" and "stop" end it
		ServiceController<RingService> service = Robolectric.buildService(RingService.class, ring).create().startCommand(0, 1);
		// The service keeps its player in a private field, read here by reflection to check which
		// player is playing.
		java.lang.reflect.Field field = RingService.class.getDeclaredField("player");
		field.setAccessible(true);
		MediaPlayer first = (MediaPlayer) field.get(service.get());
		assertTrue(first.isPlaying());
		// A second play with a higher start id must release the first player, which goes to END,
		// and start a new one.
		service.withIntent(ring).startCommand(0, 2);
		MediaPlayer second = (MediaPlayer) field.get(service.get());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
		service.withIntent(new Intent(ring).putExtra("action", "pause")).startCommand(0, 3);
		assertFalse(second.isPlaying());
		service.withIntent(new Intent(ring).putExtra("action", "stop")).startCommand(0, 4);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void newMessagePushUpdatesTheUnreadBadge() {
		logIn();
		// The fragment is hosted by a plain FragmentActivity; commitNow attaches it at once, so
		// its view and badge exist right away.
		androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
		com.brameria.hshhylyh.maina_clinic.fragment.WDKHTWOfragment patients = new com.brameria.hshhylyh.maina_clinic.fragment.WDKHTWOfragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, patients).commitNow();
		TextView badge = patients.getView().findViewById(R.id.tv_count1);
		SharedPrefHelper.getInstance().setUnReadMessageCount2(3); // as the message screen stores it
		// The broadcast carries no message, so the badge can only show the stored count of 3.
		app().sendBroadcast(new Intent(MyReceiver.ACTION_MESSAGE_RECEIVED).setClass(app(), MyReceiver.class));
		AppHarness.settle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
	}

	@Test
	public void openedAppointmentReminderOpensTheAppointment() {
		logIn();
		while (nextStarted() != null) { }
		JSONObject extra = new JSONObject();
		extra.put("opt", "12");
		extra.put("bookedid", "7003");
		extra.put("status", "1");
		// opt 12 marks an appointment reminder; on receipt the receiver records notification id 41
		// under booking 7003 in opt12.
		app().sendBroadcast(new Intent(MyReceiver.ACTION_NOTIFICATION_RECEIVED).setClass(app(), MyReceiver.class)
				.putExtra(MyReceiver.EXTRA_EXTRA, extra.toJSONString()).putExtra(MyReceiver.EXTRA_NOTIFICATION_ID, 41));
		AppHarness.settle();
		assertEquals(41, (int) MyReceiver.opt12.get("7003").get(0));
		// Opening the same notification must start the appointment detail screen for booking 7003,
		// passed as bookid.
		app().sendBroadcast(new Intent(MyReceiver.ACTION_NOTIFICATION_OPENED).setClass(app(), MyReceiver.class)
				.putExtra(MyReceiver.EXTRA_EXTRA, extra.toJSONString()));
		AppHarness.settle();
		Intent open = nextStarted();
		assertEquals(YuYuedetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("7003", open.getStringExtra("bookid"));
	}

	@Test
	public void weChatMessageOpensItsLinkAndThePayResultReachesTheWebPage() throws IOException {
		logIn();
		while (nextStarted() != null) { }
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage();
		// A message from WeChat carries the link in messageExt, and the app must hand it to the
		// main screen as the intent data.
		req.message.messageExt = link(AppInfoPage.knowledge());
		entry.onReq(req);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(req.message.messageExt, main.getDataString());

		ActivityController<WebActivityForHome> web = Robolectric.buildActivity(WebActivityForHome.class,
				new Intent(app(), WebActivityForHome.class).putExtra("webInfo", AppInfoPage.knowledge())).setup();
		while (nextStarted() != null) { }
		// The page is paused while the payment screen is in front, as it would be on a device.
		web.pause();
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
		PayResp resp = new PayResp();
		resp.errCode = 0;
		// errCode 0 is a successful payment; the pay screen finishes, sets SoftApplication.WXZF to
		// 1, and the page opens the success page when it resumes.
		pay.onResp(resp);
		assertTrue(pay.isFinishing());
		web.resume();
		Intent success = nextStarted();
		assertEquals(WebActivityForHome.class.getName(), success.getComponent().getClassName());
		assertTrue(success.getStringExtra("webInfo").endsWith("mobilefront/html/success.html"));
		assertEquals(1, SoftApplication.WXZF);
	}

	@Test
	public void faceCheckFailsWithoutTheFaceLicenceAndAGivenFaceStartsTheService() {
		logIn();
		// A new order with status 1 is added for booking 7101; a passed face check should move it
		// to status 2.
		JSONObject order = new JSONObject(true);
		order.put("bookedId", "7101");
		order.put("goodsName", "鼻饲管护理");
		order.put("patientId", "6001");
		order.put("staffType", 1006);
		order.put("staffId", "20001");
		order.put("status", 1);
		server.getState().table("orders").add(order);
		// Granting the camera lets the lock screen start capture rather than ask for permission.
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);

		OrderFaceLock lock = (OrderFaceLock) AppHarness.open(new Intent(app(), OrderFaceLock.class).putExtra("bookedId", "7101").putExtra("toast", "0"));
		lock.findViewById(R.id.bt_begin_lock).performClick();
		Intent capture = shadowOf(lock).getNextStartedActivityForResult().intent;
		assertEquals(FaceDetectExpActivity.class.getName(), capture.getComponent().getClassName());
		Activity detect = Robolectric.buildActivity(FaceDetectExpActivity.class, capture).setup().get();
		// Without the face licence, the capture screen closes at once with the licence toast.
		assertTrue(detect.isFinishing());
		assertEquals("人脸识别授权未通过，无法采集人脸", ShadowToast.getTextOfLatestToast());

		// A small bitmap filled with one opaque colour is enough to produce a valid PNG for the
		// upload; NO_WRAP keeps the Base64 text on one line.
		Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xFFE0B090);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		face.compress(Bitmap.CompressFormat.PNG, 100, png);
		HashMap<String, String> faces = new HashMap<>();
		String picture = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
		faces.put("bestImage0", picture);
		faces.put("bestImage1", picture);
		int before = BackendServer.logLines().size();
		// The capture result is handed back to the lock screen by hand with both images, as the
		// capture screen would return them.
		shadowOf(lock).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("faceList", faces));
		AppHarness.await(lock::isFinishing);
		AppHarness.settle();
		assertEquals(2, order.getIntValue("status"));
		// The lock screen returns result code 2 to its caller once the check passes.
		assertEquals(2, shadowOf(lock).getResultCode());
		// the two captured faces go up together, in one upload
		assertEquals(1, BackendServer.logLines().stream().skip(before).filter(l -> l.contains("/open/file/upload")).count());
		assertEquals(1, server.getState().find("faceAuths", "bookedId", "7101").getIntValue("isPass"));
	}

	@Test
	public void environmentSwitchInADebugBuildMovesTheAppToTheProductionServer() {
		logIn();
		// The environment switch is only offered when the app is marked debuggable.
		app().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
		String production = "http://localhost:" + server.getPort();
		System.setProperty(AppInfo.PRODUCTION_SERVER_PROPERTY, production);
		// This manager allows everything except exiting, so the app's own exit throws instead of
		// ending the test JVM.
		SecurityManager noExit = new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		try {
			Activity settings = AppHarness.open(new Intent(app(), SetActivity.class));
			// Five taps on the title open the environment dialog.
			for (int i = 0; i < 5; i++) {
				settings.findViewById(R.id.tv_title).performClick();
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(texts(dialog.getWindow().getDecorView()).contains("当前环境是：测试环境"));
			// Choosing the environment already in use only shows a toast, and nothing is switched.
			dialog.findViewById(R.id.rb_2).performClick();
			dialog.findViewById(R.id.tv_dialog_pos).performClick();
			assertEquals("当前处于测试不需要进行切换", ShadowToast.getTextOfLatestToast());

			dialog.findViewById(R.id.rb_4).performClick();
			System.setSecurityManager(noExit);
			try {
				dialog.findViewById(R.id.tv_dialog_pos).performClick();
			} catch (SecurityException quit) {
				// the app ends its process here
			}
			// The manager is removed right away so later code can run normally; the finally block
			// does the same if an assertion fails first.
			System.setSecurityManager(null);
			assertEquals(0, SharedPrefHelper.getInstance().getEnvirenmentIndex());
			assertEquals("", SharedPrefHelper.getInstance().getUserToken());
			// The saved index 0 should resolve to the production address given by the system
			// property, with a trailing slash on the gateway address.
			AppInfo next = new AppInfo(SharedPrefHelper.getInstance().getEnvirenmentIndex()); // as the next start reads it
			assertEquals(production, next.new_service);
			assertEquals(production + "/", next.gw_oasisapp);
		} finally {
			System.setSecurityManager(null);
			System.clearProperty(AppInfo.PRODUCTION_SERVER_PROPERTY);
		}
	}

	@Test
	public void webPageSharesItsLinkToWeChatThroughTheShareBoard() throws Exception {
		logIn();
		android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registering the WeChat package makes the app treat WeChat as installed, so the share
		// board offers it.
		shadowOf(app().getPackageManager()).installPackage(weChat);
		Activity web = AppHarness.open(new Intent(app(), WebActivityForHome.class).putExtra("webInfo", AppInfoPage.knowledge()));
		// The page reaches the app through the JavaScript interface named obj4H5; the test calls
		// the same object directly.
		Object bridge = shadowOf(AppHarness.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getJavascriptInterface("obj4H5");
		String share = "{\"shareurl\":\"" + AppInfoPage.knowledge() + "\",\"sharetitle\":\"压疮的居家护理\",\"sharecontent\":\"护士教您预防压疮\","
				+ "\"shareimage\":\"\",\"stat\":{\"eventName\":\"知识分享\",\"params\":{\"id\":\"k1\"}}}";
		java.lang.reflect.Method oasisshare = bridge.getClass().getMethod("oasisshare", String.class);
		oasisshare.setAccessible(true); // the page calls it through the WebView bridge
		oasisshare.invoke(bridge, share);
		AppHarness.settle();
		Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(texts(board.getWindow().getDecorView()).contains("朋友圈"));
		while (nextStarted() != null) { }
		// The board item tagged 0 is the one that sends to WeChat.
		board.getWindow().getDecorView().findViewWithTag(0).performClick();
		Intent sent = nextStarted();
		// Sharing goes out as a SEND intent aimed at the WeChat package, with the title and link
		// in its text.
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("压疮的居家护理"));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(AppInfoPage.knowledge()));
		assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationHelpersReportThePositionToTheServerAndToTheWebPage() throws Exception {
		JSONObject nurse = server.getState().find("accounts", "mobile", "13800000001");
		// The latitude is reset first, so the await below can only pass once the app has sent a
		// fresh position.
		nurse.put("latitude", "0");
		// These properties supply the position and address that the location code returns under
		// test.
		System.setProperty("hshhylyh.latitude", "31.2304");
		System.setProperty("hshhylyh.longitude", "121.4737");
		System.setProperty("hshhylyh.address", "上海市黄浦区");
		try {
			logIn(); // the home screen locates the nurse (BDLocationUtil) and sends her position
			AppHarness.await(() -> "31.2304".equals(nurse.getString("latitude")));
			assertEquals("121.4737", nurse.getString("longitude"));

			// With the GPS provider enabled, the page's position request can start locating.
			shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
					.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
			Activity web = AppHarness.open(new Intent(app(), WebActivityForHome.class).putExtra("webInfo", AppInfoPage.knowledge()));
			Object bridge = shadowOf(AppHarness.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getJavascriptInterface("obj4H5");
			java.lang.reflect.Method getPosition = bridge.getClass().getMethod("getPosition");
			getPosition.setAccessible(true); // the page calls it through the WebView bridge
			try {
				getPosition.invoke(bridge); // starts locating; with no stored position yet the page's first call fails
			} catch (java.lang.reflect.InvocationTargetException noPositionYet) {
				// the page asks again
			}
			AppHarness.settle();
			// The second call returns the stored position with status 1 and no address yet.
			JSONObject position = com.alibaba.fastjson.JSON.parseObject((String) getPosition.invoke(bridge));
			assertEquals(1, position.getIntValue("status"));
			assertEquals("31.2304", position.getString("latitude"));
			assertEquals("121.4737", position.getString("longitude"));
			AppHarness.settle(); // the address of the stored position has come back by the page's next call
			// The third call adds the city and area taken from the looked-up address.
			position = com.alibaba.fastjson.JSON.parseObject((String) getPosition.invoke(bridge));
			assertEquals("上海市", position.getString("city"));
			assertEquals("黄浦区", position.getString("area"));
		} finally {
			System.clearProperty("hshhylyh.latitude");
			System.clearProperty("hshhylyh.longitude");
			System.clearProperty("hshhylyh.address");
		}
	}

	/** Pages of the stand-in server the links point at. */
	private static final class AppInfoPage {
		/**
		 * The page URL is built from the app's configured dn_address, so links follow whichever
		 * server the app points at.
		 */
		static String knowledge() {
			return SoftApplication.softApplication.getAppInfo().dn_address + "/knowledge/page?id=k1";
		}
	}
}
