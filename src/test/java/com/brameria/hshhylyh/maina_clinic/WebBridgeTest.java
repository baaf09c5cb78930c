package com.brameria.hshhylyh.maina_clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.main.activity.AddToMyCollectionActivity;
import com.brameria.hshhylyh.main.activity.MainVideoActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.dou361.ijkplayer.widget.PlayerView;
import com.zxing.acitivity.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The web containers' pages that other screens lead to, and the obj4H5 bridge methods that reach further (issue 15, job 11). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.startBackend();
	}

	@Before
	public void logIn() {
		AppHarness.newProcess();
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	private static String page(String path) {
		return SoftApplication.softApplication.getAppInfo().dn_address + path;
	}

	private static Activity home(String path) {
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebActivityForHome.class).putExtra("webInfo", page(path)));
	}

	private static WebView webView(Activity container) {
		return find(container.getWindow().getDecorView(), WebView.class);
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The page, fetched from the stand-in as the container's WebView asks for it: with the cookies the app set. */
	private static String fetch(String url) throws IOException {
		URLConnection c = new URL(url).openConnection();
		String cookies = CookieManager.getInstance().getCookie(url);
		if (cookies != null) {
			c.setRequestProperty("Cookie", cookies);
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Calls a bridge method as the page's script does (obj4H5.name(args)). */
	private static void call(Activity container, String name, String... args) throws Exception {
		Object bridge = shadowOf(webView(container)).getJavascriptInterface("obj4H5");
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(name, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		AppHarness.settle();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theExamPaperOfAVideoShowsWhenTheVideoScreenReturnsFinished() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity web = home("/clinic/teachPage?id=8001");
		call(web, "oasisAnswerVedio", "{\"playUrl\":\"" + page("/files/picc.mp4") + "\",\"videoName\":\"PICC导管维护操作演示\",\"videoId\":\"v101\","
				+ "\"paperId\":\"9501\",\"detailId\":\"c101\",\"needUpdateState\":\"1\"}");
		ShadowActivity.IntentForResult play = shadowOf(web).getNextStartedActivityForResult();
		started();
		Activity video = Robolectric.buildActivity(MainVideoActivity.class, play.intent).setup().get();
		((PlayerView.CallBack) video).VideoStatus(); // the player reaches the end (the stand-in has no decoder)
		AppHarness.settle();
		video.findViewById(R.id.bt_answer).performClick();
		shadowOf(web).receiveResult(play.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

		assertEquals(page("/examination/answer?staffId=20001&videoId=v101&paperId=9501"), shadowOf(webView(web)).getLastLoadedUrl());
		String paper = fetch(shadowOf(webView(web)).getLastLoadedUrl());
		assertTrue(paper, paper.contains("PICC导管维护考核") && paper.contains("考生：李晓梅") && paper.contains("PICC导管多久冲管、封管一次？"));
	}

	@Test
	public void theMessageTitleMarksInvitationsReadAndOpensTheInvitationsOfTheNurse() throws Exception {
		Activity web = home("/codeTrem?teamId=7001");
		call(web, "oasisQrcodes", "{\"flag\":\"4\"}");
		AppHarness.visible(web, R.id.tv_title_message).performClick();
		AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity notice = AppHarness.open(started());
		assertEquals(page("/inviteNotice"), notice.getIntent().getStringExtra("webInfo")); // the page it loads (WebContainerTest)
		String invites = fetch(page("/inviteNotice"));
		assertTrue(invites, invites.contains("邀请您加入徐汇居家护理团队 · 待处理"));
	}

	@Test
	public void aScannedTeamCodeOpensTheTeamsJoinPage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity collect = Robolectric.buildActivity(AddToMyCollectionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddToMyCollectionActivity.class)).setup().get();
		ShadowActivity.IntentForResult scanner = shadowOf(collect).getNextStartedActivityForResult();
		started();
		Activity camera = Robolectric.buildActivity(MipcaActivityCapture.class, scanner.intent.putExtra(MipcaActivityCapture.EXTRA_SCAN_TEXT, "7001&type=1"))
				.setup().get();
		shadowOf(collect).receiveResult(scanner.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		Activity join = AppHarness.follow(collect);
		assertEquals(page("/joinInvite?teamId=7001"), join.getIntent().getStringExtra("webInfo"));
		String team = fetch(page("/joinInvite?teamId=7001"));
		assertTrue(team, team.contains("李晓梅护理工作室") && team.contains("邀请您加入团队"));
	}
}
