/*
 * Robolectric tests that drive the app's login and account screens end to end against a local
 * backend server whose tables the tests read and edit directly. Every test starts from a fresh app
 * process and taps views through click, which first moves the clock forward. Each test then checks
 * the intent a tap started, the toasts shown, or the backend's rows. Tests that change an account
 * create their own row with newAccount, copied from seed account 13800000001. SMS codes are never
 * typed by hand: passCaptchaAndReadSms solves the image captcha and reads the code from the
 * server's log. After each test, endTest lets requests still in flight finish.
 */
package com.brameria.hshhylyh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.AddHospitalActivity;
import com.brameria.hshhylyh.login.activity.ExpectShenHe;
import com.brameria.hshhylyh.login.activity.ExpectTiJiao;
import com.brameria.hshhylyh.login.activity.FindPswActivity;
import com.brameria.hshhylyh.login.activity.HospitalAreaListActivity;
import com.brameria.hshhylyh.login.activity.HospitalGroupsActivity;
import com.brameria.hshhylyh.login.activity.IDAuthActivity;
import com.brameria.hshhylyh.login.activity.IndividuationActivity;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.activity.LoginByVerificationCodeActivity;
import com.brameria.hshhylyh.login.activity.LoginMilldeListActivity;
import com.brameria.hshhylyh.login.activity.LogoutActivity;
import com.brameria.hshhylyh.login.activity.LogoutFailActivity;
import com.brameria.hshhylyh.login.activity.LogoutPhoneCheckActivity;
import com.brameria.hshhylyh.login.activity.LogoutSuccessActivity;
import com.brameria.hshhylyh.login.activity.OneLonginActivity;
import com.brameria.hshhylyh.login.activity.RegisterActivity;
import com.brameria.hshhylyh.login.activity.RegisterNextActivity;
import com.brameria.hshhylyh.login.activity.ReplacePhoneActivity;
import com.brameria.hshhylyh.login.activity.ReplacePhoneDetailActivity;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.login.activity.SetMessageNotifyActivity;
import com.brameria.hshhylyh.login.bean.HospitalGroupChildBean;
import com.brameria.hshhylyh.login.bean.LoginMilldeListBean;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.utils.SharePreferenceUtils;
import com.brameria.hshhylyh.widget.EnvirenmentSwitchDialog;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The login and account jobs, each driven from where the program reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * Suffix for the next newAccount number, starting at 1000 and rising once per call across the
	 * whole class run, so no two created accounts share a mobile in the backend's accounts table.
	 */
	private static int nextMobile = 1000;

	/**
	 * Runs once for the class, not before each test, so rows added by one test are still in the
	 * tables when later tests run.
	 */
	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		// Runs before every test, so each test starts from AppHarness's new app state rather than
		// the screens and session a previous test left.
		AppHarness.newProcess();
	}

	// ---- helpers ----

	private static Intent intent(Class<?> screen) {
		// An explicit intent for one of the app's screen classes, built on the application
		// context.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The next screen a tap started (or null), without opening it. */
	private static Intent started() {
		// Settles first so handlers queued by the tap have run. getNextStartedActivity removes the
		// intent from the queue, so two calls in a row return two different started screens.
		AppHarness.settle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void click(Activity screen, int id) {
		// AppHarness.visible looks up the view by id on the screen, and performClick runs its
		// listener at once on the test thread.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the double-tap guards
		AppHarness.visible(screen, id).performClick();
	}

	/**
	 * setText fires the field's text watchers as typing would, which some screens use to check
	 * input without any tap.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The message was shown since the last check (answers of an earlier test may toast late, so not the latest one). */
	private static void assertToast(String message) {
		// Settles so toasts posted by pending handlers are shown before the check. The reset
		// afterwards means the next call only sees toasts shown after this one.
		AppHarness.settle();
		assertTrue(message + " not shown; latest " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(message));
		ShadowToast.reset();
	}

	/** The stand-in's account row of a mobile number, or null. */
	private static JSONObject account(String mobile) throws IOException {
		// Linear scan of the backend's accounts table that returns the first row whose mobile
		// matches. Tests also put fields on the returned row, for example wechatNotify or
		// rejectnote, before logging in.
		for (Object o : AppHarness.startBackend().getState().table("accounts")) {
			if (mobile.equals(((JSONObject) o).getString("mobile"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** A new account in the stand-in (so that tests that change accounts leave the seed users alone). */
	private static String newAccount(int status) throws IOException {
		// With nextMobile at 1000 this gives "13900001000". The number stays 11 digits only while
		// nextMobile is below 10000.
		String mobile = "1390000" + (nextMobile++);
		// The true argument asks fastjson for an ordered map, so the copy keeps the seed row's key
		// order.
		JSONObject a = new JSONObject(true);
		// Copies every field of seed account 13800000001, so the new row has that user's password
		// and profile. This call depends on that seed row existing.
		a.putAll(account("13800000001"));
		// Ids come from the last six digits of the number: "13900001000".substring(5) is "001000",
		// giving accountid "7001000" and staffid "8001000".
		a.put("accountid", "7" + mobile.substring(5));
		a.put("staffid", "8" + mobile.substring(5));
		a.put("mobile", mobile);
		a.put("status", status);
		// Reset so the copy does not carry the seed user's login count.
		a.put("loginCount", 0);
		// Appended to the backend's table, so the new number can log in right away.
		AppHarness.startBackend().getState().table("accounts").add(a);
		return mobile;
	}

	/**
	 * Opens the SMS login screen and has AppHarness.logIn finish the login for this number,
	 * returning the screen that login ends on.
	 */
	private static Activity logIn(String mobile) {
		return AppHarness.logIn(AppHarness.open(intent(LoginByVerificationCodeActivity.class)), mobile);
	}

	/** Taps the image captcha's words where the server's log puts them, then reads the SMS code it sent. */
	static String passCaptchaAndReadSms(String purpose, String mobile) {
		// Counts the log lines first, so the search below only looks at lines written after this
		// point and ignores codes sent earlier in the run.
		int before = BackendServer.logLines().size();
		AppHarness.solveCaptcha();
		// A regex whose group 1 is the code. For purpose "login" and mobile 13900001000 it matches
		// a line such as "SMS CODE (login) for 13900001000: 123456" and yields "123456".
		String line = "SMS CODE \\(" + purpose + "\\) for " + mobile + ": (\\d+)";
		// The SMS request reaches the server only after the captcha is solved asynchronously, so
		// this waits until the line appears.
		AppHarness.await(() -> AppHarness.fromLog(line, before) != null);
		return AppHarness.fromLog(line, before);
	}

	/** Hands a started screen's result back to the screen that started it for one. */
	private static void answer(Activity caller, Intent request, Activity child) {
		// Delivers the child's result code and intent to the caller's onActivityResult. The
		// request must be the intent the caller started, so that its request code matches.
		shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppHarness.settle();
	}

	// ---- jobs ----

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void welcomeScreenLeadsToLoginOrRegister() {
		// Both taps are made on the same welcome screen. started() removes each intent, so the
		// second assertion sees the register screen.
		Activity welcome = AppHarness.open(intent(OneLonginActivity.class));
		click(welcome, R.id.longin_anniu);
		assertEquals(LoginByVerificationCodeActivity.class.getName(), started().getComponent().getClassName());
		click(welcome, R.id.zhuce_butten);
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void passwordLoginOfTheLoginFormOpensTheHome() {
		ShadowChoreographer.setPaused(true); // frames paced as AppHarness.open paces them
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// Built directly instead of through AppHarness.open. On setup this screen starts the SMS
		// login screen, which the next line consumes, so the later wait only sees the login's
		// result.
		Activity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).setup().get();
		assertEquals(LoginByVerificationCodeActivity.class.getName(), started().getComponent().getClassName());
		type(login, R.id.et_id, "13800000001");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.tv_login_btn).performClick();
		// The login answer arrives asynchronously. peekNextStartedActivity leaves the intent
		// queued, so follow can still open it.
		AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, AppHarness.follow(login).getClass());
		assertFalse(SharedPrefHelper.getInstance().getUserToken().isEmpty());
	}

	@Test
	public void registerWithSmsCodeOpensTheFirstHome() throws IOException {
		String mobile = "13911112222";
		Activity register = AppHarness.open(intent(RegisterActivity.class));
		type(register, R.id.et_mobile, mobile);
		// Sending the code brings up the captcha, which passCaptchaAndReadSms solves with the
		// "register" purpose.
		click(register, R.id.tv_send_verification_code);
		type(register, R.id.et_verification_code, passCaptchaAndReadSms("register", mobile));
		((CheckBox) register.findViewById(R.id.cb_check_box)).setChecked(true);
		click(register, R.id.tv_register);
		assertEquals(FirstMainActivity.class, AppHarness.follow(register).getClass());
		// The new row in the backend must end with status 1027 after registration.
		assertEquals(1027, account(mobile).getIntValue("status"));
	}

	@Test
	public void findPasswordSetsTheNewOne() throws IOException {
		// A fresh account with status 1026, so the seed user's password is left unchanged.
		String mobile = newAccount(1026);
		Activity find = AppHarness.open(intent(FindPswActivity.class));
		type(find, R.id.et_mobile, mobile);
		click(find, R.id.tv_send_verification_code);
		type(find, R.id.et_verification_code, passCaptchaAndReadSms("password", mobile));
		type(find, R.id.et_password, "abc123");
		type(find, R.id.et_confirm_password, "abc123");
		click(find, R.id.tv_submit);
		assertToast("密码修改成功！");
		assertTrue(find.isFinishing());
		// The backend row's passwordMd5 must equal the digest the test expects after the change,
		// which proves the new password reached the server and not only the form.
		assertEquals("e9a5b934db6905019371cfe0d9a9ede8", account(mobile).getString("passwordMd5"));
	}

	@Test
	public void settingsRowsOpenTheirScreensAndLogOutEndsTheSession() throws IOException {
		// Logs in as a fresh account because this test ends the session.
		logIn(newAccount(1026));
		Activity set = AppHarness.open(intent(SetActivity.class).putExtra("authStatus", 1026));
		// Parallel to screens: tapping rows[i] must start screens[i]. The names are relative to
		// package com.brameria.hshhylyh. The last four rows all open WebActivityForHome.
		int[] rows = {R.id.rl_my_location, R.id.rl_my_message_notify, R.id.rl_set_mobile, R.id.rl_suggestion,
				R.id.rl_write_off_account, R.id.set_password, R.id.rl_law, R.id.rl_help_center, R.id.mTvIndividuation,
				R.id.rl_set_video, R.id.rl_about_me, R.id.rl_register_agreement, R.id.rl_privacy_agreement};
		String[] screens = {"maina_clinic.activity.MyCommonLocationActivity", "login.activity.SetMessageNotifyActivity",
				"login.activity.ReplacePhoneActivity", "maind_manage.activity.SuggestActivity", "login.activity.LogoutActivity",
				"maind_manage.activity.ModifyPasswordActivity", "maind_manage.activity.StatementActivity", "maind_manage.activity.HelpActivity",
				"login.activity.IndividuationActivity", "maina_clinic.activity.WebActivityForHome",
				"maina_clinic.activity.WebActivityForHome", "maina_clinic.activity.WebActivityForHome",
				"maina_clinic.activity.WebActivityForHome"};
		for (int i = 0; i < rows.length; i++) {
			click(set, rows[i]);
			assertEquals("com.brameria.hshhylyh." + screens[i], started().getComponent().getClassName());
		}
		click(set, R.id.mTvSelfStarting);
		// The self-start row starts an intent whose data is the app's own package URI.
		assertEquals("package:com.brameria.hshhylyh", started().getDataString());
		// The five title taps below open the environment dialog only when this flag is set.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a test build
		// These are plain performClick calls with no clock advance, so the five taps land as one
		// rapid series.
		for (int i = 0; i < 5; i++) {
			set.findViewById(R.id.tv_title).performClick();
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof EnvirenmentSwitchDialog);
		// Dismissed so that the logout confirmation becomes the latest dialog.
		ShadowDialog.getLatestDialog().dismiss();

		click(set, R.id.ll_logout);
		// Taps textView4 in the confirmation dialog. The screen must then lead to SMS login with
		// the token emptied and no user info kept.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
		assertEquals(LoginByVerificationCodeActivity.class, AppHarness.follow(set).getClass());
		assertEquals("", SharedPrefHelper.getInstance().getUserToken());
		assertNull(SoftApplication.softApplication.getUserInfo());
	}

	@Test
	public void weChatNotifySwitchShowsAndClosesTheServersState() throws IOException {
		String mobile = newAccount(1026);
		// Set on the backend row before login, so the screen must read the server's state and show
		// the switch on.
		account(mobile).put("wechatNotify", 1);
		logIn(mobile);
		Activity notify = AppHarness.open(intent(SetMessageNotifyActivity.class));
		Switch toggle = (Switch) notify.findViewById(R.id.msg_switch);
		assertTrue(toggle.isChecked());
		click(notify, R.id.msg_switch);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
		AppHarness.settle();
		assertFalse(toggle.isChecked());
		// Turning the switch off is stored on the server, not only in the view.
		assertEquals(0, account(mobile).getIntValue("wechatNotify"));
		click(notify, R.id.msg_switch); // opening goes through WeChat, which this machine lacks
		assertToast("用户未安装微信");
	}

	@Test
	public void recommendationSwitchIsKept() {
		Activity screen = AppHarness.open(intent(IndividuationActivity.class));
		CheckBox box = (CheckBox) screen.findViewById(R.id.id_cb_ad_recommend);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(SharePreferenceUtils.getInstance().getBoolean("recommend", true));
		Activity again = AppHarness.open(intent(IndividuationActivity.class));
		assertFalse(((CheckBox) again.findViewById(R.id.id_cb_ad_recommend)).isChecked());
	}

	@Test
	public void changePhoneNumberAfterIdCardAndSmsCheck() throws IOException {
		String mobile = newAccount(1026);
		logIn(mobile);
		Activity replace = AppHarness.open(intent(ReplacePhoneActivity.class));
		// Masks all but the first three and last two digits. For 13900001002 the expected text is
		// "139******02".
		assertEquals(mobile.substring(0, 3) + "******" + mobile.substring(9), ((TextView) replace.findViewById(R.id.tv_phone)).getText().toString());
		click(replace, R.id.tv_replace_phone);
		// Opens the intent the tap started, so the detail screen receives that intent's extras.
		Activity detail = AppHarness.open(started());
		assertEquals(ReplacePhoneDetailActivity.class, detail.getClass());
		assertEquals("310***********2424", ((TextView) detail.findViewById(R.id.tv_idcard)).getText().toString());
		String newMobile = "13922223333";
		// "9999" is not the end of the ID card shown above, so the tap must refuse with a toast
		// and never bring up the captcha dialog.
		type(detail, R.id.et_password_4, "9999");
		type(detail, R.id.et_new_phone, newMobile);
		click(detail, R.id.tv_getcaptcha);
		assertToast("身份证号输入有误");
		assertFalse("a wrong ID-card suffix asks for no code", ShadowDialog.getLatestDialog() instanceof WordCaptchaDialog);
		type(detail, R.id.et_password_4, "2424");
		AppHarness.settle(); // the server's answer to the suffix opens the way to the code
		click(detail, R.id.tv_getcaptcha);
		type(detail, R.id.et_catpcha, passCaptchaAndReadSms("changeMobile", newMobile));
		click(detail, R.id.tv_replace_phone);
		assertEquals(LoginByVerificationCodeActivity.class, AppHarness.follow(detail).getClass());
		// The row is found only by its mobile, so the old number missing and the new one present
		// means the same account moved.
		assertNull(account(mobile));
		assertNotNull(account(newMobile));
	}

	@Test
	public void newPhoneCodeRequestCarriesTheCaptchaVerification() {
		// Builds the request directly, with no screen involved. The info parameter is a JSON
		// string that must carry the captcha verification unchanged.
		Request sms = RequestMaker.getInstance().getNewPhoneCaptcha("10001", "1006", "13922223333", "verified-by-captcha");
		assertEquals("verified-by-captcha", JSON.parseObject(sms.getParams().get("info")).getString("captchaVerification"));
	}

	@Test
	public void deleteAccountWithoutBalanceAfterSmsCheck() throws IOException {
		String mobile = newAccount(1026);
		logIn(mobile);
		Activity logout = AppHarness.open(intent(LogoutActivity.class));
		// With no balance rows for this account, the next step is the phone check screen and not
		// the fail screen.
		click(logout, R.id.btn_next);
		Activity check = AppHarness.follow(logout);
		assertEquals(LogoutPhoneCheckActivity.class, check.getClass());
		click(check, R.id.btn_get_check_code);
		type(check, R.id.et_check_code, passCaptchaAndReadSms("logout", mobile));
		click(check, R.id.btn_commit);
		Activity done = AppHarness.follow(check);
		assertEquals(LogoutSuccessActivity.class, done.getClass());
		// The account row is gone from the backend before the success screen's button is tapped.
		assertNull(account(mobile));
		click(done, R.id.btn_commit);
		assertEquals(LoginByVerificationCodeActivity.class, AppHarness.follow(done).getClass());
		assertEquals("", SharedPrefHelper.getInstance().getUserToken());
	}

	@Test
	public void accountWithMoneyLeftCannotBeDeleted() throws IOException {
		String mobile = newAccount(1026);
		// A balance-flow row owned by the new account's staffid with a balance of 35.5. Its
		// presence must send deletion to the fail screen.
		JSONObject income = new JSONObject(true);
		income.put("id", "f" + mobile);
		income.put("ownerId", account(mobile).getString("staffid"));
		income.put("flowType", 1);
		income.put("status", 4120);
		income.put("balance", 35.5);
		income.put("setDate", "2025-06-01 10:00:00");
		AppHarness.startBackend().getState().table("balanceFlows").add(income);
		logIn(mobile);
		Activity logout = AppHarness.open(intent(LogoutActivity.class));
		click(logout, R.id.btn_next);
		assertEquals(LogoutFailActivity.class, AppHarness.follow(logout).getClass());
	}

	/** Writes a picture where the camera was asked to put it, and answers the camera request. */
	private static void takePhoto(Activity host, int slot) throws IOException {
		// Taps the photo slot, then the chooser dialog's textView4, which must start the camera
		// with an output Uri.
		click(host, slot);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
		Intent camera = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File file = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Writes a real 64 by 48 JPEG at the path the app gave, so the app can read an image when
		// it handles the result.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// The data intent is null because the picture is delivered through the output file, not
		// the result.
		shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
		AppHarness.settle();
	}

	@Test
	public void nurseCertificatesAreUploadedAndGoUnderReview() throws IOException {
		String mobile = newAccount(1027);
		logIn(mobile);
		Activity auth = AppHarness.open(intent(IDAuthActivity.class));
		type(auth, R.id.ed_text1, "110105199601020028");
		type(auth, R.id.ed_text2, "201931001234");
		// The four photo slots are filled in order before submitting.
		for (int slot : new int[] {R.id.doctor_qc_front, R.id.doctor_qc_reverse, R.id.doctor_oc_reverse, R.id.doctor_oc_reverse3}) {
			takePhoto(auth, slot);
		}
		click(auth, R.id.tv_register);
		// Waits until the next started screen is the submitted notice. Peeking leaves the intent
		// queued for started() below.
		AppHarness.await(() -> ExpectTiJiao.class.getName().equals(
				shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null
						: shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
		// The extra key is spelled "monblie" exactly as the app reads it, and must hold the
		// account's mobile.
		assertEquals(mobile, started().getStringExtra("monblie"));
		// Submission sets the backend row to status 1024.
		assertEquals(1024, account(mobile).getIntValue("status"));
	}

	@Test
	public void rejectedNoticeShowsTheReasonAndReviewNoticeLeadsHome() throws IOException {
		String mobile = newAccount(1025);
		// The reject note is put on the backend row before login and must appear unchanged in
		// tv_view22.
		account(mobile).put("rejectnote", "执业证书照片不清晰，请重新上传");
		logIn(mobile);
		Activity rejected = AppHarness.open(intent(ExpectShenHe.class));
		assertEquals("执业证书照片不清晰，请重新上传", ((TextView) AppHarness.visible(rejected, R.id.tv_view22)).getText().toString());
		click(rejected, R.id.ll_layout2);
		assertEquals(IDAuthActivity.class.getName(), started().getComponent().getClassName());

		Activity review = AppHarness.open(intent(ExpectTiJiao.class).putExtra("monblie", mobile));
		click(review, R.id.ll_layout);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void hospitalPickerListsAddsAndReturnsTheHospital() throws IOException {
		Activity groups = AppHarness.open(intent(HospitalGroupsActivity.class));
		ExpandableListView list = (ExpandableListView) groups.findViewById(R.id.ex_list);
		AppHarness.await(() -> list.getExpandableListAdapter() != null);
		// The first child of the first group must be this seed hospital once the adapter is set.
		assertEquals("北京市朝阳区双井社区卫生服务中心", ((HospitalGroupChildBean) list.getExpandableListAdapter().getChild(0, 0)).name);

		click(groups, R.id.tv_add_hospital);
		Intent addRequest = started();
		Activity add = AppHarness.open(addRequest);
		click(add, R.id.rl_hospital_area);
		Intent areaRequest = started();
		Activity areas = AppHarness.open(areaRequest);
		ListView districts = (ListView) areas.findViewById(R.id.right_ListView);
		// Waits for exactly two districts. Item 1 gives the area text "北京市 海淀区" and, after submit,
		// areacode 110108.
		AppHarness.await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 2);
		districts.performItemClick(null, 1, 1);
		answer(add, areaRequest, areas);
		assertEquals("北京市 海淀区", ((TextView) add.findViewById(R.id.tv_choose_area)).getText().toString());

		click(add, R.id.rl_hospital_grade);
		Intent gradeRequest = started();
		Activity grades = AppHarness.open(gradeRequest);
		ListView gradeList = (ListView) grades.findViewById(R.id.middle_ListView);
		// The grade list holds three entries. Item 1 becomes level "二级" on the new hospital.
		assertEquals(3, gradeList.getAdapter().getCount());
		gradeList.performItemClick(null, 1, 1);
		answer(add, gradeRequest, grades);

		type(add, R.id.et_input_name, "海淀区护理院");
		click(add, R.id.tv_submit);
		AppHarness.settle();
		assertTrue(add.isFinishing());
		// Passes the add screen's result to the picker, which must then set its own result 1018
		// with the new clinicid.
		answer(groups, addRequest, add);
		assertEquals(1018, shadowOf(groups).getResultCode());
		String clinicid = shadowOf(groups).getResultIntent().getStringExtra("clinicid");
		JSONObject hospital = null;
		// Scans the hospitals table for the returned id. If no row matches, hospital stays null
		// and the next assertion throws.
		for (Object o : AppHarness.startBackend().getState().table("hospitals")) {
			if (((JSONObject) o).getString("id").equals(clinicid)) {
				hospital = (JSONObject) o;
			}
		}
		assertEquals("海淀区护理院", hospital.getString("name"));
		assertEquals("110108", hospital.getString("areacode"));
		assertEquals("二级", hospital.getString("level"));

		// Flag 2 fills the list with years of practice. Item 4 must come back as "10年以上" with
		// result code 1013.
		Activity years = AppHarness.open(intent(LoginMilldeListActivity.class).putExtra("title", "从业年限").putExtra("flag", 2));
		ListView yearList = (ListView) years.findViewById(R.id.middle_ListView);
		yearList.performItemClick(null, 4, 4);
		assertEquals(1013, shadowOf(years).getResultCode());
		assertEquals("10年以上", ((LoginMilldeListBean) shadowOf(years).getResultIntent().getSerializableExtra("loginMilldeListBean")).name);
	}

	@Test
	public void oldRegisterFormSavesTheDetailsAndOpensCertification() throws IOException {
		String mobile = newAccount(1027);
		logIn(mobile);
		Activity form = AppHarness.open(intent(RegisterNextActivity.class).putExtra("mobile", mobile));
		type(form, R.id.et_name, "周丽");
		type(form, R.id.id_card, "110105199601020028");
		type(form, R.id.belone_hos, "浦东新区人民医院");
		type(form, R.id.professional, "护士");
		click(form, R.id.department);
		// The department tap opens a popup. Its second list's first row view is clicked to pick
		// "心血管内科".
		ListView second = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_two);
		second.getAdapter().getView(0, null, second).performClick();
		assertEquals("心血管内科", ((TextView) form.findViewById(R.id.department)).getText().toString());
		click(form, R.id.tv_register);
		assertEquals(IDAuthActivity.class.getName(), started().getComponent().getClassName());
		JSONObject a = account(mobile);
		assertEquals("周丽", a.getString("name"));
		// Saving the form writes the name and clinicid "3002" onto the backend row.
		assertEquals("3002", a.getString("clinicid"));
	}

	@Test
	public void inputChecksRefuseWithTheirMessages() throws IOException {
		// Each step breaks one rule and expects that rule's toast, so the order of checks inside
		// each screen matters.
		String mobile = newAccount(1026);
		Activity sms = AppHarness.open(intent(LoginByVerificationCodeActivity.class));
		click(sms, R.id.rl_send_verification_code);
		assertToast("请输入手机号码");
		type(sms, R.id.et_id, "1380000");
		click(sms, R.id.rl_send_verification_code);
		assertToast("手机号格式不对");
		type(sms, R.id.et_id, "");
		click(sms, R.id.tv_login_btn);
		assertToast("帐号不能为空");
		type(sms, R.id.et_id, mobile);
		click(sms, R.id.rl_send_verification_code);
		String code = passCaptchaAndReadSms("login", mobile);
		// Types a code that surely differs from the real one: "111111" if the sent code is
		// "000000", otherwise "000000".
		type(sms, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
		click(sms, R.id.tv_login_btn);
		assertToast("验证码错误");

		Activity register = AppHarness.open(intent(RegisterActivity.class));
		click(register, R.id.tv_register);
		assertToast("请阅读并勾选协议");
		((CheckBox) register.findViewById(R.id.cb_check_box)).setChecked(true);
		click(register, R.id.tv_register);
		assertToast("手机号不能为空");
		// Eleven digits, but starting with 2, so only the format check can refuse it.
		type(register, R.id.et_mobile, "23800000001");
		click(register, R.id.tv_register);
		assertToast("手机号格式不正确");
		type(register, R.id.et_mobile, "13933334444");
		click(register, R.id.tv_register);
		assertToast("验证码不能为空");

		Activity find = AppHarness.open(intent(FindPswActivity.class));
		type(find, R.id.et_mobile, "13800000001");
		click(find, R.id.tv_submit);
		assertToast("请输入验证码");
		type(find, R.id.et_verification_code, "123456");
		type(find, R.id.et_password, "12345");
		click(find, R.id.tv_submit);
		// Five characters, one short of the 6 to 12 range.
		assertToast("密码长度应为6-12位密码");
		type(find, R.id.et_password, "123456");
		type(find, R.id.et_confirm_password, "123457");
		click(find, R.id.tv_submit);
		assertToast("两次密码不一致");

		Activity add = AppHarness.open(intent(AddHospitalActivity.class));
		click(add, R.id.tv_submit);
		assertToast("请输入医院名称");
		type(add, R.id.et_input_name, "某医院");
		click(add, R.id.tv_submit);
		assertToast("请选择医院地区");

		// The certification screen is used here while logged in.
		logIn(newAccount(1026));
		Activity auth = AppHarness.open(intent(IDAuthActivity.class));
		click(auth, R.id.tv_register);
		assertToast("请输入身份证号");
		// Differs from the accepted ID number below only in its last character, so only the ID
		// format check refuses it.
		type(auth, R.id.ed_text1, "110105199601020027");
		click(auth, R.id.tv_register);
		assertToast("身份证格式不正确");
		type(auth, R.id.ed_text1, "110105199601020028");
		click(auth, R.id.tv_register);
		assertToast("请输入执业证书编号");
		type(auth, R.id.ed_text2, "201931001234");
		click(auth, R.id.tv_register);
		assertToast("请上传身份证正面");

		Activity replace = AppHarness.open(intent(ReplacePhoneDetailActivity.class));
		// No tap: typing the wrong suffix alone must bring up the toast.
		type(replace, R.id.et_password_4, "9999");
		assertToast("身份证号输入有误");

		Activity check = AppHarness.open(intent(LogoutPhoneCheckActivity.class));
		click(check, R.id.btn_commit);
		assertToast("验证码不能为空");
		// A two-digit code is refused before any request with its own message.
		type(check, R.id.et_check_code, "12");
		click(check, R.id.btn_commit);
		assertToast("请输入正确的验证码");
	}
}
