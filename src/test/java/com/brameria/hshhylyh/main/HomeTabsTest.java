/*
 * Robolectric tests of the certified home screen, logged in as seed user 13800000001 through the
 * splash screen. The helpers wrap AppHarness.await in eventually, which turns a timeout into
 * false, so waits can end in assertions with clear messages. started() waits for, consumes and
 * resolves the next started screen, while arrive opens it. Some tests change the backend's menus
 * or seed and undo that change in a finally block, so later tests see the original data.
 */
package com.brameria.hshhylyh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.login.activity.LoginByVerificationCodeActivity;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.main.activity.EditProfileActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.activity.WebActivityForShare;
import com.brameria.hshhylyh.maina_clinic.activity.ChargingActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalTeamActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineEarningsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MinePatientActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MyQrCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.QRCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.myshequ.activity.PhoneConsultationActivity;
import com.brameria.hshhylyh.myshequ.activity.RobOrderDetailActivity;
import com.brameria.hshhylyh.myshequ.activity.ZhuanTiLunTanActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** What the tabs of the certified home (MainActivity) do beyond showing. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/**
	 * Starts from the splash screen. If logIn ends on the SMS login screen, it waits for and opens
	 * the screen that screen goes on to.
	 */
	public static Activity logInAs(String mobile) {
		Activity home = AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), mobile);
		return home instanceof LoginByVerificationCodeActivity ? arrive(home) : home;
	}

	/** The screen an action on this one opens once the server has answered: it is shown and returned. */
	public static Activity arrive(Activity from) {
		// Peeks without consuming, so follow can still open the started intent.
		eventually(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return AppHarness.follow(from);
	}

	/** Waits (server answers come late on a busy machine) until the condition holds; false if it never does. */
	public static boolean eventually(java.util.function.BooleanSupplier condition) {
		// AppHarness.await signals a timeout by throwing AssertionError, which is caught below and
		// turned into false.
		try {
			AppHarness.await(condition);
			return true;
		} catch (AssertionError timedOut) {
			return false;
		}
	}

	/** The screen shows each text, once the server's answers are in. */
	public static void shows(Activity screen, String... texts) {
		// All texts must appear in the same snapshot of the screen. On failure, the assertion
		// message is the full screen text.
		boolean all = eventually(() -> {
			String now = AppHarness.screen(screen);
			for (String t : texts) {
				if (!now.contains(t)) return false;
			}
			return true;
		});
		assertTrue(AppHarness.screen(screen), all);
	}

	/** The screen the last tap started, or null. */
	public static Class<?> started() {
		// After the wait this consumes the intent. It returns null only if nothing was started
		// even after waiting.
		eventually(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : componentClass(next);
	}

	private static Class<?> componentClass(Intent intent) {
		try {
			// A class name that cannot be loaded fails the test as an AssertionError.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the home menu entry with this name. */
	static void tapMenu(Activity home, String name) {
		// The menu grid may not be visible yet, in which case visible throws. That counts as not
		// ready, and the wait goes on until the adapter has entries.
		eventually(() -> {
			try {
				return ((GridView) AppHarness.visible(home, R.id.gv_menu)).getAdapter().getCount() > 0;
			} catch (AssertionError notYet) {
				return false;
			}
		});
		GridView grid = (GridView) AppHarness.visible(home, R.id.gv_menu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Matches the first entry whose menuname equals the name and clicks it at that
			// position.
			if (name.equals(((HomePageMenuInfoBean) grid.getAdapter().getItem(i)).getMenuname())) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + name);
	}

	static void tab(Activity home, int id) {
		((RadioButton) AppHarness.visible(home, id)).setChecked(true);
		AppHarness.settle();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void homeTabShowsTodaysOrdersAndEachMenuEntryOpensItsScreen() {
		Activity home = logInAs("13800000001");
		shows(home, "新生儿护理");
		// Parallel to screens. names[i] is the assertion message, so a failure shows which entry
		// opened the wrong screen.
		String[] names = {"上门护理", "收款管理", "在线交流", "扫一扫", "义诊接单", "电话咨询"};
		Class<?>[] screens = {WebActivityForHome.class, ChargingActivity.class, ChatRoomListActivity.class,
				QRCodeActivity.class, RobOrderDetailActivity.class, PhoneConsultationActivity.class};
		for (int i = 0; i < names.length; i++) {
			tapMenu(home, names[i]);
			assertEquals(names[i], screens[i], started());
		}
	}

	@Test
	public void homeCareMenuOpensTheOrdersPageOfTheStandIn() throws Exception {
		Activity home = logInAs("13800000001");
		tapMenu(home, "上门护理");
		// The webInfo extra is a URL on the backend. The test fetches it over HTTP, and the page
		// must contain both texts.
		try (java.io.InputStream page = new java.net.URL(arrive(home).getIntent().getStringExtra("webInfo")).openStream()) {
			String shown = new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			assertTrue(shown, shown.contains("我的订单") && shown.contains("新生儿护理"));
		}
	}

	@Test
	public void aCourseMenuEntryOpensItsPageWithTheNursesId() throws IOException {
		com.alibaba.fastjson.JSONArray menus = AppHarness.startBackend().getState().table("menus");
		// A menu row the seed lacks, added to the live menus table before login so the home screen
		// loads it.
		com.alibaba.fastjson.JSONObject course = com.alibaba.fastjson.JSONObject.parseObject("{\"id\":\"16\",\"sort\":\"16\","
				+ "\"signforclient\":\"16\",\"menuname\":\"护理课程\",\"menuurl\":\"/course?type=1\",\"isuse\":\"1\",\"menustatus\":\"1\"}");
		menus.add(course);
		try {
			Activity home = logInAs("13800000001");
			tapMenu(home, "护理课程");
			Uri page = Uri.parse(arrive(home).getIntent().getStringExtra("webInfo"));
			// The page URL must carry the seed user's id, 20001, as nurseid.
			assertEquals("20001", page.getQueryParameter("nurseid"));
		} finally {
			// Removed in finally so later tests in the class never see the extra entry.
			menus.remove(course);
		}
	}

	@Test
	public void homeTabListsTheNursingKnowledgeCards() {
		shows(logInAs("13800000001"), "PICC导管居家维护要点", "新生儿脐部护理");
	}

	@Test
	public void meTabRowsOpenTheirScreens() {
		Activity home = logInAs("13800000001");
		tab(home, R.id.rb_radio4);
		shows(home, "已认证", "用心护理每一位患者");
		// Parallel to screens: each row on the me tab must start the screen at the same index.
		int[] rows = {R.id.tv_setting, R.id.iv_head, R.id.rl_incom_momey, R.id.rl_all_people, R.id.ll_hs_td,
				R.id.ll_invite_nurse, R.id.iv_scan};
		Class<?>[] screens = {SetActivity.class, EditProfileActivity.class, MineEarningsActivity.class,
				MinePatientActivity.class, MedicalTeamActivity.class, MyQrCodeActivity.class, QRCodeActivity.class};
		for (int i = 0; i < rows.length; i++) {
			AppHarness.visible(home, rows[i]).performClick();
			assertEquals(screens[i], started());
		}
	}

	@Test
	public void ordersTabLoadsTheOrderPageAndItsBridgeOpensPagesAndToasts() throws Exception {
		Activity home = logInAs("13800000001");
		tab(home, R.id.rb_radio2);
		WebView web = (WebView) AppHarness.visible(home, R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/homeCareList"));
		// The object the page's script reaches under the name obj4H5, with its methods called by
		// reflection below.
		Object bridge = shadowOf(web).getJavascriptInterface("obj4H5");
		invoke(bridge, "openwebview", "{\"linkurl\":\"https://app.example/order?id=7001\"}");
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebActivityForHome.class, componentClass(page));
		invoke(bridge, "oasisshowtoast", "{\"message\":\"接单成功\"}");
		AppHarness.settle();
		assertEquals("接单成功", ShadowToast.getTextOfLatestToast());

		// A URL under the order page's own base must load inside the WebView.
		String ownPage = shadowOf(web).getLastLoadedUrl().replace("/homeCareList", "/homeCareDetail");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ownPage);
		assertEquals(ownPage, shadowOf(web).getLastLoadedUrl());
		// A URL on another host must not be loaded. The WebView keeps ownPage, and the app starts
		// a view intent with that URI instead.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
		assertEquals(ownPage, shadowOf(web).getLastLoadedUrl());
		assertEquals(Uri.parse("https://elsewhere.example/page"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
	}

	/** A call of the page's script on the app's bridge object. */
	private static void invoke(Object bridge, String method, String json) throws Exception {
		// Looks up a public method taking one String by name. A missing method throws
		// NoSuchMethodException and fails the test.
		java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(bridge, json);
	}

	@Test
	public void communityTabListsTopicsAndOpensThem() {
		Activity home = logInAs("13800000001");
		tab(home, R.id.rb_radio3);
		ListView topics = (ListView) AppHarness.visible(home, R.id.zhuantiluntan_listview);
		// Waits for the topic list to fill before clicking its first row.
		assertTrue(eventually(() -> topics.getAdapter().getCount() > 0));
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		assertEquals(WebActivityForShare.class, started());
		AppHarness.visible(home, R.id.tv_zhuantiluntan_more).performClick();
		assertEquals(ZhuanTiLunTanActivity.class, started());
	}

	/** The stand-in's seed data (its state), for a test that needs a row the seed does not hold. */
	public static com.alibaba.fastjson.JSONObject seed() {
		try {
			// Reads the private seed field of the backend's State by reflection. Its objects are
			// changed in place by the caller.
			java.lang.reflect.Field f = com.brameria.hshhylyh.backend.State.class.getDeclaredField("seed");
			f.setAccessible(true);
			return (com.alibaba.fastjson.JSONObject) f.get(AppHarness.startBackend().getState());
		} catch (ReflectiveOperationException | IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void startAsAStoredUserLogsIntoImAndOffersANewerVersion() throws Exception {
		logInAs("13800000001");
		// Clears the IM manager's logged-in user, so the next start must log in to IM again for
		// getLoginUser to be set.
		java.lang.reflect.Field im = V2TIMManager.class.getDeclaredField("loginUser");
		im.setAccessible(true);
		im.set(V2TIMManager.getInstance(), null);
		com.alibaba.fastjson.JSONObject version = seed().getJSONObject("version");
		String current = version.getString("version");
		// A higher version in the seed makes the start show the update dialog with that version in
		// its title. The old value is put back in finally.
		version.put("version", "9.9");
		try {
			Activity home = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
			assertEquals(MainActivity.class, home.getClass());
			assertNotNull(V2TIMManager.getInstance().getLoginUser());
			AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(update.isShowing());
			assertEquals("发现新版本 V9.9", shadowOf(update).getTitle().toString());
			// The negative button must close the dialog and let the user carry on.
			update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			AppHarness.settle();
			assertTrue(!update.isShowing());
		} finally {
			version.put("version", current);
		}
	}

	@Test
	public void appLinkOpensItsNativePageForACertifiedUser() {
		logInAs("13800000001");
		// An app link with path openApp@3 sent to MainActivity.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/openApp@3"),
				RuntimeEnvironment.getApplication(), MainActivity.class);
		Activity shown = AppHarness.open(link);
		// MainActivity may open the detail screen itself. If it does not, the screen it starts
		// must be that detail screen.
		assertEquals(RobOrderDetailActivity.class, shown instanceof MainActivity ? arrive(shown).getClass() : shown.getClass());
	}
}
