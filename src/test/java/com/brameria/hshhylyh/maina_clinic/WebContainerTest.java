/*
 * Drives the app's web-container activities under Robolectric against a backend seeded once for
 * the class, starting a fresh logged-in process before each test and letting pending answers
 * finish after it. Tests reach the JavaScript bridge registered as "obj4H5" by looking it up on
 * the shadow of the container's WebView and invoking its String-parameter methods reflectively,
 * either on the test thread or on a thread named "JavaBridge". After each call the harness is
 * settled so posted work runs. started() then pops the next started intent, so each assertion sees
 * only the screen that call opened.
 */
package com.brameria.hshhylyh.maina_clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.face.OrderFaceLock;
import com.brameria.hshhylyh.login.activity.SetMessageNotifyActivity;
import com.brameria.hshhylyh.main.activity.ArrivedLocationActivity;
import com.brameria.hshhylyh.map.RoutePlanBaiDuActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MyCommonLocationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivity3;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHis;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHomePage;
import com.brameria.hshhylyh.maina_clinic.activity.WebVideoOrderActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity2;
import com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupChatListActivity;
import com.brameria.hshhylyh.video.VideoAuthenticationActivity;
import com.zxing.acitivity.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The web containers and their obj4H5 bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		// A new process comes first so each test starts from a reset app, and only then is the
		// splash screen opened and logged in with the same number every time.
		AppHarness.newProcess();
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	private static String page(String path) {
		// Reads dn_address from the running application instance, so it only works inside tests
		// after the @Before setup; the result is dn_address followed directly by path, e.g.
		// dn_address + "/clinic/teachPage?id=8004".
		return SoftApplication.softApplication.getAppInfo().dn_address + path;
	}

	/** The page a container loads when it is created, as its caller's intent names it. */
	private static String firstPage(Class<? extends Activity> container, Intent intent) {
		// Only create() is run and the activity is never shown; the assertion relies on the
		// container having already told its WebView what to load by then.
		Activity web = Robolectric.buildActivity(container, intent).create().get();
		// Cutting at "&token=" keeps everything before the appended token, so
		// "…?teamId=7001&token=x" compares as "…?teamId=7001"; a URL without a token is returned
		// whole.
		return shadowOf(AppHarness.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().split("&token=")[0];
	}

	/** The page as the stand-in serves it. */
	private static String fetch(String url) throws IOException {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			// The whole body is read and decoded as UTF-8 so the Chinese text on the served page
			// can be matched with contains().
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Calls a bridge method as the page's script does (obj4H5.name(args)). */
	static void call(Activity container, String name, String... args) throws Exception {
		// The method runs directly on the test thread; settle() then lets anything the bridge
		// posted to the main looper, such as toasts or started screens, happen before the caller
		// asserts.
		bridgeCall(container, name, args).call();
		AppHarness.settle();
	}

	/** The same on a thread of its own, as the WebView calls its bridge on its JavaBridge thread. */
	static void callFromBridgeThread(Activity container, String name, String... args) throws Exception {
		// Wrapping in a FutureTask lets call.get() block until the bridge method has returned and
		// rethrow any failure from the other thread as an ExecutionException, so the test fails
		// instead of hanging or passing silently.
		FutureTask<Object> call = new FutureTask<>(bridgeCall(container, name, args));
		new Thread(call, "JavaBridge").start();
		call.get();
		AppHarness.settle();
	}

	private static Callable<Object> bridgeCall(Activity container, String name, String... args) throws Exception {
		Object bridge = shadowOf(AppHarness.find(container.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("obj4H5");
		// Every parameter type is String because every argument is a String; getMethod then
		// matches only a public method with exactly args.length String parameters, so call(web,
		// "setByWeChatPush") finds the no-argument one, and a wrong name or count throws
		// NoSuchMethodException.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(name, types);
		// getMethod returns only public methods, but the bridge's own class may not be accessible
		// from this package, so access checks are turned off before invoke.
		m.setAccessible(true);
		// The cast to Object[] makes the array spread out as the argument list instead of being
		// passed as a single argument.
		return () -> m.invoke(bridge, (Object[]) args);
	}

	private static Class<?> started() {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// started screens in order, and each assertion only sees what the last bridge call
		// started.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null means nothing was started, or the intent has no component to name a class.
		return next == null ? null : next.getComponent() == null ? null : classOf(next);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// An unknown class name becomes a test failure rather than a checked exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeContainerLoadsTheStandInPageAndItsBridgeReachesTheNamedScreens() throws Exception {
		String team = page("/codeTrem?teamId=7001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityForHome.class).putExtra("webInfo", team);
		// The container must load exactly the URL passed as "webInfo", once the token it appends
		// is removed.
		assertEquals(team, firstPage(WebActivityForHome.class, intent));
		Activity web = AppHarness.open(intent);
		assertTrue(fetch(team).contains("周建华"));

		call(web, "oasisshowtoast", "{\"message\":\"已接单\"}");
		assertEquals("已接单", ShadowToast.getTextOfLatestToast());
		call(web, "openwebview", "{\"linkurl\":\"" + page("/clinic/teachPage?id=8004") + "\"}");
		assertEquals(WebActivityForHome.class, started());
		call(web, "getOasisLocation", "{\"status\":\"2\"}");
		assertEquals(MyCommonLocationActivity.class, started());
		call(web, "scanBarCode", "{}");
		assertEquals(MipcaActivityCapture.class, started());
		call(web, "setByWeChatPush");
		assertEquals(SetMessageNotifyActivity.class, started());
		call(web, "openFaceRecognition", "{\"bookedId\":\"b1\"}");
		assertEquals(OrderFaceLock.class, started());
		call(web, "h5ClickConfirmArrival", "{\"bookedId\":\"b1\"}");
		assertEquals(ArrivedLocationActivity.class, started());
		call(web, "h5PushApp", "{}");
		assertEquals(VideoAuthenticationActivity.class, started());
		// Location and phone-state permissions are granted before openMap, so the route screen is
		// started instead of a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE); // as the user allows them
		call(web, "openMap", "{\"latitude\":\"31.19\",\"longitude\":\"121.44\",\"destination\":\"漕溪北路100号\"}");
		assertEquals(RoutePlanBaiDuActivity.class, started());
		call(web, "oasisPatcIMChat", "{\"type\":\"guests\",\"data\":{\"orderCode\":\"g1\"}}");
		assertEquals(TUIGroupChatActivity2.class, started());
		call(web, "oasisGuestsChatList");
		assertEquals(MessageHomeGroupChatListActivity.class, started());
		// The row count is taken just before the call, so the assertion checks that exactly one
		// position message was added.
		int sent = server.getState().table("positionMessages").size();
		call(web, "setLiveTracking");
		assertEquals(sent + 1, server.getState().table("positionMessages").size());
		call(web, "oasisfinish");
		assertTrue(web.isFinishing());
	}

	@Test
	public void homeContainerSharesThroughTheBoardAndItsPaymentStaysUnpaid() throws Exception {
		String teach = page("/clinic/teachPage?id=8004");
		Activity web = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebActivityForHome.class).putExtra("webInfo", teach));
		// Sharing is called from a non-main thread, as the WebView would call it; the board dialog
		// must still appear after settling.
		callFromBridgeThread(web, "oasisshare", "{\"shareurl\":\"" + teach + "\",\"sharetitle\":\"护理教学\",\"sharecontent\":\"PICC维护\",\"shareimage\":\"\"}");
		Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(board.isShowing());
		// The option tagged 0 targets an app that the test device does not have, so the share ends
		// in the failure toast checked next.
		board.getWindow().getDecorView().findViewWithTag(0).performClick(); // 微信, not installed here
		AppHarness.settle();
		assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());
		call(web, "unifiedPayment", "{\"status\":\"0\",\"paymsg\":\"out_trade_no=|P1001|&total_amount=|30.00|\"}");
		// The cancel toast arrives after the payment flow has run, so the test waits for it
		// instead of reading it straight away.
		AppHarness.await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		// Status "0" must leave the container open and start no further screen.
		assertTrue(!web.isFinishing() && started() == null);
	}

	@Test
	public void hisContainerSharesThePageItShows() {
		String teach = page("/clinic/teachPage?id=8001");
		// The "ifNavigation" and "isshare" extras are what make ll_right the visible control that
		// opens the share dialog.
		Activity his = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebActivityForHis.class)
				.putExtra("webInfo", teach).putExtra("ifNavigation", "0").putExtra("isshare", 1));
		AppHarness.visible(his, R.id.ll_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void plainAndVideoOrderContainersLoadTheirPages() {
		String teach = page("/clinic/teachPage?id=8004");
		for (Class<? extends Activity> c : java.util.Arrays.asList(WebActivity3.class, WebActivityForHomePage.class, WebVideoOrderActivity.class)) {
			// The class name is the assertion message, so a failure says which of the three
			// containers loaded the wrong page.
			assertEquals(c.getName(), teach, firstPage(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("webInfo", teach).putExtra("isUrl", true)));
		}
	}
}
