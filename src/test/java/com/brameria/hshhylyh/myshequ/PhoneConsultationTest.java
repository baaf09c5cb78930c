/*
 * Drives the phone consultation screens through Robolectric against a backend built once from seed
 * data. Each test logs in a nurse account, opens a screen with an intent from to, and acts on
 * views found through AppHarness. It then checks shown text, toasts, the next started intent, or
 * the seed JSON that the backend changes. The row, pickDuration and pullDown helpers find list
 * rows by their text, choose an entry in the duration dialog, and fire the pull-to-refresh
 * listener directly. Every test starts in a new process and ends by letting pending requests
 * finish, so answers never cross between tests.
 */
package com.brameria.hshhylyh.myshequ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.HomeTabsTest;
import com.brameria.hshhylyh.myshequ.activity.DoPhoneChoseWeekDayActivity;
import com.brameria.hshhylyh.myshequ.activity.DoPhoneTimeChoseActivity;
import com.brameria.hshhylyh.myshequ.activity.GiveUpPhoneCallActivity;
import com.brameria.hshhylyh.myshequ.activity.GiveUpSuccessActivity;
import com.brameria.hshhylyh.myshequ.activity.OpenSuccessActivity;
import com.brameria.hshhylyh.myshequ.activity.PatientDetailActivity;
import com.brameria.hshhylyh.myshequ.activity.PhoneConsultationActivity;
import com.brameria.hshhylyh.myshequ.bean.ImgListBean;
import com.brameria.hshhylyh.widget.wheel.VIPWheelView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pridatec.oasismedical.widget.ObservableScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

/** Phone consultation: schedule and prices, the orders in their tabs, a new time slot, order detail and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultationTest {

	/**
	 * Runs once for the class, before any test logs in. The tests later read order changes back
	 * through HomeTabsTest.seed().
	 */
	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	/**
	 * No state carries over between tests, so every test logs in again after this step.
	 */
	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/**
	 * Builds an explicit intent for the Robolectric application; callers add extras such as
	 * orderid and status.
	 */
	static Intent to(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The intent the last action started (a dial intent has no component). */
	static Intent next() {
		// Waits until some start is queued, then pops it, so each call uses up exactly one started
		// intent. Dial intents are checked by their "tel:" data string and screen intents by their
		// component.
		HomeTabsTest.eventually(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Scans the seed's phoneCallOrders array linearly and compares orderid as a string; the first
	 * match wins.
	 */
	static JSONObject phoneOrder(String orderid) {
		for (Object o : HomeTabsTest.seed().getJSONArray("phoneCallOrders")) {
			if (orderid.equals(((JSONObject) o).getString("orderid"))) return (JSONObject) o;
		}
		throw new AssertionError("no order " + orderid);
	}

	/** The list row that shows the text. */
	static View row(ListView list, String text) {
		// Looks only at rows that are laid out as children of the list, not at every adapter item.
		// A row's text is all of its TextViews joined with '|', and the match is by substring, so
		// when two rows contain the text the upper one is returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder sb = new StringBuilder();
			collect(list.getChildAt(i), sb);
			if (sb.toString().contains(text)) return list.getChildAt(i);
		}
		throw new AssertionError("no row with " + text);
	}

	/**
	 * Walks the views depth first, children in index order, and appends every TextView's text
	 * followed by '|'.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * Clicking the duration field opens a dialog, and its list is clicked at the given position,
	 * with the position also passed as the id. The child index equals the position only while
	 * every entry is laid out, so position 1 is the second visible entry.
	 */
	private static void pickDuration(Activity screen, int position) {
		AppHarness.visible(screen, R.id.tv_applyOpen_duration).performClick();
		ListView durations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_servicetime);
		durations.performItemClick(durations.getChildAt(position), position, position);
	}

	/** Pulls the list down as a finger does: the refresh listener the screen set is called. */
	@SuppressWarnings("unchecked")
	private static void pullDown(Activity screen) throws ReflectiveOperationException {
		// Reads PullToRefreshBase's private listener field by reflection and calls
		// onPullDownToRefresh, as the gesture would. If the library renames that field, this
		// throws NoSuchFieldException. settle then lets the refresh request finish.
		PullToRefreshScrollView pull = (PullToRefreshScrollView) screen.findViewById(R.id.pull_scrollview_phone_consulation);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ObservableScrollView>) listener.get(pull)).onPullDownToRefresh(pull);
		AppHarness.settle();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void scheduleAddsAPriceThenCallsAWaitingPatientAndFinishesAConsultation() throws Exception {
		HomeTabsTest.logInAs("13800000001");
		Activity screen = AppHarness.open(to(PhoneConsultationActivity.class));
		// The schedule, weekdays and price already in the seed must show before anything is
		// changed.
		HomeTabsTest.shows(screen, "9:00 — 11:30", "周一,周三,周五", "30元/次");

		// Waiting for the first duration text means the dialog has entries when pickDuration opens
		// it.
		HomeTabsTest.shows(screen, "15分钟");
		pickDuration(screen, 1);
		((EditText) AppHarness.visible(screen, R.id.tv_applyOpen_price)).setText("50");
		// Adding the second duration at price 50 puts a new "50元/次" line into the schedule.
		AppHarness.visible(screen, R.id.tv_applyOpen_add).performClick();
		HomeTabsTest.shows(screen, "50元/次");

		// The waiting tab lists the waiting order. The detail1 button on its row opens a call
		// dialog whose title is the patient's number, and confirming it starts a dial intent to
		// that number.
		AppHarness.visible(screen, R.id.tv_phoneConsultation_wait).performClick();
		HomeTabsTest.shows(screen, "患者姓名：陈建国");
		ListView orders = (ListView) AppHarness.visible(screen, R.id.listView_applyOpen_currency);
		row(orders, "陈建国").findViewById(R.id.item_phoneConsulation_detail1).performClick();
		HomeTabsTest.eventually(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("13900000001", ((TextView) call.findViewById(R.id.title)).getText().toString());
		call.findViewById(R.id.ok).performClick();
		assertEquals("tel:13900000001", next().getDataString());

		// The completed tab shows both finished orders, and both must still be found after the
		// pull-down refresh.
		AppHarness.visible(screen, R.id.tv_phoneConsultation_complete).performClick();
		HomeTabsTest.shows(screen, "患者姓名：陈建国", "患者姓名：赵小宝");
		pullDown(screen); // the refreshed list's 详情 still opens the finish dialog
		HomeTabsTest.shows(screen, "患者姓名：赵小宝");
		orders = (ListView) AppHarness.visible(screen, R.id.listView_applyOpen_currency);
		row(orders, "陈建国");
		// On a completed row the detail button opens the finish dialog. Its over button makes the
		// backend set finishstatus to 1 on order 9003; the request runs asynchronously, so the
		// check polls.
		row(orders, "赵小宝").findViewById(R.id.item_phoneConsulation_detail).performClick();
		AppHarness.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phonecall_over).performClick();
		assertTrue(HomeTabsTest.eventually(() -> phoneOrder("9003").getIntValue("finishstatus") == 1));
	}

	@Test
	public void aNewSlotTakesItsTimesAndWeekDaysAndShowsInTheSchedule() {
		HomeTabsTest.logInAs("13800000001");
		Activity schedule = AppHarness.open(to(PhoneConsultationActivity.class));
		AppHarness.visible(schedule, R.id.tv_applyOpen_addTime).performClick();
		Activity times = AppHarness.follow(schedule);
		assertEquals(DoPhoneTimeChoseActivity.class, times.getClass());
		((VIPWheelView) times.findViewById(R.id.wheel_beginTime_hour)).setCurrentItem(7);
		((VIPWheelView) times.findViewById(R.id.wheel_endTime_hour)).setCurrentItem(8);
		// This row opens the weekday picker; the test checks that its list shows the day names
		// before choosing any.
		AppHarness.visible(times, R.id.rl_doPhone).performClick();
		Activity week = AppHarness.follow(times);
		assertEquals(DoPhoneChoseWeekDayActivity.class, week.getClass());
		HomeTabsTest.shows(week, "周四");
		ListView days = (ListView) AppHarness.visible(week, R.id.listView_choseWeekDay);
		// Clicking the two rows selects them. Saving returns to the time screen, which joins them
		// with a comma in week order: "周二,周四".
		row(days, "周二").findViewById(R.id.item_doPhone_weekday_ll).performClick();
		row(days, "周四").findViewById(R.id.item_doPhone_weekday_ll).performClick();
		AppHarness.visible(week, R.id.tv_choseWeekDay_save).performClick();
		times = AppHarness.follow(week);
		assertTrue(AppHarness.screen(times).contains("周二,周四"));
		// Saving the slot closes the time screen, and the schedule must then show the new hours
		// and days.
		AppHarness.visible(times, R.id.dialog_doPhoneTime_save).performClick();
		Activity back = HomeTabsTest.arrive(times);
		assertEquals(PhoneConsultationActivity.class, back.getClass());
		HomeTabsTest.shows(back, "14:00 — 15:00", "周二,周四");
	}

	@Test
	public void openedServicePageLeadsToTheConsultation() throws Exception {
		HomeTabsTest.logInAs("13800000001");
		// Resets the account's first-open flag in the seed so the check below can see the page set
		// it back to 1.
		HomeTabsTest.seed().getJSONArray("accounts").getJSONObject(0).put("phoneCallFirst", 0);
		Activity opened = AppHarness.open(to(OpenSuccessActivity.class));
		assertTrue(HomeTabsTest.eventually(() -> HomeTabsTest.seed().getJSONArray("accounts").getJSONObject(0).getIntValue("phoneCallFirst") == 1));
		AppHarness.visible(opened, R.id.button_openSuccess).performClick();
		assertEquals(PhoneConsultationActivity.class, AppHarness.follow(opened).getClass());
	}

	@Test
	public void orderDetailShowsThePatientAndPhotosCallsAndOffersCancelling() throws IOException {
		HomeTabsTest.logInAs("13800000001");
		// Opens order 9005 with status "1302" passed as a string extra.
		Activity detail = AppHarness.open(to(PatientDetailActivity.class).putExtra("orderid", "9005").putExtra("status", "1302"));
		HomeTabsTest.shows(detail, "刘秀英", "伤口周围发红");
		GridView photos = (GridView) AppHarness.visible(detail, R.id.gridView_patientDetail);
		assertEquals(2, photos.getAdapter().getCount());
		String photo = ((ImgListBean) photos.getAdapter().getItem(0)).smallImgUrl;
		// ImageIO.read returns null for data it cannot decode, so this fails, with the URL as its
		// message, unless the first photo's small image is served as a real picture.
		assertNotNull(photo, javax.imageio.ImageIO.read(new java.net.URL(photo))); // the seed's picture is served as one
		// Clicking the second photo opens a popup viewer whose counter reads "2/2": the 1-based
		// index out of the total.
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		View viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.popWin_orderDetail_count)).getText().toString());
		// The popup is dismissed before the detail screen's buttons are clicked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		AppHarness.visible(detail, R.id.tv_patientDetail_confim).performClick();
		HomeTabsTest.eventually(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("tel:13900000002", next().getDataString());
		// Cancelling starts GiveUpPhoneCallActivity and carries the order id over as a string
		// extra.
		AppHarness.visible(detail, R.id.tv_patientDetail_cancel).performClick();
		Intent cancel = next();
		assertEquals(GiveUpPhoneCallActivity.class.getName(), cancel.getComponent().getClassName());
		assertEquals("9005", cancel.getStringExtra("orderid"));
	}

	@Test
	public void cancellingSendsTheReasonAndShowsTheSuccessPage() throws Exception {
		HomeTabsTest.logInAs("13800000001");
		Activity cancel = AppHarness.open(to(GiveUpPhoneCallActivity.class).putExtra("orderid", "9002"));
		HomeTabsTest.shows(cancel, "刘秀英", "时间冲突");
		ListView reasons = (ListView) AppHarness.visible(cancel, R.id.listView_giveUpPhone);
		// The reason is chosen by clicking the icon in the reason's row, not the row itself.
		row(reasons, "时间冲突").findViewById(R.id.item_giveupPhone_iv).performClick();
		((EditText) AppHarness.visible(cancel, R.id.edt_giveup_phone)).setText("患者已住院");
		AppHarness.visible(cancel, R.id.button_giveUp_phone).performClick();
		assertEquals(GiveUpSuccessActivity.class, HomeTabsTest.arrive(cancel).getClass());
		// The reason is saved asynchronously, so the check polls until order 9002 reaches status
		// 1308. The stored reason is the chosen reason, then a full-width comma, then the typed
		// note, in that order.
		assertTrue(HomeTabsTest.eventually(() -> phoneOrder("9002").getIntValue("status") == 1308));
		assertEquals("时间冲突，患者已住院", phoneOrder("9002").getString("canclereason"));
	}

	@Test
	public void inputChecksOfPricesSlotsAndCancelling() {
		HomeTabsTest.logInAs("13800000001");
		Activity schedule = AppHarness.open(to(PhoneConsultationActivity.class));
		HomeTabsTest.shows(schedule, "15分钟");
		// Adding with no duration chosen must be refused before the price is looked at.
		AppHarness.visible(schedule, R.id.tv_applyOpen_add).performClick();
		assertEquals("请选择咨询时长", ShadowToast.getTextOfLatestToast());
		// A duration is chosen, but a price of 5 lies outside the accepted whole numbers from 10
		// to 500, so adding is refused.
		pickDuration(schedule, 2);
		((EditText) AppHarness.visible(schedule, R.id.tv_applyOpen_price)).setText("5");
		AppHarness.visible(schedule, R.id.tv_applyOpen_add).performClick();
		assertEquals("咨询费用必须为10-500的整数", ShadowToast.getTextOfLatestToast());

		// Opens the time screen directly with "where" set to "12" and an empty id. With the wheels
		// untouched, saving is refused because the begin time is not before the end time.
		Activity times = AppHarness.open(to(DoPhoneTimeChoseActivity.class).putExtra("where", "12").putExtra("id", ""));
		AppHarness.visible(times, R.id.dialog_doPhoneTime_save).performClick();
		assertEquals("开始时间不能大于等于结束时间", ShadowToast.getTextOfLatestToast());
		((VIPWheelView) times.findViewById(R.id.wheel_endTime_hour)).setCurrentItem(1);
		AppHarness.visible(times, R.id.dialog_doPhoneTime_save).performClick();
		assertEquals("请前往选择日期", ShadowToast.getTextOfLatestToast());

		Activity cancel = AppHarness.open(to(GiveUpPhoneCallActivity.class).putExtra("orderid", "9005"));
		// Only the most recent toast is read, so each check must follow the click that produced
		// it.
		AppHarness.visible(cancel, R.id.button_giveUp_phone).performClick();
		assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
	}
}
