/*
 * Exercises the income, withdrawal, bank-card, withdrawal-setting and points screens against a
 * backend seeded once per class. Each test starts in a new process that is already logged in as
 * the same account. Screens are opened directly by intent and checked by the text they show.
 * Writes are checked by reading the backend's seed arrays through reflection on State's private
 * seed field. The withdrawal test removes the flow it recorded, so the other tests see the seeded
 * balance.
 */
package com.brameria.hshhylyh.maina_clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.backend.State;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.activity.AddBanCardActivity;
import com.brameria.hshhylyh.maina_clinic.activity.AddBankCardInformationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.AnnualIncomeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.GetMoneySet;
import com.brameria.hshhylyh.maina_clinic.activity.IcomDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.IncomeDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.IntegralActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineEarningsActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineEarningsActivity1;
import com.brameria.hshhylyh.maina_clinic.activity.MineIncomeDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MonthlyIncomeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneyActivity;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneyOKActivity;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneySelectCityActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WithdrawRecord2Activity;
import com.brameria.hshhylyh.maina_clinic.activity.WithdrawRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.Daybook;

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

/** Income, withdrawal, bank cards and points, driven as the nurse 13800000001 would. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

	@BeforeClass
	public static void backend() throws IOException {
		// The returned server is not kept here; rows gets it again through
		// AppHarness.startBackend.
		AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		AppHarness.newProcess();
		// Every test starts as this account; the doctor test changes stafftype only on the app's
		// account object.
		AppHarness.loggedIn("13800000001");
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static void assertShows(Activity screen, String... texts) {
		// Reads the screen text once and puts it in the failure message, so a missing text shows
		// what was actually there.
		String shown = AppHarness.screen(screen);
		for (String t : texts) {
			assertTrue(t + " not in\n" + shown, shown.contains(t));
		}
	}

	/** The stand-in's rows of a table. */
	static Iterable<Object> rows(String table) {
		try {
			// Reaches the seed JSON by reflection; the returned JSONArray is the one held in that
			// object, so removing an entry from it changes the state itself.
			State state = AppHarness.startBackend().getState();
			java.lang.reflect.Field seed = State.class.getDeclaredField("seed");
			seed.setAccessible(true);
			return ((JSONObject) seed.get(state)).getJSONArray(table);
		} catch (ReflectiveOperationException | IOException e) {
			// Reflection or startup failures fail the test, so callers need not declare them.
			throw new AssertionError(e);
		}
	}

	static void click(Activity screen, int id) {
		AppHarness.visible(screen, id).performClick();
		// Settles after each click, so whatever the click triggers has run before the caller
		// checks.
		AppHarness.settle();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void myIncomeShowsBalanceFlowsAndHealthIncomeAndLeadsToWithdrawal() {
		Activity screen = AppHarness.open(intent(MineEarningsActivity.class));
		// service income: 160 + 120 arrived less 100 paid out; 240 still on its way
		assertShows(screen, "180.0", "520.0", "100.0", "陈建国--PICC导管维护", "+240.0", "即将入账");
		// health-service income: 35 + 15.50 can be withdrawn, 20 on its way; two of today's rows
		assertShows(screen, "50.50", "20.00", "70.50", "35.50", "营养指导", "健康讲座报名");

		// The withdraw button passes the balance shown, 180.0, as the withdraw extra.
		click(screen, R.id.txl_minearnings);
		// Reads the start recorded on the screen's shadow, without launching the withdrawal
		// screen.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OutMoneyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("180.0", next.getStringExtra("withdraw"));
	}

	@Test
	public void incomeDetailOpensOnTheHealthTabWithoutSummaries() {
		// With goExtra true the screen opens on page index 1 and hides both summary labels, which
		// the test checks.
		Activity screen = AppHarness.open(intent(MineIncomeDetailActivity.class).putExtra("goExtra", true));
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_order_list)).getCurrentItem());
		assertShows(screen, "收支明细", "营养指导", "陈建国--PICC导管维护");
		assertFalse(AppHarness.screen(screen).contains("可提现(元)"));
		assertFalse(AppHarness.screen(screen).contains("账户余额(元)"));
	}

	@Test
	public void balanceScreenAndIncomeFlowList() {
		Activity balance = AppHarness.open(intent(MineEarningsActivity1.class));
		assertShows(balance, "180.0", "520.0", "刘秀英--压疮换药");
		Activity flows = AppHarness.open(intent(IcomDetailActivity.class));
		assertShows(flows, "压疮换药", "新生儿护理");
	}

	@Test
	public void incomeByYearMonthAndDayBook() {
		// Year and month screens both read dayYear, once as a year and once as year-month. The
		// year total 280.00 is the month's 160.00 plus 120.00; the next month's 240.00 must not
		// appear on the month screen.
		Activity year = AppHarness.open(intent(AnnualIncomeActivity.class).putExtra("dayYear", "2025"));
		assertShows(year, "2025-05", "280.00", "2025-06", "240.00");
		Activity month = AppHarness.open(intent(MonthlyIncomeActivity.class).putExtra("dayYear", "2025-05"));
		assertShows(month, "160.00", "120.00");
		assertFalse(AppHarness.screen(month).contains("240.00"));

		// Only id, name, time and amounts are set on the row; the service name shown below is not
		// among them, so the screen must get it some other way.
		Daybook row = new Daybook();
		row.id = "f1";
		row.patientname = "陈建国";
		row.incometime = "2025-05-03 10:30:00";
		row.earnings = "160.00";
		row.daybook = "200";
		Activity day = AppHarness.open(intent(IncomeDetailActivity.class).putExtra("daybook", row));
		assertShows(day, "陈建国", "2025-05-03", "PICC导管维护", "200");
	}

	@Test
	public void aDoctorOpeningTheIncomeDetailIsSentToLoginOnce() {
		// Sets stafftype 1005 on the logged-in account before the screen is built.
		SoftApplication.softApplication.getAccountInfo().stafftype = "1005";
		Daybook row = new Daybook();
		row.id = "f1";
		int toasts = ShadowToast.shownToastCount();
		// Built and set up with Robolectric directly, so the screen's finishing during setup can
		// be checked at once.
		Activity day = Robolectric.buildActivity(IncomeDetailActivity.class, intent(IncomeDetailActivity.class).putExtra("daybook", row)).setup().get();
		assertTrue(day.isFinishing());
		int logins = 0;
		// Drains every start recorded on the screen; exactly one may be the login screen, so a
		// second redirect fails the count.
		for (Intent next; (next = shadowOf(day).getNextStartedActivity()) != null; ) {
			if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) logins++;
		}
		assertEquals(1, logins);
		// Exactly one new toast, counted from the total taken before the screen was built.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void withdrawToTheDefaultCardWithImageAndSmsCodes() {
		Activity screen = AppHarness.open(intent(OutMoneyActivity.class).putExtra("withdraw", "180.0"));
		assertShows(screen, "中国工商银行", "上海市上海市徐汇区");
		((EditText) AppHarness.visible(screen, R.id.et_money)).setText("50");
		// Log size before submitting, so fromLog only matches a code logged after this point.
		int before = BackendServer.logLines().size();
		AppHarness.visible(screen, R.id.tv_submit).performClick();
		// Submitting first asks for an image captcha, which must be solved before the SMS dialog
		// appears.
		AppHarness.solveCaptcha();
		// The group captures the digits of the code that the backend logged for the withdraw SMS.
		String codeLine = "SMS CODE \\(withdraw\\) for 13800000001: (\\d+)";
		// Waits for both the dialog's password field and the logged code, since either one can
		// arrive first.
		AppHarness.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ed_password) != null && AppHarness.fromLog(codeLine, before) != null);
		Dialog sms = ShadowDialog.getLatestDialog();
		((EditText) sms.findViewById(R.id.ed_password)).setText(AppHarness.fromLog(codeLine, before));
		Activity done = AppHarness.follow(screen);
		assertEquals(OutMoneyOKActivity.class, done.getClass());

		// The withdrawal row is flowType 2, status 4100, balance 50.0; if several match, the last
		// one is kept.
		JSONObject recorded = null;
		for (Object o : rows("balanceFlows")) {
			JSONObject f = (JSONObject) o;
			if (f.getIntValue("flowType") == 2 && f.getIntValue("status") == 4100 && f.getDoubleValue("balance") == 50.0) recorded = f;
		}
		try {
			click(done, R.id.button_openSuccess);
			// 180.0 minus the 50 withdrawn gives the 130.0 expected on the next screen.
			assertShows(AppHarness.follow(done), "130.0");
		} finally {
			((com.alibaba.fastjson.JSONArray) rows("balanceFlows")).remove(recorded); // the other tests see the seeded balance
		}
	}

	@Test
	public void addBankCardWithCitySetDefaultAndDelete() {
		Activity form = AppHarness.open(intent(AddBankCardInformationActivity.class));
		((EditText) form.findViewById(R.id.et_bank_number)).setText("6228480012345678");
		((EditText) form.findViewById(R.id.et_bank_name)).setText("李晓梅");
		click(form, R.id.ll_selectcity);
		Activity city = AppHarness.follow(form);
		assertEquals(OutMoneySelectCityActivity.class, city.getClass());
		ListView provinces = city.findViewById(R.id.popwin_city_list1);
		provinces.performItemClick(null, 0, 0); // 北京市
		AppHarness.settle();
		ListView districts = city.findViewById(R.id.popwin_city_list3);
		districts.performItemClick(null, 1, 1); // 海淀区
		// The city screen was started for a result; its result code and intent are handed back to
		// the form by hand, as the system would do when it finishes.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
				shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertShows(form, "北京市北京市海淀区");
		// Submitting saves the new card to the backend's bankCards rows.
		click(form, R.id.tv_submit);

		Activity cards = AppHarness.open(intent(AddBanCardActivity.class));
		assertShows(cards, "中国工商银行", "中国农业银行");
		ListView list = cards.findViewById(R.id.lv_card_list);
		list.performItemClick(null, 1, 1); // the new card becomes the default
		// The checks below read the saved card's district and isdefault 1 from the backend.
		AppHarness.settle();
		JSONObject added = null;
		for (Object o : rows("bankCards")) {
			if ("6228480012345678".equals(((JSONObject) o).getString("cardno"))) added = (JSONObject) o;
		}
		assertEquals("海淀区", added.getString("districtname"));
		assertEquals(1, added.getIntValue("isdefault"));

		// Reopened so that the list reloads; position 0 must now be the new card, since the check
		// below requires that card to be gone.
		cards = AppHarness.open(intent(AddBanCardActivity.class));
		list = cards.findViewById(R.id.lv_card_list);
		// Calls the long-click listener directly, with a null view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Confirms the delete in the dialog that the long press opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_robOrder_confim1).performClick();
		AppHarness.settle();
		for (Object o : rows("bankCards")) {
			assertFalse("6228480012345678".equals(((JSONObject) o).getString("cardno")));
		}
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withdrawalSettingsShowTheStoredAccountAndSaveAnother() {
		Activity screen = AppHarness.open(intent(GetMoneySet.class));
		assertShows(screen, "支付宝", "13800000001");
		click(screen, R.id.choose_paytype);
		((ListView) screen.findViewById(R.id.paytype_list)).performItemClick(null, 1, 1); // 微信
		((EditText) AppHarness.visible(screen, R.id.tv_weixin)).setText("lxm_wx");
		// Submitting must store accounttype 3 with the text typed into tv_weixin as cardno for
		// account 10001, and close the screen.
		click(screen, R.id.tv_commit);
		JSONObject saved = null;
		// If several rows match account 10001, the last one is kept.
		for (Object o : rows("withdrawSettings")) {
			if ("10001".equals(((JSONObject) o).getString("accountid"))) saved = (JSONObject) o;
		}
		assertEquals("3", saved.getString("accounttype"));
		assertEquals("lxm_wx", saved.getString("cardno"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withdrawalRecordsOnBothScreens() {
		assertShows(AppHarness.open(intent(WithdrawRecordActivity.class)), "提现到中国工商银行(1234)");
		assertShows(AppHarness.open(intent(WithdrawRecord2Activity.class)), "2025-05-25 09:00:00", "- 100.0");
	}

	@Test
	public void myPointsShowTheTotalAndRecords() {
		Activity screen = AppHarness.open(intent(IntegralActivity.class));
		assertShows(screen, "860", "服务中订单", "每日签到");
		ListView list = screen.findViewById(R.id.mXlistView);
		// The wrapped adapter leaves out the list's header and footer views, so exactly 4 point
		// records are counted.
		assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void inputChecksOfWithdrawalCardAndSettings() {
		Activity withdraw = AppHarness.open(intent(OutMoneyActivity.class).putExtra("withdraw", "180.0"));
		EditText money = (EditText) AppHarness.visible(withdraw, R.id.et_money);
		// An empty amount and then 9.99 are each refused with a toast.
		click(withdraw, R.id.tv_submit);
		assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
		money.setText("9.99");
		click(withdraw, R.id.tv_submit);
		assertEquals("可提现10元以上金额", ShadowToast.getTextOfLatestToast());
		// 200 is more than the 180.0 passed in; typing it alone must make tv_money visible, with
		// no click.
		money.setText("200");
		assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_money).getVisibility());

		Activity form = AppHarness.open(intent(AddBankCardInformationActivity.class));
		// The card form checks number, then name, then location, each refused by its own toast
		// until it is filled.
		click(form, R.id.tv_submit);
		assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_bank_number)).setText("6228480012345678");
		click(form, R.id.tv_submit);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_bank_name)).setText("李晓梅");
		click(form, R.id.tv_submit);
		assertEquals("请选择开户行所在地", ShadowToast.getTextOfLatestToast());

		Activity settings = AppHarness.open(intent(GetMoneySet.class));
		click(settings, R.id.choose_paytype);
		((ListView) settings.findViewById(R.id.paytype_list)).performItemClick(null, 0, 0); // 支付宝
		((EditText) AppHarness.visible(settings, R.id.tv_zhifubao)).setText("");
		click(settings, R.id.tv_commit);
		assertEquals("请输入您的支付宝账号", ShadowToast.getTextOfLatestToast());
	}
}
