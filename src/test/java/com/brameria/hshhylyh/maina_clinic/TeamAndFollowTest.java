/*
 * Walks the clinic-team, follow, teaching, skills, QR-card, consultation, service-location,
 * profile and system-message screens as a logged-in account. The backend is seeded once per class,
 * and tests read its state back to confirm writes. Each test logs in through the splash screen in
 * a new process and keeps the resulting home screen. Lists are read by building every adapter row
 * with getView and gathering the text of its visible TextViews. Rows are tapped through
 * performItemClick with such a built row, so the list's own click handling runs. One test copies
 * the follow table and restores it after its unfollows.
 */
package com.brameria.hshhylyh.maina_clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.AddMedicalTeamActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ClinicManageActivity;
import com.brameria.hshhylyh.maina_clinic.activity.EvaluateListActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalTeamActivity;
import com.brameria.hshhylyh.maina_clinic.activity.SysMsgDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineHomePageActivity;
import com.brameria.hshhylyh.maina_clinic.activity.SetCommonLocationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MyCommonLocationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ZhenLiaoSet;
import com.brameria.hshhylyh.maina_clinic.activity.MyQrCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.QRCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.UpdateSkillOrDepActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MySkillsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.activity.SubChargingActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ChargingActivity;
import com.brameria.hshhylyh.maina_clinic.activity.AttentionActivity;
import com.brameria.hshhylyh.maina_clinic.activity.NurseDirectorActivity;
import com.brameria.hshhylyh.maina_clinic.activity.NurseDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineNurseActivity;
import com.brameria.hshhylyh.maina_clinic.activity.PersonalityClinicActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ZhenSuoMemberDetailActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.maina_clinic.bean.Teach;
import com.brameria.hshhylyh.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Clinic team, follows, skills, QR cards and service locations. */
@RunWith(RobolectricTestRunner.class)
public class TeamAndFollowTest {

	/**
	 * Shared across tests whose writes stay in its state, so counts are taken before a change
	 * instead of being assumed from the seed.
	 */
	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.backendFromSeed();
	}

	/** The home screen the login reaches. */
	private Activity home;

	@Before
	public void logIn() {
		AppHarness.newProcess();
		// Logs in from the splash screen and keeps the home activity for tests that start from its
		// tabs or menu.
		home = AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static String screen(Activity a) {
		return AppHarness.screen(a);
	}

	static void click(Activity a, int id) {
		// Unlike IncomeTest's click, no settle follows; callers settle themselves when the click
		// sends a request.
		AppHarness.visible(a, id).performClick();
	}

	/** Clicks a list row as a user taps it (the position counts the list's headers). */
	static void tapRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// Builds the view for the position itself and passes it as the clicked view, for handlers
		// that read the view they are given.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The texts of every row of a list (headers included), as a user scrolling it reads them. */
	static String rowsOf(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		StringBuilder sb = new StringBuilder();
		// Walks the adapter rather than the laid-out children, so rows that are off screen are
		// read too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), sb);
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// A null view or any view that is not VISIBLE is skipped along with its whole subtree, so
		// hidden text never counts.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			// Each text ends with a newline, so neighbouring views never join into one word.
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	static Activity next(Activity from) {
		return AppHarness.follow(from);
	}

	/**
	 * value is on the left of equals, so rows that lack the field, where getString gives null,
	 * simply do not match.
	 */
	static int rows(String table, String field, String value) {
		int n = 0;
		for (Object o : server.getState().table(table)) {
			if (value.equals(((JSONObject) o).getString(field))) n++;
		}
		return n;
	}

	@Test
	public void ownClinicShowsItsTeamAndAMemberIsAdded() {
		// Counted first, so the check below allows for members that earlier tests in this class
		// added.
		int members = rows("teamMembers", "vclinicid", "7001");
		Activity clinic = AppHarness.open(intent(ClinicManageActivity.class));
		assertTrue(screen(clinic), screen(clinic).contains("提供伤口护理"));
		assertTrue(rowsOf(clinic, R.id.lv_clinic_manage).contains("周建华"));

		click(clinic, R.id.rl_medical_team);
		Activity team = next(clinic);
		assertEquals(MedicalTeamActivity.class, team.getClass());
		assertTrue(rowsOf(team, R.id.xLv_medicalteam).contains("周建华"));

		click(team, R.id.iv_right);
		Activity add = next(team);
		assertEquals(AddMedicalTeamActivity.class, add.getClass());
		assertTrue(rowsOf(add, R.id.xLv_add_medicalteam).contains("孙丽"));
		ListView candidates = (ListView) add.findViewById(R.id.xLv_add_medicalteam);
		// Builds the candidate at position 1 and ticks its checkbox.
		View row = candidates.getAdapter().getView(1, null, candidates);
		((CheckBox) row.findViewById(R.id.cb_add)).performClick();
		// tv_count submits the chosen members; the count in clinic 7001 must rise by one.
		click(add, R.id.tv_count);
		AppHarness.settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(members + 1, rows("teamMembers", "vclinicid", "7001"));
	}

	@Test
	public void teamFromMeShowsTheStudiosTeamAndAMemberIsAdded() {
		((RadioButton) AppHarness.visible(home, R.id.rb_radio4)).setChecked(true);
		AppHarness.settle();
		click(home, R.id.ll_hs_td);
		Activity team = next(home);
		assertTrue(rowsOf(team, R.id.xLv_medicalteam).contains("周建华"));

		click(team, R.id.iv_right);
		Activity add = next(team);
		ListView candidates = (ListView) add.findViewById(R.id.xLv_add_medicalteam);
		// Starts at 1 and ticks only the candidate whose texts contain the wanted name, so the
		// choice does not depend on list order.
		for (int i = 1; i < candidates.getAdapter().getCount(); i++) {
			View row = candidates.getAdapter().getView(i, null, candidates);
			StringBuilder name = new StringBuilder();
			texts(row, name);
			if (name.toString().contains("吴婷")) ((CheckBox) row.findViewById(R.id.cb_add)).performClick();
		}
		click(add, R.id.tv_count);
		AppHarness.settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The member picked by name, staff 21003, must now belong to clinic 7001.
		assertEquals("7001", server.getState().find("teamMembers", "staffid", "21003").getString("vclinicid"));
	}

	@Test
	public void memberDetailShowsTheMembersReviews() {
		Activity clinic = AppHarness.open(intent(ClinicManageActivity.class));
		// Position 1 opens the member detail, whose review list must carry the review text.
		tapRow(clinic, R.id.lv_clinic_manage, 1);
		Activity member = next(clinic);
		assertEquals(ZhenSuoMemberDetailActivity.class, member.getClass());
		assertTrue(rowsOf(member, R.id.lv_report).contains("周医生调整了降压药"));
		click(member, R.id.ll_evaluate);
		Activity all = next(member);
		assertEquals(EvaluateListActivity.class, all.getClass());
		assertTrue(rowsOf(all, R.id.xLv_evaluate).contains("周医生调整了降压药"));
	}

	@Test
	public void personalisationRenamesTheClinic() {
		Activity clinic = AppHarness.open(intent(ClinicManageActivity.class));
		// ll_right_txt opens the personalisation screen here, and the same id saves on that
		// screen.
		click(clinic, R.id.ll_right_txt);
		Activity set = next(clinic);
		assertEquals(PersonalityClinicActivity.class, set.getClass());
		((EditText) set.findViewById(R.id.et_name)).setText("晓梅居家护理站");
		click(set, R.id.ll_right_txt);
		AppHarness.settle();
		// The new name is read back from the vclinics row with id 7001.
		assertEquals("晓梅居家护理站", server.getState().find("vclinics", "id", "7001").getString("name"));
	}

	/**
	 * Scans every interflows row for one by account 10001 with this genre and target id.
	 */
	private static boolean follows(String genre, String target) {
		for (Object o : server.getState().table("interflows")) {
			JSONObject f = (JSONObject) o;
			if (f.getString("accountid").equals("10001") && f.getString("genre").equals(genre) && f.getString("targetid").equals(target)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void followedDoctorIsUnfollowedAndFollowedAgainFromTheDetailAndHisReviewsListed() {
		Activity list = AppHarness.open(intent(MineNurseActivity.class));
		((EditText) list.findViewById(R.id.et_filter)).setText("周建华");
		click(list, R.id.iv_search);
		AppHarness.settle();
		assertTrue(rowsOf(list, R.id.lv_minenurse).contains("周建华"));
		tapRow(list, R.id.lv_minenurse, 1);
		Activity detail = next(list);
		assertEquals(NurseDetailActivity.class, detail.getClass());
		assertTrue(rowsOf(detail, R.id.lv_report).contains("周医生调整了降压药"));

		// The director view toggles the follow: the first click removes genre 1035 for target
		// 21001, and the second adds it back; each step is checked by toast and in the table.
		View follow = detail.findViewById(R.id.director);
		follow.performClick();
		AppHarness.settle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!follows("1035", "21001"));
		follow.performClick();
		AppHarness.settle();
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(follows("1035", "21001"));

		ListView reviews = (ListView) detail.findViewById(R.id.lv_report);
		// The header count is the position of the first review row, which opens the full review
		// list.
		tapRow(detail, R.id.lv_report, reviews.getHeaderViewsCount());
		Activity all = next(detail);
		assertEquals(EvaluateListActivity.class, all.getClass());
		assertTrue(rowsOf(all, R.id.xLv_evaluate).contains("周医生调整了降压药"));
	}

	@Test
	public void supervisorScreenShowsTheSupervisorAndHerReviews() {
		Activity director = AppHarness.open(intent(NurseDirectorActivity.class).putExtra("nurse_director_id", "20001"));
		String rows = rowsOf(director, R.id.lv_nursedirector);
		assertTrue(rows, rows.contains("李晓梅") && rows.contains("换药很细心"));
	}

	@Test
	public void followsShowInFiveTabsAndASpecialIsUnfollowed() {
		Activity follows = AppHarness.open(intent(AttentionActivity.class));
		assertTrue(rowsOf(follows, R.id.lv_disease).contains("陈建国"));
		// Tabs, lists and expected names are matched by index; lv_disease is checked before any
		// tab is clicked.
		int[] tabs = {R.id.rb_nurse, R.id.rb_doctor, R.id.rb_special, R.id.rb_question_and_answer};
		int[] lists = {R.id.lv_nurse, R.id.lv_doctor, R.id.lv_special, R.id.lv_question_and_answer};
		String[] names = {"吴婷", "周建华", "慢病患者的用药随访", "糖尿病病友会"};
		for (int i = 0; i < tabs.length; i++) {
			click(follows, tabs[i]);
			AppHarness.settle();
			assertTrue(names[i], rowsOf(follows, lists[i]).contains(names[i]));
		}
		click(follows, R.id.rb_special);
		ListView specials = (ListView) follows.findViewById(R.id.lv_special);
		// Clicks item_right on row 1 of the specials list; after that, no follow of target t2
		// under genre 1037 may remain.
		specials.getAdapter().getView(1, null, specials).findViewById(R.id.item_right).performClick();
		AppHarness.settle();
		assertTrue(!follows("1037", "t2"));
	}

	@Test
	public void aFollowedNurseAndDoctorAreUnfollowedWithTheirOwnGenres() {
		// Copies the follow rows before any unfollow; the finally block puts exactly these rows
		// back whatever happens.
		List<Object> seeded = new ArrayList<>(server.getState().table("interflows"));
		AttentionActivity follows = (AttentionActivity) AppHarness.open(intent(AttentionActivity.class));
		int[] tabs = {R.id.rb_nurse, R.id.rb_doctor};
		int[] lists = {R.id.lv_nurse, R.id.lv_doctor};
		String[] genres = {"1036", "1035"};
		try {
			for (int i = 0; i < tabs.length; i++) {
				click(follows, tabs[i]);
				AppHarness.settle();
				ListView list = (ListView) follows.findViewById(lists[i]);
				int before = BackendServer.logLines().size();
				// Calls cancelInterflow directly, with the row's attention icon as its view; the
				// logged request must carry 1036 on the nurse tab and 1035 on the doctor tab.
				follows.cancelInterflow(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_icon_attention));
				AppHarness.settle();
				// Only log lines written after this tab's own before count are matched.
				assertEquals(genres[i], AppHarness.fromLog("cancelInterflow .*\"genre\":\"(\\d+)\"", before));
			}
		} finally {
			server.getState().table("interflows").clear(); // the other tests see the seeded follows
			server.getState().table("interflows").addAll(seeded);
		}
	}

	@Test
	public void loadMoreWithoutNetworkStopsAndTheNextLoadMoreAsksTheNextPage() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the first load-more click is expected to stop without advancing.
		shadowOf(network).setActiveNetworkInfo(null);
		Activity follows = AppHarness.open(intent(AttentionActivity.class));
		ListView diseases = (ListView) follows.findViewById(R.id.lv_disease);
		// The adapter's last item is taken as the load-more row.
		View more = diseases.getAdapter().getView(diseases.getAdapter().getCount() - 1, null, diseases);
		more.performClick();

		// Restores the saved network info, so the second click can send its request.
		shadowOf(network).setActiveNetworkInfo(connected);
		int before = BackendServer.logLines().size();
		more.performClick();
		AppHarness.settle();
		// Because the failed attempt did not advance the page, the retry must ask for page 2.
		assertEquals("2", AppHarness.fromLog("getInterflowList .*\"page\":\"(\\d+)\"", before));
	}

	@Test
	public void teachingListOpensAnItemPageAndSubItemsOpenTheirText() {
		Activity teaching = AppHarness.open(intent(ChargingActivity.class));
		assertTrue(rowsOf(teaching, R.id.lv_charging).contains("PICC导管维护"));
		tapRow(teaching, R.id.lv_charging, 1);
		Activity page = next(teaching);
		assertEquals(WebActivityForHome.class, page.getClass());
		// The item page's webInfo must end with the teaching page path for id 8001.
		assertTrue(page.getIntent().getStringExtra("webInfo").endsWith("/clinic/teachPage?id=8001"));

		// Only the id is set, yet the list must show items, so the screen has to load them by this
		// id.
		Teach picc = new Teach();
		picc.id = "8001";
		Activity sub = AppHarness.open(intent(SubChargingActivity.class).putExtra("teach", picc));
		assertTrue(rowsOf(sub, R.id.lv_sub_charging).contains("敷料更换"));
		tapRow(sub, R.id.lv_sub_charging, 1);
		Activity text = next(sub);
		assertTrue(screen(text), screen(text).contains("每7天冲管"));
	}

	@Test
	public void aSkillIsAddedAndShowsOnMySkills() {
		Activity skills = AppHarness.open(intent(MySkillsActivity.class));
		assertTrue(screen(skills), screen(skills).contains("全科护理") && screen(skills).contains("伤口换药"));
		click(skills, R.id.tv_update2);
		Activity choose = next(skills);
		assertEquals(UpdateSkillOrDepActivity.class, choose.getClass());
		ListView all = (ListView) choose.findViewById(R.id.xlv_item);
		// Ticks the row built at position 3; the stored ids then read 9101, 9102 and 9103, each
		// followed by a comma.
		all.getAdapter().getView(3, null, all).findViewById(R.id.check_box).performClick();
		click(choose, R.id.tv_right);
		AppHarness.settle();
		// The toast alone is not enough; the stored skillids row is checked next.
		assertEquals("修改操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("9101,9102,9103,", server.getState().find("staffSkills", "staffid", "20001").getString("skillids"));
	}

	/**
	 * Robolectric's ImageDecoder shadow for its default (legacy) graphics lacks Android 15's file
	 * constructor nCreate(fd, length, ...), so MediaStore's insertImage(path) met a null decoder; this
	 * reads the file through the stream constructor that the shadow has. (Native graphics, which has
	 * it, ships no Linux Arm runtime.)
	 */
	@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
	public static class ShadowFileImageDecoder extends ShadowImageDecoder {
		/**
		 * Routes the file-descriptor constructor to the stream constructor with an 8192-byte
		 * buffer; the stream reads from the descriptor's current position, and length is not used.
		 */
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
			return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
		}
	}

	@Test
	@Config(shadows = ShadowFileImageDecoder.class)
	public void qrCardFromTheHomeMenuShowsTheNurseOffersSharingAndSavesAScreenshot() {
		GridView menu = (GridView) AppHarness.visible(home, R.id.gv_menu);
		int scan = 3; // the fourth menu of the stand-in's home menus: 扫一扫 (signforclient 9)
		// Passes the built menu item as the clicked view, with both position and id set to 3.
		menu.performItemClick(menu.getAdapter().getView(scan, null, menu), scan, scan);
		Activity card = next(home);
		assertEquals(QRCodeActivity.class, card.getClass());
		assertTrue(screen(card), screen(card).contains("李晓梅护士的二维码名片") && screen(card).contains("徐汇社区卫生服务中心")
				&& screen(card).contains("全科护理"));
		// ll_right2 opens a sharing dialog, which is dismissed so it does not mix with the save
		// that follows.
		click(card, R.id.ll_right2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// Robolectric has no MediaStore provider: it records the album's new row, numbered after the rows inserted before,
		// and a stream registered for that row takes the image.
		ShadowContentResolver album = shadowOf(card.getContentResolver());
		// The expected id is the insert count so far plus one; for example, with two inserts
		// recorded, the new picture should be row 3. The stream must be registered before the
		// save, so the bytes land in saved.
		Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getInsertStatements().size() + 1);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		album.registerOutputStream(picture, saved);
		click(card, R.id.ll_phone);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The display name from the latest insert must match a non-empty file under Boohee in the
		// app's external files directory.
		String name = album.getInsertStatements().get(album.getInsertStatements().size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
		assertTrue(new File(new File(card.getExternalFilesDir(null), "Boohee"), name).length() > 0);
		// The latest update must target the same uri and set IS_PENDING to 0.
		ShadowContentResolver.UpdateStatement published = album.getUpdateStatements().get(album.getUpdateStatements().size() - 1);
		assertEquals(picture, published.getUri()); // the picture is written and published, not deleted
		assertEquals(Integer.valueOf(0), published.getContentValues().getAsInteger(MediaStore.Images.Media.IS_PENDING));
		// saved holds the bytes written through the stream registered for the picture's uri.
		assertTrue(saved.size() > 0);
	}

	@Test
	public void myQrCodeIsDrawnOnTheDevice() {
		AccountAllInfo info = new AccountAllInfo();
		info.data = new AccountAllInfo.DataBean();
		info.data.accountid = "10001";
		info.data.name = "李晓梅";
		info.data.staffType = 1006;
		// Only the fields set above are given, and the screen must draw its code from them into
		// iv_qr_code.
		Activity qr = AppHarness.open(intent(MyQrCodeActivity.class).putExtra("account_info", info));
		assertTrue(screen(qr), screen(qr).contains("李晓梅"));
		assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
	}

	@Test
	public void consultationIsSwitchedOn() {
		Activity set = AppHarness.open(intent(ZhenLiaoSet.class));
		((CompoundButton) set.findViewById(R.id.tv_zuoyou_switch)).setChecked(true);
		click(set, R.id.tv_commit);
		AppHarness.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.getState().find("accounts", "staffid", "20001").getString("bookstatus"));
	}

	/** The dialog's confirm text (MyCommonLocationActivity's confirm dialogs). */
	private static void confirm() {
		// textView4 confirms in those dialogs; the settle lets the request it sends finish before
		// checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
		AppHarness.settle();
	}

	@Test
	public void aLocationIsAddedMadeDefaultAndDeleted() {
		Activity list = AppHarness.open(intent(MyCommonLocationActivity.class));
		assertTrue(rowsOf(list, R.id.lv_my_location).contains("张杨路200号"));

		click(list, R.id.btn_add);
		Activity add = next(list);
		assertEquals(SetCommonLocationActivity.class, add.getClass());
		tapRow(add, R.id.lv_province, 1); // 上海市
		AppHarness.settle();
		// City and district are each taken at position 0, which should give the district asserted
		// below.
		tapRow(add, R.id.lv_city, 0);
		AppHarness.settle();
		tapRow(add, R.id.lv_district, 0);
		((EditText) add.findViewById(R.id.et_detailed_address)).setText("天钥桥路300号");
		click(add, R.id.btn_save);
		AppHarness.settle();
		assertEquals("添加常用位置成功", ShadowToast.getTextOfLatestToast());
		// The new row is found by its detailed address, and its district name is checked.
		JSONObject added = server.getState().find("regularLocations", "detailedaddress", "天钥桥路300号");
		assertEquals("徐汇区", added.getString("districtbymap"));

		ListView rows = (ListView) list.findViewById(R.id.lv_my_location);
		// Position of the second data row: header count plus one; with one header that is position
		// 2.
		int second = rows.getHeaderViewsCount() + 1;
		((CompoundButton) rows.getAdapter().getView(second, null, rows).findViewById(R.id.check_box)).setChecked(true);
		confirm();
		assertEquals("Y", server.getState().find("regularLocations", "id", "7402").getString("ismain"));

		// tv_right switches the list to edit mode, where rows show a delete button.
		click(list, R.id.tv_right);
		// After the reorder, the same position holds a different row, which is why row 7401 and
		// not 7402 is expected to be gone.
		rows.getAdapter().getView(second, null, rows).findViewById(R.id.btn_delete).performClick();
		confirm();
		assertEquals(null, server.getState().find("regularLocations", "id", "7401")); // the list put the default first
	}

	@Test
	public void profileShowsTheIntroductionAndTheReviews() {
		Activity profile = AppHarness.open(intent(MineHomePageActivity.class));
		assertTrue(screen(profile), screen(profile).contains("李晓梅") && screen(profile).contains("主管护师")
				&& screen(profile).contains("从事临床护理工作十年"));
		((ViewPager) profile.findViewById(R.id.pager_homepager)).setCurrentItem(1);
		AppHarness.settle();
		String reviews = rowsOf(profile, R.id.xListView_user_fragment);
		assertTrue(reviews, reviews.contains("评价总数(2)条") && reviews.contains("换药很细心"));
	}

	@Test
	public void systemMessageIsShownReadAndTheUnreadCountRefreshed() {
		// Opening the message must mark it read on the backend, send the com.broadcast.boxin
		// broadcast and leave the stored unread count at 0.
		Activity message = AppHarness.open(intent(SysMsgDetailActivity.class).putExtra("id", "9002").putExtra("accountId", "10001"));
		assertTrue(screen(message), screen(message).contains("附近有新的上门护理订单"));
		assertEquals(1, server.getState().find("messages", "id", "9002").getIntValue("isread"));
		boolean told = false;
		for (Intent sent : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Once any matching broadcast is seen, |= keeps told true.
			told |= "com.broadcast.boxin".equals(sent.getAction());
		}
		assertTrue(told);
		assertEquals(0, SharedPrefHelper.getInstance().getUnReadMessageCount());
	}

	@Test
	public void inputChecksRefuseEmptyChoices() {
		// Submitting with nothing chosen must show a toast and leave the member count unchanged.
		int membersBefore = rows("teamMembers", "vclinicid", "7001");
		Activity add = AppHarness.open(intent(AddMedicalTeamActivity.class).putExtra("clinic_manager", "7001"));
		click(add, R.id.tv_count);
		assertEquals("请选择添加的成员!", ShadowToast.getTextOfLatestToast());
		assertEquals(membersBefore, rows("teamMembers", "vclinicid", "7001"));

		ClinicManage clinic = new ClinicManage();
		clinic.name = "李晓梅护理工作室";
		Activity personalise = AppHarness.open(intent(PersonalityClinicActivity.class).putExtra("clinic_manage", clinic));
		((EditText) personalise.findViewById(R.id.et_name)).setText("");
		click(personalise, R.id.ll_right_txt);
		assertEquals("没有需要修改的数据", ShadowToast.getTextOfLatestToast());

		// An empty type extra opens the location form blank; saving without a region must be
		// refused.
		Activity location = AppHarness.open(intent(SetCommonLocationActivity.class).putExtra("type", ""));
		click(location, R.id.btn_save);
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
	}
}
