/*
 * Drives the nurse-side reception, follow-up booking, booking detail, patient and payment screens
 * against a backend seeded once for the class. Each test checks what the screens show and also the
 * rows the backend holds afterwards. Every test starts a new process and logs in itself. Helpers
 * look up backend rows by one field (row), wait for a list row showing a given name (shown) and
 * tap rows through the ListView's item-click path (tapRow). record() turns a stored nurse record
 * into the bean that the detail and payment screens take as an extra. Admission statuses are
 * compared as the strings stored in the "admissions" rows.
 */
package com.brameria.hshhylyh.mainb_labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.maina_clinic.activity.DiseaseDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;
import com.brameria.hshhylyh.mainb_labour.activity.OrderActivity;
import com.brameria.hshhylyh.mainb_labour.activity.OrderDetailActivity;
import com.brameria.hshhylyh.mainb_labour.activity.PatientDetailActivity;
import com.brameria.hshhylyh.mainb_labour.activity.PatientInfoActivity;
import com.brameria.hshhylyh.mainb_labour.activity.ReceptionActivity;
import com.brameria.hshhylyh.mainb_labour.activity.SelectPayStyleActivity;
import com.brameria.hshhylyh.mainb_labour.activity.SuccessActivity;
import com.brameria.hshhylyh.mainb_labour.activity.ZhiFuMingXiDetailActivity;
import com.brameria.hshhylyh.mainb_labour.bean.NurseRecord;
import com.brameria.hshhylyh.splash.SplashActivity;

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

/** Reception board, follow-up bookings, booking detail, patients and payment of a nurse record. */
@RunWith(RobolectricTestRunner.class)
public class ReceptionTest {

	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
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

	private static void logIn() {
		AppHarness.logIn(AppHarness.open(intent(SplashActivity.class)), "13800000001");
	}

	private static JSONObject row(String table, String field, String value) {
		// A linear scan that returns the first row whose field equals value, or null when none
		// does. value.equals is used so rows that lack the field are skipped rather than throwing.
		// Callers dereference the result at once, so a missing row surfaces as a
		// NullPointerException.
		for (Object o : server.getState().table(table)) {
			if (value.equals(((JSONObject) o).getString(field))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The shown row of the list whose name view reads the given name, or null. */
	private static View find(ListView list, int nameId, String name) {
		// Only children currently laid out are searched, so a row scrolled out of the ListView is
		// not found; rows without a view for nameId are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(nameId);
			if (t != null && name.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static View shown(ListView list, int nameId, String name) {
		// The list fills when its answer arrives, so the test waits for the row, then looks it up
		// again to return it, because the await condition can only report true or false.
		AppHarness.await(() -> find(list, nameId, name) != null);
		return find(list, nameId, name);
	}

	/** Taps the patient's row on the bookings screen; returns the booking detail once it shows the patient. */
	private static Activity bookingDetail(String patient) {
		Activity bookings = AppHarness.open(intent(OrderActivity.class));
		ListView done = (ListView) bookings.findViewById(R.id.xLv_order);
		// The booking list is filled asynchronously; shown() waits for the patient's row before it
		// is tapped.
		tapRow(done, shown(done, R.id.tv_ordername, patient));
		// follow() yields the screen the bookings list started. The wait below is needed because
		// the detail fills its name field only after loading.
		Activity detail = AppHarness.follow(bookings);
		AppHarness.await(() -> patient.equals(((TextView) detail.findViewById(R.id.tv_name_sex)).getText().toString()));
		return detail;
	}

	private static void tapRow(ListView list, View row) {
		// The position comes from the list itself, so header rows are counted. The listener then
		// receives the same position and id it would get from a real tap.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** A nurse record as the stand-in holds it, the way a record list would hand it on. */
	private static NurseRecord record(String id) {
		// Round-tripping through JSON lets fastjson fill the bean from the stored row's fields, so
		// the screen gets the record the same way a list would pass it on. An unknown id makes
		// row() return null and this line throw.
		return JSONObject.parseObject(row("nurseRecords", "id", id).toJSONString(), NurseRecord.class);
	}

	@Test
	public void receptionBoardTakesAPatientAndFinishesAConsultation() {
		logIn();
		Activity screen = AppHarness.open(intent(ReceptionActivity.class));
		ListView waiting = (ListView) screen.findViewById(R.id.xLv_zzhz);
		// Tapping the row's reception button should accept the patient, after which the row leaves
		// the waiting list.
		shown(waiting, R.id.customername, "周桂兰").findViewById(R.id.reception).performClick();
		AppHarness.await(() -> find(waiting, R.id.customername, "周桂兰") == null);
		// The backend must hold the new status on the matching admissions row.
		assertEquals("1084", row("admissions", "preorderid", "11001").getString("status"));

		((RadioButton) screen.findViewById(R.id.rb_zzjz)).setChecked(true);
		ListView consulting = (ListView) screen.findViewById(R.id.xLv_zzjz);
		shown(consulting, R.id.customername, "周桂兰");
		shown(consulting, R.id.customername, "赵小宝").findViewById(R.id.reception).performClick();
		// Ending a consultation asks for confirmation first, so the newest dialog's affirm button
		// is pressed before any request is sent.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_affirm).performClick();
		AppHarness.await(() -> find(consulting, R.id.customername, "赵小宝") == null);
		assertEquals("就诊结束", ShadowToast.getTextOfLatestToast());
		assertEquals("1086", row("admissions", "preorderid", "11003").getString("status"));

		((RadioButton) screen.findViewById(R.id.rb_jzwb)).setChecked(true);
		// The patient whose consultation ended must then appear in the finished list.
		shown((ListView) screen.findViewById(R.id.xLv_jzwb), R.id.customername, "赵小宝");
	}

	@Test
	public void followUpBookingBooksARecheckFromItsRow() {
		logIn();
		Activity screen = AppHarness.open(intent(OrderActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.xLv_order);
		shown(list, R.id.tv_ordername, "陈建国").findViewById(R.id.tv_order).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		// Only the date part of the prefilled field, before the first space, is kept, so it can be
		// compared with the stored begin time below.
		String date = ((TextView) pick.findViewById(R.id.et_appiont_date)).getText().toString().split(" ")[0];
		((TextView) pick.findViewById(R.id.et_appiont_time)).setText("15:00-15:30");
		pick.findViewById(R.id.tv_ok).performClick();
		AppHarness.await(() -> "已预约".equals(((TextView) find(list, R.id.tv_ordername, "陈建国").findViewById(R.id.tv_order)).getText().toString()));
		// The original booking's "recheckid" names the admissions row created for the recheck, so
		// that second row is looked up through it.
		JSONObject recheck = row("admissions", "preorderid", row("admissions", "preorderid", "11004").getString("recheckid"));
		assertEquals("1082", recheck.getString("status"));
		// The stored begin time joins the picked date with the start of the range plus seconds:
		// "15:00-15:30" on date d becomes d + " 15:00:00".
		assertEquals(date + " 15:00:00", recheck.getString("begintime"));
	}

	@Test
	public void bookingDetailTakesThePatientRechecksAndStartsNursing() {
		logIn();
		Activity board = AppHarness.open(intent(ReceptionActivity.class));
		ListView waiting = (ListView) board.findViewById(R.id.xLv_zzhz);
		tapRow(waiting, shown(waiting, R.id.customername, "刘秀英"));
		Activity detail = AppHarness.follow(board);
		assertEquals(OrderDetailActivity.class, detail.getClass());
		AppHarness.await(() -> "刘秀英".equals(((TextView) detail.findViewById(R.id.tv_name_sex)).getText().toString()));
		assertEquals("13900000002", ((TextView) detail.findViewById(R.id.dianhua)).getText().toString());
		assertEquals("李晓梅", ((TextView) detail.findViewById(R.id.tv_doctor)).getText().toString());
		detail.findViewById(R.id.tv_count).performClick();
		// The intent that opens the medical record is only popped and checked, not followed, so
		// the detail stays the current screen for the next tap.
		Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MedicalRecordActivity.class.getName(), record.getComponent().getClassName());
		detail.findViewById(R.id.tv_order).performClick();
		// Accepting from the booking detail leads to SuccessActivity with the accept message, and
		// the admissions row changes status.
		Activity success = AppHarness.follow(detail);
		assertEquals(SuccessActivity.class, success.getClass());
		assertEquals("已接诊成功！", ((TextView) success.findViewById(R.id.tv_successMsg)).getText().toString());
		assertEquals("1084", row("admissions", "preorderid", "11002").getString("status"));

		// A recheck booking reached from the bookings list goes through the same detail button but
		// confirms the booking instead, and must leave a "recheckid" on its row.
		Activity recheck = bookingDetail("孙立新");
		recheck.findViewById(R.id.tv_order).performClick();
		assertEquals("已确认预约病人！", ((TextView) AppHarness.follow(recheck).findViewById(R.id.tv_successMsg)).getText().toString());
		assertNotNull(row("admissions", "preorderid", "11005").getString("recheckid"));

		// Opened with a "nurseRecord" extra, the same detail screen shows the nurse label, and its
		// button starts nursing rather than accepting.
		Activity nursing = AppHarness.open(intent(OrderDetailActivity.class).putExtra("nurseRecord", record("12001")));
		AppHarness.await(() -> "赵小宝".equals(((TextView) nursing.findViewById(R.id.tv_name_sex)).getText().toString()));
		assertEquals("预约护士", ((TextView) nursing.findViewById(R.id.tv_DoctorOrNurse)).getText().toString());
		nursing.findViewById(R.id.tv_order).performClick();
		// The screen finishes only after the answer arrives; the stored record must then have
		// "isBegin" set.
		AppHarness.await(nursing::isFinishing);
		assertTrue(row("nurseRecords", "id", "12001").getBooleanValue("isBegin"));
	}

	@Test
	public void bookingDetailOpensThePatientsMedicalRecord() {
		logIn();
		Activity detail = bookingDetail("陈建国");
		detail.findViewById(R.id.tv_count).performClick();
		Activity record = AppHarness.follow(detail);
		// AppHarness.screen gathers the record screen's text; the wait covers the record loading
		// after the screen opens.
		AppHarness.await(() -> AppHarness.screen(record).contains("主诉：PICC置管术后两周"));
		assertEquals("周建华", ((TextView) record.findViewById(R.id.yisheng_xingming)).getText().toString());
	}

	@Test
	public void patientListOpensDiseaseDetailAndThePatientCardOpensTheRecord() {
		logIn();
		Activity screen = AppHarness.open(intent(PatientInfoActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.xLv_patientinfo);
		tapRow(list, shown(list, R.id.tv_kehu_name, "周桂兰"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DiseaseDetailActivity.class.getName(), next.getComponent().getClassName());
		// The tapped row passes its patient as a serializable extra, and that same object is then
		// handed to the patient card.
		Patient patient = (Patient) next.getSerializableExtra("patient");
		assertEquals("6004", patient.customerid);

		Activity card = AppHarness.open(intent(PatientDetailActivity.class).putExtra("PatienterInfo", patient));
		assertEquals("周桂兰", ((TextView) card.findViewById(R.id.patientdetail_nickname)).getText().toString());
		// The card shows the birth date with its label in the patientdetail_bingshi view.
		assertEquals("出生日期：1952-03-15", ((TextView) card.findViewById(R.id.patientdetail_bingshi)).getText().toString());
		card.findViewById(R.id.ll_right).performClick();
		assertEquals(MedicalRecordActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nurseRecordIsPaidByMemberCardAndAlipayStaysUnpaid() {
		logIn();
		Activity detail = AppHarness.open(intent(ZhiFuMingXiDetailActivity.class).putExtra("bean", record("12002")));
		assertEquals("陈建国", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		detail.findViewById(R.id.btn_fukuan).performClick();
		Activity pay = AppHarness.follow(detail);
		assertEquals(SelectPayStyleActivity.class, pay.getClass());
		// The payment screen shows the amount taken from the passed record.
		assertEquals("200", ((TextView) pay.findViewById(R.id.payStyle_sum)).getText().toString());
		pay.findViewById(R.id.payStyle_membership).performClick();
		// The member-card option is chosen before the pay button, so the payment is booked against
		// the card.
		pay.findViewById(R.id.payStyle_payBtn).performClick();
		AppHarness.await(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		JSONObject paid = row("nurseRecords", "id", "12002");
		assertEquals("已付款", paid.getString("payment"));
		assertEquals("1196", paid.getString("receipttype"));
		// Paying by card leaves the record marked paid with its receipt type and changes the
		// customer's club card balance to the value checked here.
		assertEquals(300, row("clubcards", "customerid", "6001").getIntValue("balance"));

		// The second record is paid through the payStyle_alipay option. It has no outcome in
		// tests, so the screen closes while the record stays unpaid with an "onlinepay" status of
		// "unpaid".
		Activity online = AppHarness.open(intent(SelectPayStyleActivity.class).putExtra("topay", record("12001")));
		online.findViewById(R.id.payStyle_alipay).performClick();
		online.findViewById(R.id.payStyle_payBtn).performClick();
		AppHarness.await(online::isFinishing);
		JSONObject unpaid = row("nurseRecords", "id", "12001");
		assertEquals("未付款", unpaid.getString("payment"));
		assertEquals("unpaid", unpaid.getJSONObject("onlinepay").getString("status"));
	}

	@Test
	public void inputChecksStopBeforeTheServer() {
		logIn();
		Activity pay = AppHarness.open(intent(SelectPayStyleActivity.class).putExtra("topay", record("12001")));
		((TextView) pay.findViewById(R.id.payStyle_sum)).setText("");
		pay.findViewById(R.id.payStyle_payBtn).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		Activity bookings = AppHarness.open(intent(OrderActivity.class));
		ListView list = (ListView) bookings.findViewById(R.id.xLv_order);
		shown(list, R.id.tv_ordername, "陈建国").findViewById(R.id.tv_order).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		((TextView) pick.findViewById(R.id.et_appiont_time)).setText("15:00-14:00");
		pick.findViewById(R.id.tv_ok).performClick();
		assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
		assertTrue(pick.isShowing());
	}
}
