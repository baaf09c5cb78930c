/*
 * Robolectric tests that drive the app's web containers through their obj4H5 bridge methods, which
 * are invoked with call, and check where each one leads. Depending on the method, that is the next
 * started activity, a result handed back, a URL loaded or JavaScript run in the WebView, a toast,
 * a dialog or the group chat history. Each test starts from a fresh process with a logged-in user,
 * against a backend seeded once for the class. The helpers build page URLs from the app's
 * configured address and fetch pages with the app's cookies so served content can be checked.
 * started() consumes one launch intent per call, so tests call it in launch order, sometimes only
 * to clear a launch.
 */
package com.brameria.hshhylyh.maina_clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brameria.hshhylyh.maina_clinic.WebContainerTest.call;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Environment;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.main.activity.AddToMyCollectionActivity;
import com.brameria.hshhylyh.main.activity.AppointmentVideoServiceSet;
import com.brameria.hshhylyh.main.activity.AttestationOneActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.activity.MainVideoActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHis;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.activity.WebVideoOrderActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity1;
import com.brameria.hshhylyh.tencentIM.TUIGroupChatActivity2;
import com.dou361.ijkplayer.widget.PlayerView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The web containers' pages that other screens lead to, and the obj4H5 bridge methods that reach further. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	@BeforeClass
	public static void backend() throws IOException {
		// Runs once before any test, so every test in the class reads the same seeded data.
		AppHarness.backendFromSeed();
	}

	/**
	 * Kept so the last bridge test can check this screen's bottom tab after the web container
	 * closes.
	 */
	private Activity main;

	@Before
	public void logIn() {
		// The process is reset before the splash opens so no state leaks between tests; the login
		// phone number reappears later in the comboCard URL.
		AppHarness.newProcess();
		main = AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	@After
	public void letRequestsInFlightFinish() {
		// JUnit runs this after every test, failing ones included, so a request still in flight
		// never reaches the next test's fresh process.
		AppHarness.endTest();
	}

	private static String page(String path) {
		// Plain concatenation with no separator added, so path must start with "/":
		// page("/inviteNotice") gives dn_address followed by "/inviteNotice".
		return SoftApplication.softApplication.getAppInfo().dn_address + path;
	}

	private static Activity home(String path) {
		// The full URL goes under "webInfo", the same extra that the assertions later read from
		// the intents the containers start.
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebActivityForHome.class).putExtra("webInfo", page(path)));
	}

	private static WebView webView(Activity container) {
		// Gives the tests the WebView whose shadow records the last loaded URL, the last evaluated
		// JavaScript and the reload count.
		return AppHarness.find(container.getWindow().getDecorView(), WebView.class);
	}

	/** The page, fetched from the stand-in as the container's WebView asks for it: with the cookies the app set. */
	private static String fetch(String url) throws IOException {
		URLConnection c = new URL(url).openConnection();
		// Null means the app set no cookie for this URL, and the request then goes out without a
		// Cookie header.
		String cookies = CookieManager.getInstance().getCookie(url);
		if (cookies != null) {
			c.setRequestProperty("Cookie", cookies);
		}
		try (InputStream in = c.getInputStream()) {
			// The whole body is decoded as UTF-8 so the Chinese text in the assertions matches.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Intent started() {
		// getNextStartedActivity removes the intent it returns, so successive calls walk the
		// launches in order and give null once none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theExamPaperOfAVideoShowsWhenTheVideoScreenReturnsFinished() throws Exception {
		// Granted before the bridge call so the permission checks on the video path pass without a
		// prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity web = home("/clinic/teachPage?id=8001");
		call(web, "oasisAnswerVedio", "{\"playUrl\":\"" + page("/files/picc.mp4") + "\",\"videoName\":\"PICC导管维护操作演示\",\"videoId\":\"v101\","
				+ "\"paperId\":\"9501\",\"detailId\":\"c101\",\"needUpdateState\":\"1\"}");
		// The bridge starts the video screen for a result; the request is kept so its result can
		// be delivered back, and started() drops the same launch from the application's queue.
		ShadowActivity.IntentForResult play = shadowOf(web).getNextStartedActivityForResult();
		started();
		// The video screen is built from the captured intent, so it carries the playUrl, videoId,
		// paperId and detailId sent through the bridge.
		Activity video = Robolectric.buildActivity(MainVideoActivity.class, play.intent).setup().get();
		((PlayerView.CallBack) video).VideoStatus(); // the player reaches the end (the stand-in has no decoder)
		// Lets the work posted by the end-of-video callback run before the answer button is
		// clicked.
		AppHarness.settle();
		video.findViewById(R.id.bt_answer).performClick();
		// Delivers the video screen's result code and intent to the web container, as Android
		// would when that screen finishes.
		shadowOf(web).receiveResult(play.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

		// videoId v101 and paperId 9501 come from the bridge JSON; staffId comes from the
		// logged-in session.
		assertEquals(page("/examination/answer?staffId=20001&videoId=v101&paperId=9501"), shadowOf(webView(web)).getLastLoadedUrl());
		String paper = fetch(shadowOf(webView(web)).getLastLoadedUrl());
		assertTrue(paper, paper.contains("PICC导管维护考核") && paper.contains("考生：李晓梅") && paper.contains("PICC导管多久冲管、封管一次？"));
	}

	@Test
	public void theMessageTitleOpensTheNursesTeamInvitationsOnceTheServerMarksThemRead() throws Exception {
		Activity web = home("/codeTrem?teamId=7001");
		// With this flag the container shows the tv_title_message control that the next line
		// clicks.
		call(web, "oasisQrcodes", "{\"flag\":\"4\"}");
		AppHarness.visible(web, R.id.tv_title_message).performClick();
		// The launch follows a server reply, so it happens asynchronously; peek leaves the intent
		// queued, and started() then takes it.
		AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity notice = AppHarness.open(started());
		assertEquals(page("/inviteNotice"), notice.getIntent().getStringExtra("webInfo")); // the page it loads (WebContainerTest)
		String invites = fetch(page("/inviteNotice"));
		assertTrue(invites, invites.contains("邀请您加入徐汇居家护理团队 · 待处理"));
	}

	@Test
	public void aScannedTeamCodeOpensTheTeamsJoinPage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Built with camera permission granted, the collection screen starts the scanner for a
		// result as soon as it is set up.
		Activity collect = Robolectric.buildActivity(AddToMyCollectionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddToMyCollectionActivity.class)).setup().get();
		ShadowActivity.IntentForResult scanner = shadowOf(collect).getNextStartedActivityForResult();
		started();
		// The capture activity is given "7001&type=1" as its scanned text, so it sets a result
		// without a camera.
		Activity camera = Robolectric.buildActivity(MipcaActivityCapture.class, scanner.intent.putExtra(MipcaActivityCapture.EXTRA_SCAN_TEXT, "7001&type=1"))
				.setup().get();
		shadowOf(collect).receiveResult(scanner.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		// The screen that collect starts after the scan result must load the join page for team
		// 7001, the part of the scanned text before "&".
		Activity join = AppHarness.follow(collect);
		assertEquals(page("/joinInvite?teamId=7001"), join.getIntent().getStringExtra("webInfo"));
		String team = fetch(page("/joinInvite?teamId=7001"));
		assertTrue(team, team.contains("李晓梅护理工作室") && team.contains("邀请您加入团队"));
	}

	@Test
	public void homeBridgePicksAPictureFromTheAlbumAndHandsItsUploadedAddressToThePage() throws Exception {
		Activity web = home("/clinic/teachPage?id=8004");
		call(web, "getImage", "{\"file_name\":\"wound.jpg\",\"index\":\"2\"}");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
		ShadowActivity.IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// The picture is a file in the cache directory, returned as a file URI the way an album
		// pick would be.
		File photo = new File(web.getCacheDir(), "wound.jpg");
		Files.write(photo.toPath(), "伤口照片".getBytes(StandardCharsets.UTF_8));
		shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The container uploads the picture and then runs javascript:setImage(...). String.valueOf
		// guards against null, since nothing may have been evaluated yet while polling.
		AppHarness.await(() -> String.valueOf(shadowOf(webView(web)).getLastEvaluatedJavascript()).startsWith("javascript:setImage("));
		// The regex strips the leading "javascript:setImage('" and the trailing "')": from
		// "javascript:setImage('{...}')" only the JSON object "{...}" is left to parse.
		JSONObject image = JSON.parseObject(shadowOf(webView(web)).getLastEvaluatedJavascript().replaceAll("^javascript:setImage\\('|'\\)$", ""));
		assertEquals("2", image.getString("index"));
		// Fetching the returned address gives back the bytes written above, so the upload went
		// through with the page's index "2" passed along.
		assertEquals("伤口照片", fetch(image.getString("url")));
	}

	/**
	 * Reads up to 50 messages of the group, with no starting message (null), one line per message:
	 * its text, empty when it has no text element, then its cloud custom data.
	 */
	private static String groupHistory(String groupId) {
		StringBuilder history = new StringBuilder();
		V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 50, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
			@Override
			public void onSuccess(List<V2TIMMessage> messages) {
				for (V2TIMMessage m : messages) {
					history.append(m.getTextElem() == null ? "" : m.getTextElem().getText()).append(' ').append(m.getCloudCustomData()).append('\n');
				}
			}

			@Override
			public void onError(int code, String desc) {
				// The error is thrown inside the IM callback, so a failed history query fails the
				// test instead of returning an empty history.
				throw new AssertionError(desc);
			}
		});
		// Lets the callback run before the builder is read; if it has not run, the history comes
		// back empty and a polling caller keeps waiting.
		AppHarness.settle();
		return history.toString();
	}

	@Test
	public void homeBridgeSendsAProductAndTextsToTheFamilyTeamChatAndOpensAConsultationChat() throws Exception {
		Map<String, String> custom = new HashMap<>();
		custom.put("group_type", "guests");
		// The group is registered with group_type "guests", matching the groupType extra, before
		// the chat screen opens and looks it up.
		V2TIMStandIn.putGroup("g9001", "陈建国家庭保健组", null, custom);
		Activity chat = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity2.class)
				.putExtra("isHomeGroup", true).putExtra("groupType", "guests").putExtra("isOver", false)
				.putExtra("groupId", "g9001").putExtra("chatId", "g9001").putExtra("chatType", 2));
		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		// The bottom bar that holds recommend_goods becomes visible only after the chat screen has
		// loaded, so the click waits for it.
		AppHarness.await(() -> view.chat_bottom_ll.getVisibility() == View.VISIBLE);
		view.recommend_goods.performClick();
		Activity goods = AppHarness.open(started());
		// oasisIMShare sends the product into the chat and finishes the goods page, which the next
		// assertion checks.
		call(goods, "oasisIMShare", "{\"productId\":\"3001\",\"name\":\"医用透明敷料\",\"price\":\"39.00\"}");
		assertTrue(goods.isFinishing());
		// The send is asynchronous, so the history is polled until the product name shows up, and
		// only then is the recommendation text checked.
		AppHarness.await(() -> groupHistory("g9001").contains("医用透明敷料"));
		assertTrue(groupHistory("g9001").contains("推荐好物"));

		call(goods, "oasisGroupPatcIMChat", "{\"type\":\"txt\",\"content\":\"明天上午九点上门换药\",\"orderCode\":[\"g9001\"]}");
		// Each history line is text, a space, then custom data; orderId takes the single orderCode
		// entry and messageType is "1".
		assertTrue(groupHistory("g9001").contains("明天上午九点上门换药 {\"messageType\":\"1\",\"orderId\":\"g9001\"}"));

		call(goods, "oasisPatcIMChat", "{\"type\":\"patc\",\"data\":{\"orderCode\":\"patc7001\"}}");
		// The "patc" type opens TUIGroupChatActivity1 with chatId taken from data.orderCode.
		Intent consultation = started();
		assertEquals(TUIGroupChatActivity1.class.getName(), consultation.getComponent().getClassName());
		assertEquals("patc7001", consultation.getStringExtra("chatId"));
	}

	@Test
	public void homeBridgeShowsTheTeamCodeAndSavesAProductCodeToTheAlbum() throws Exception {
		Activity web = home("/clinic/teachPage?id=8004");
		call(web, "oasisQrcodes", "{\"flag\":\"3\",\"teamId\":\"7001\"}");
		AppHarness.visible(web, R.id.iv_qr_code).performClick();
		// Clicking the QR code opens the team code page for the teamId the bridge received.
		assertEquals(page("/codeTrem?teamId=7001"), started().getStringExtra("webInfo"));

		// Robolectric has no MediaStore provider: it records the album's new row, numbered after the rows inserted before,
		// and a stream registered for that row takes the image.
		ShadowContentResolver resolver = shadowOf(web.getContentResolver());
		ByteArrayOutputStream album = new ByteArrayOutputStream();
		// A resolver that has already recorded two inserts gets a stream registered for image row
		// 3, which is the row the save will create.
		resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().size() + 1), album);
		// URLEncoder escapes ":", "/", "?" and "=" so the card URL travels as a single text
		// parameter.
		String qr = page("/weixin/nurse/qrcodeImage?text=" + URLEncoder.encode(page("/weixin/nurse/card?staffid=20001"), "UTF-8"));
		call(web, "saveProductQrcode", "{\"qrcodeUrl\":\"" + qr + "\"}");
		AppHarness.await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
		List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
		// Only the last insert belongs to this save; earlier inserts in the same process may still
		// be recorded.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
		assertEquals("image/jpeg", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertTrue(album.size() > 0);
	}

	@Test
	public void homeBridgeSharesAProductPosterSharesAndDownloadsDirectlyAndTakesTheNurseToHerRoom() throws Exception {
		Activity web = home("/clinic/teachPage?id=8004");
		String teach = page("/clinic/teachPage?id=8004");
		// JSON fields without braces, shared by the oasisshare2 call and the first
		// oasisPrimarySharing call; shareimage is left empty.
		String product = "\"shareurl\":\"" + teach + "\",\"sharetitle\":\"居家护理包\",\"sharecontent\":\"上门换药\",\"shareimage\":\"\"";
		call(web, "oasisshare2", "{" + product + ",\"finalPrice\":\"88\",\"price\":\"100\",\"qrcodeUrl\":\"" + teach + "\"}");
		assertTrue(AppHarness.screen(web), AppHarness.screen(web).contains("居家护理包")); // the poster
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick(); // 微信, not installed here
		// The failure toast is posted, so settle runs it before the toast text is read.
		AppHarness.settle();
		assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());

		call(web, "oasisPrimarySharing", "{\"tips\":\"2\",\"tipTag\":\"3\"," + product + "}");
		assertEquals("微信朋友圈分享失败", ShadowToast.getTextOfLatestToast());
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// Counts DCIM/Camera before the download, as 0 when the folder does not exist yet, so the
		// check below demands exactly one new file.
		int before = camera.exists() ? camera.list().length : 0;
		String qr = page("/weixin/nurse/qrcodeImage?text=" + URLEncoder.encode(teach, "UTF-8"));
		call(web, "oasisPrimarySharing", "{\"tips\":\"1\",\"tipTag\":\"4\",\"shareimage\":\"" + qr + "\"}");
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, camera.list().length);

		call(web, "oasisToMine");
		// oasisToMine closes the container and switches the main screen to its fourth tab.
		assertTrue(web.isFinishing());
		assertTrue(((MainActivity) main).rb_radio4.isChecked()); // 我的
	}

	@Test
	public void homeBridgeOpensPagesWithTheTokenTheServiceSettingsAndTheTitlesPageAndCloses() throws Exception {
		Activity web = home("/clinic/teachPage?id=8004");
		call(web, "openwebviewForToken", "{\"linkurl\":\"" + page("/clinic/teachPage?id=8005") + "\"}");
		// The token is joined with "&" because the link already has a query string.
		assertEquals(page("/clinic/teachPage?id=8005&token=" + SharedPrefHelper.getInstance().getUserToken()), started().getStringExtra("webInfo"));
		call(web, "toComboCard", "{}");
		// shopMallAddress is used with no "/" added, followed by the login phone number and the
		// current user token.
		assertEquals(SoftApplication.softApplication.getAppInfo().shopMallAddress + "comboCard?mobile=13800000001&token="
				+ SharedPrefHelper.getInstance().getUserToken(), started().getStringExtra("webInfo"));
		call(web, "setSeverSet", "{}");
		assertEquals(AppointmentVideoServiceSet.class.getName(), started().getComponent().getClassName());
		// One bridge call sets both the title text and the page that a click on the title opens.
		call(web, "setOasisCommonality", "{\"isString\":\"团队邀请\",\"isFlag\":\"5\",\"isClickType\":\"0\",\"isUrl\":\"" + page("/inviteNotice") + "\"}");
		TextView title = (TextView) AppHarness.visible(web, R.id.tv_title_message);
		assertEquals("团队邀请", title.getText().toString());
		title.performClick();
		assertEquals(page("/inviteNotice"), started().getStringExtra("webInfo"));
		call(web, "finishWebViewNav", "{\"status\":\"1\"}");
		assertTrue(web.isFinishing());
	}

	@Test
	public void videoOrderBridgeHidesItsBarOpensPagesReloadsAndClosesAndAnUnpickedImageGivesThePageNone() throws Exception {
		Activity orders = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebVideoOrderActivity.class).putExtra("webInfo", page("/clinic/teachPage?id=8004")));
		call(orders, "setWebview", "{\"navigation\":\"0\",\"refresh\":\"0\"}");
		// With navigation "0" the container's title bar is hidden.
		assertEquals(View.GONE, orders.findViewById(R.id.rl_title).getVisibility());
		call(orders, "openwebview", "{\"linkurl\":\"" + page("/clinic/teachPage?id=8005") + "\"}");
		Intent next = started();
		assertEquals(WebVideoOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(page("/clinic/teachPage?id=8005"), next.getStringExtra("webInfo"));
		// The count is taken first, so the check demands exactly one reload from loadNewWebView.
		int reloads = shadowOf(webView(orders)).getReloadInvocations();
		call(orders, "loadNewWebView");
		assertEquals(reloads + 1, shadowOf(webView(orders)).getReloadInvocations());

		call(orders, "getImage", "{\"file_name\":\"order.jpg\"}");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult album = shadowOf(orders).getNextStartedActivityForResult();
		// A cancelled pick with no data still produces a setImage call, with an empty url and an
		// empty second argument, so the page is not left waiting for an image.
		shadowOf(orders).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
		AppHarness.settle();
		assertEquals("javascript:setImage('{\"file_name\":\"order.jpg\",\"url\":\"\"}','')", shadowOf(webView(orders)).getLastEvaluatedJavascript());

		call(orders, "finishWebViewNav", "{\"status\":\"1\"}");
		assertTrue(orders.isFinishing());
	}

	@Test
	public void hisBridgeOffersSharingOpensPagesAndTheServiceSettingsAndAsksForCertification() throws Exception {
		Activity his = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WebActivityForHis.class)
				.putExtra("webInfo", page("/clinic/teachPage?id=8001")).putExtra("ifNavigation", "0")); // as the HIS menu opens it
		call(his, "oasisshowshare", "{\"shareurl\":\"" + page("/clinic/teachPage?id=8001") + "\",\"sharetitle\":\"PICC导管维护\"}");
		// Fails unless oasisshowshare has made the share control in the title bar visible.
		AppHarness.visible(his, R.id.ll_right);
		call(his, "openwebview", "{\"linkurl\":\"" + page("/clinic/teachPage?id=8002") + "\",\"isshare\":1}");
		Intent next = started();
		assertEquals(WebActivityForHis.class.getName(), next.getComponent().getClassName());
		// The numeric isshare in the link JSON is passed on as an int extra to the next HIS
		// container.
		assertEquals(1, next.getIntExtra("isshare", 0));
		call(his, "setSeverSet", "{}");
		assertEquals(AppointmentVideoServiceSet.class.getName(), started().getComponent().getClassName());

		call(his, "oasisscertification", "{\"status\":\"1027\"}");
		// The status opens a dialog; clicking its textView4 leads to certification, launched with
		// type 1006.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
		Intent certify = started();
		assertEquals(AttestationOneActivity.class.getName(), certify.getComponent().getClassName());
		assertEquals(1006, certify.getIntExtra("type", 0));
		call(his, "oasisfinish");
		assertTrue(his.isFinishing());
	}
}
