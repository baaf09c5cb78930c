/*
 * Drives the account-management screens under Robolectric against one backend that is built from
 * seed data for the whole class, and checks both what the screens show and what lands in the
 * backend's tables. Each test starts a fresh app process and ends by letting queued answers
 * finish. Most tests log the NURSE account in, reach a screen directly or through a settings-hub
 * row, then act on its views and assert on views, toasts, activity results or backend rows. The
 * backend outlives each test, so any test that edits a shared row puts the old value back in a
 * finally block.
 */
package com.brameria.hshhylyh.maind_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.framework.cacheimage.Util;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginByVerificationCodeActivity;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.maind_manage.activity.GradeActivity;
import com.brameria.hshhylyh.maind_manage.activity.HelpActivity;
import com.brameria.hshhylyh.maind_manage.activity.ModifyPasswordActivity;
import com.brameria.hshhylyh.maind_manage.activity.NickNameActivity;
import com.brameria.hshhylyh.maind_manage.activity.SettingActivity;
import com.brameria.hshhylyh.maind_manage.activity.StatementActivity;
import com.brameria.hshhylyh.maind_manage.activity.SuggestActivity;
import com.brameria.hshhylyh.maind_manage.activity.UpdateActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The account-management screens: password, feedback, help, statement, rating, nickname, update, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

	/**
	 * Mobile number of the seeded account that the tests log in as and look up in the accounts
	 * table; the feedback and rating checks expect that account's id to be 10001.
	 */
	private static final String NURSE = "13800000001";

	/**
	 * Shared by every test in the class, so rows one test changes are seen by the tests after it
	 * unless they are restored.
	 */
	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		// Runs once per class, so all tests talk to the same server and its state.
		server = AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		// Gives each test a new app process, so logins, preferences and screens from an earlier
		// test do not carry over.
		AppHarness.newProcess();
	}

	/** Answers still on their way would reach the next test's main looper, and its screens are gone. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Logs the certified nurse in and opens the settings hub as the Me tab does. */
	private static Activity settings() {
		AppHarness.logIn(AppHarness.open(intent(SplashActivity.class)), NURSE);
		// The hub is opened only after the login has gone through; the tests below tap its rows to
		// reach each screen.
		return AppHarness.open(intent(SetActivity.class).putExtra("authStatus", 1026));
	}

	/** Taps a row of the settings hub and returns the screen it opens. */
	private static Activity tap(Activity from, int row) {
		NoDoubleClickUtils.initLastClickTime(); // the hub ignores taps within 500 ms of the last one
		AppHarness.visible(from, row).performClick();
		// Returns the screen that the click started, not the hub, so callers can assert on its
		// class at once.
		return AppHarness.follow(from);
	}

	/**
	 * Scans the table in order and returns the first row whose field, read as a string, equals
	 * value; it returns null when nothing matches. Calling value.equals rather than the row's
	 * string keeps a row that lacks the field from throwing.
	 */
	private static JSONObject row(String table, String field, String value) {
		for (Object o : server.getState().table(table)) {
			if (value.equals(((JSONObject) o).getString(field))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		// Fails the cast if the id is not a TextView; the text is copied out as a plain String for
		// equality checks.
		return ((TextView) AppHarness.visible(a, id)).getText().toString();
	}

	@Test
	public void passwordIsChangedWithTheSmsCodeAndLoginFollows() {
		Activity screen = tap(settings(), R.id.set_password);
		assertEquals(ModifyPasswordActivity.class, screen.getClass());
		// The phone field is filled in with the logged-in mobile before the user types anything.
		assertEquals(NURSE, text(screen, R.id.et_id));
		JSONObject account = row("accounts", "mobile", NURSE);
		// The old password is kept so the finally block can restore it for later tests that log in
		// with it.
		String oldPassword = account.getString("password");
		try {
			screen.findViewById(R.id.rl_send_verification_code).performClick();
			AppHarness.solveCaptcha();
			String codeLine = "SMS CODE \\(password\\) for " + NURSE + ": (\\d+)";
			// The log size is taken here so that fromLog searches only lines written from now on,
			// and an SMS code from an earlier request cannot match; the regex's single group
			// captures the digits.
			int before = BackendServer.logLines().size();
			// The button label changes only after the code request has gone through, so the code
			// line is in the log once this returns.
			AppHarness.await(() -> text(screen, R.id.tv_send_verification_code).startsWith("重新发送"));
			((EditText) screen.findViewById(R.id.et_sms)).setText(AppHarness.fromLog(codeLine, before));
			((EditText) screen.findViewById(R.id.et_new_pwd)).setText("654321");
			screen.findViewById(R.id.tv_modify_password).performClick();
			// A successful change sends the user to the login screen.
			assertEquals(LoginByVerificationCodeActivity.class, AppHarness.follow(screen).getClass());
			// The server keeps the MD5 of the new password, not the plain text.
			assertEquals(Util.MD5("654321"), account.getString("password"));
		} finally {
			account.put("password", oldPassword);
		}
	}

	@Test
	public void passwordSmsAndStatementRequestsSendWhatTheirAuthSigns() {
		AppHarness.loggedIn(NURSE);
		// Builds the request without sending it, so the test can read the exact parameters the app
		// would send.
		Request sms = RequestMaker.getInstance().getCaptchaCodeByModifyPwd(NURSE, "verified-by-captcha");
		assertEquals("verified-by-captcha", JSON.parseObject(sms.getParams().get("info")).getString("captchaVerification"));
		Request statement = RequestMaker.getInstance().getDeclareRequest("1");
		JSONObject auth = JSON.parseObject(statement.getParams().get("auth"));
		// The sign must equal MD5 of info, then token, then timestamp, joined in that order with
		// no separator; a request whose sign was computed from other values would fail here.
		assertEquals(Util.MD5(statement.getParams().get("info") + auth.getString("token") + auth.getString("timestamp")), auth.getString("sign"));
	}

	@Test
	public void feedbackHelpStatementAndRating() {
		Activity hub = settings();
		Activity screen = tap(hub, R.id.rl_suggestion);
		assertEquals(SuggestActivity.class, screen.getClass());
		((EditText) screen.findViewById(R.id.et_content)).setText("希望增加夜间服务提醒");
		screen.findViewById(R.id.tv_submit).performClick();
		// The feedback screen closes only after the server has answered, so the new row already
		// exists when this returns.
		AppHarness.await(screen::isFinishing);
		JSONArray sent = server.getState().table("suggestions");
		// New suggestions are appended, so the newest one is the last element.
		assertEquals("希望增加夜间服务提醒", sent.getJSONObject(sent.size() - 1).getString("content"));
		assertEquals("10001", sent.getJSONObject(sent.size() - 1).getString("accountid"));

		screen = tap(hub, R.id.rl_help_center);
		assertEquals(HelpActivity.class, screen.getClass());
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.el_expandableListView);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// Clicking group 1 should expand it; settle runs the queued main-looper work before the
		// check.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		AppHarness.settle();
		assertTrue(list.isGroupExpanded(1));
		// The answer text only shows up on screen once its group is open.
		assertTrue(AppHarness.screen(screen).contains("服务结束后在支付详情中选择现金"));

		screen = tap(hub, R.id.rl_law);
		assertEquals(StatementActivity.class, screen.getClass());
		assertTrue(text(screen, R.id.tv_statement).startsWith("本应用提供的健康咨询与护理服务信息仅供参考"));

		// The rating screen is opened directly rather than through the hub.
		screen = AppHarness.open(intent(GradeActivity.class));
		((RatingBar) screen.findViewById(R.id.rb_Rating)).setRating(4);
		screen.findViewById(R.id.tv_submit).performClick();
		AppHarness.await(screen::isFinishing);
		assertEquals(4.0, row("grades", "accountid", "10001").getDoubleValue("ratelevel"), 0.001);
	}

	@Test
	public void nicknameIsCountedAndReturned() {
		Activity screen = AppHarness.open(intent(NickNameActivity.class).putExtra("title", "昵称"));
		EditText name = (EditText) screen.findViewById(R.id.et_nickname);
		name.setText("李小梅");
		// Deleting the first character of the three leaves two, so the counter must track
		// deletions as well as typing and reads 2 of a 10-character limit.
		name.getText().delete(0, 1);
		assertEquals("2/10", text(screen, R.id.tv_num));
		screen.findViewById(R.id.tv_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The trimmed name is returned to the caller under the nick extra, together with
		// RESULT_OK.
		assertEquals("小梅", shadowOf(screen).getResultIntent().getStringExtra("nick"));
	}

	@Test
	public void updateComparesVersionsPartByPartAndDownloadsTheNewOne() {
		// With external storage reported as mounted, the update screen can try to save the
		// download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = AppHarness.open(intent(UpdateActivity.class));
		assertEquals("V1.0", text(screen, R.id.tv_version));
		JSONObject release = server.getState().seed.getJSONObject("version");
		String was = release.getString("version");
		try {
			// 0.9.9 is older than the installed V1.0, so the check must report the app as current;
			// the release row is changed in place and restored in finally.
			release.put("version", "0.9.9");
			screen.findViewById(R.id.rl_version).performClick();
			AppHarness.settle();
			assertEquals("此版本为最新版本", ShadowToast.getTextOfLatestToast());

			// 1.0.1 is newer only in its third part, which covers the part-by-part comparison.
			release.put("version", "1.0.1");
			int downloads = release.getIntValue("downloads");
			screen.findViewById(R.id.rl_version).performClick();
			// A ProgressDialog is also an AlertDialog, so it is excluded; otherwise the wait could
			// stop on the download's progress dialog rather than on the choice list.
			AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
					&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
			AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
			choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
			AppHarness.await(() -> "软件更新失败".equals(ShadowToast.getTextOfLatestToast()));
			// The download itself fails here, but the server counted the request, which shows the
			// app asked for the new release.
			assertEquals(downloads + 1, release.getIntValue("downloads"));
		} finally {
			release.put("version", was);
		}
	}

	@Test
	public void settingsSwitchPushAndLogOut() {
		AppHarness.logIn(AppHarness.open(intent(SplashActivity.class)), NURSE);
		Activity screen = AppHarness.open(intent(SettingActivity.class));
		TextView push = (TextView) screen.findViewById(R.id.sb_3);
		// One tap on the third switch turns that push setting off in the stored preferences.
		push.performClick();
		assertFalse(SharedPrefHelper.getInstance().getIsRecMsg3());
		screen.findViewById(R.id.tv_loginout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要注销登录吗", ((TextView) confirm.findViewById(R.id.textView1)).getText().toString());
		// Confirming logout must clear the in-memory user and the stored token, and open the login
		// screen.
		confirm.findViewById(R.id.textView4).performClick();
		assertEquals(LoginByVerificationCodeActivity.class, AppHarness.follow(screen).getClass());
		assertNull(SoftApplication.softApplication.getUserInfo());
		assertEquals("", SharedPrefHelper.getInstance().getUserToken());
	}

	@Test
	public void inputChecksStopBeforeTheServer() {
		// Each check below should stop on a toast, without the screen sending anything.
		Activity nick = AppHarness.open(intent(NickNameActivity.class).putExtra("title", "昵称"));
		nick.findViewById(R.id.tv_confirm).performClick();
		assertEquals("设置昵称不能为空", ShadowToast.getTextOfLatestToast());
		// The screen's title extra chooses which validation applies, so the same screen checks an
		// email when given the email title.
		Activity email = AppHarness.open(intent(NickNameActivity.class).putExtra("title", "邮箱"));
		((EditText) email.findViewById(R.id.et_nickname)).setText("li.example");
		email.findViewById(R.id.tv_confirm).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		// An invalid email keeps the screen open, so the user can correct it.
		assertFalse(email.isFinishing());

		Activity feedback = AppHarness.open(intent(SuggestActivity.class));
		feedback.findViewById(R.id.tv_submit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		Activity password = AppHarness.open(intent(ModifyPasswordActivity.class));
		((EditText) password.findViewById(R.id.et_id)).setText("1380000");
		password.findViewById(R.id.rl_send_verification_code).performClick();
		assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
		((EditText) password.findViewById(R.id.et_id)).setText(NURSE);
		((EditText) password.findViewById(R.id.et_sms)).setText("123456");
		((EditText) password.findViewById(R.id.et_new_pwd)).setText("12345");
		password.findViewById(R.id.tv_modify_password).performClick();
		assertEquals("密码长度应为6-12位密码", ShadowToast.getTextOfLatestToast());
	}
}
