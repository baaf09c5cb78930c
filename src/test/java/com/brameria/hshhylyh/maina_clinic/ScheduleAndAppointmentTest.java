/*
 * Drives the nurse-side screens under Robolectric against a backend seeded once for the class.
 * Schedule entries are added, edited and deleted, an appointment is moved through its nursing
 * statuses, and an order is cancelled with a reason. Patient, catalogue, drugstore and
 * customer-service screens are checked for seeded text, and input checks are shown to refuse empty
 * or inverted values. Assertions read both what a screen shows and the backend rows reached
 * through IncomeTest.rows, so every write is checked where it lands.
 */
package com.brameria.hshhylyh.maina_clinic;

import static com.brameria.hshhylyh.maina_clinic.IncomeTest.assertShows;
import static com.brameria.hshhylyh.maina_clinic.IncomeTest.click;
import static com.brameria.hshhylyh.maina_clinic.IncomeTest.intent;
import static com.brameria.hshhylyh.maina_clinic.IncomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.activity.AddCalendarActivity;
import com.brameria.hshhylyh.maina_clinic.activity.CalendarDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.CancelOrderActivity;
import com.brameria.hshhylyh.maina_clinic.activity.CustomServiceActivity;
import com.brameria.hshhylyh.maina_clinic.activity.DiagnosisCatalogActivity;
import com.brameria.hshhylyh.maina_clinic.activity.DiagnosisIndexActivity;
import com.brameria.hshhylyh.maina_clinic.activity.DiagnosisReferenceActivity;
import com.brameria.hshhylyh.maina_clinic.activity.DiseaseDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.FeldsherActivity;
import com.brameria.hshhylyh.maina_clinic.activity.I_Call;
import com.brameria.hshhylyh.maina_clinic.activity.IcallSelectMyPoi;
import com.brameria.hshhylyh.maina_clinic.activity.Finish_ZhenLiao_FuWuActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineAppointActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineCalendarActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MineDrugstoreActivity;
import com.brameria.hshhylyh.maina_clinic.activity.MinePatientActivity;
import com.brameria.hshhylyh.maina_clinic.activity.NurseRecordActivity;
import com.brameria.hshhylyh.maina_clinic.activity.RiChenDetialActivity;
import com.brameria.hshhylyh.maina_clinic.activity.SicknessCatalogActivity;
import com.brameria.hshhylyh.maina_clinic.activity.SicknessIndexActivity;
import com.brameria.hshhylyh.maina_clinic.activity.SicknessReferenceActivity;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.brameria.hshhylyh.maina_clinic.bean.MineSchedule;
import com.brameria.hshhylyh.maina_clinic.bean.Patient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Schedule, appointments, patients and reference catalogues, driven as the nurse 13800000001 would. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAndAppointmentTest {

	@BeforeClass
	public static void backend() throws IOException {
		// Built once for the class, so every test here shares one backend state; tests that change
		// a seeded appointment therefore put its fields back in a finally block.
		AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		// Each test gets a fresh app process and a session already logged in for the nurse
		// account.
		AppHarness.newProcess();
		AppHarness.loggedIn("13800000001");
	}

	/**
	 * Returns the first row of the table whose field, read as a string, equals value, or null when
	 * none does; value must not be null. The tests read later changes through the returned object
	 * and write back to it, so they rely on it being the table's own row.
	 */
	private static JSONObject row(String table, String field, String value) {
		for (Object o : rows(table)) {
			if (value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
		}
		return null;
	}

	/** The rows the visible list with this id holds (headers and footers left out). */
	private static int rowsIn(Activity screen, int listId) {
		// ListView wraps its adapter in a HeaderViewListAdapter only when the list has header or
		// footer views, so this cast needs one. Counting the wrapped adapter leaves those views
		// out: two appointments under one header count as 2.
		return ((HeaderViewListAdapter) ((ListView) AppHarness.visible(screen, listId)).getAdapter()).getWrappedAdapter().getCount();
	}

	/** The "ok" of the confirm dialog YuYuedetailActivity shows before an action. */
	private static void confirm(Activity detail) {
		// The right-hand button opens a confirm dialog whose tvRight view is the confirm; settle
		// lets the request it sends finish before the caller checks the backend.
		click(detail, R.id.tvYuYueDetailRightBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tvRight).performClick();
		AppHarness.settle();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void addAnEntryForTheDayThenOpenAndDeleteIt() {
		Activity calendar = AppHarness.open(intent(MineCalendarActivity.class));
		click(calendar, R.id.iv_right);
		Activity add = AppHarness.follow(calendar);
		// Today's date, in the same yyyy-MM-dd form the time fields hold, so the entry lands on
		// the current day; the times are typed straight into the fields rather than picked.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		((TextView) add.findViewById(R.id.tv_begintime)).setText(today + " 23:00");
		((TextView) add.findViewById(R.id.tv_endtime)).setText(today + " 23:40");
		click(add, R.id.tv_theme);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 课程
		((EditText) add.findViewById(R.id.et_theme)).setText("伤口护理新进展");
		((EditText) add.findViewById(R.id.et_clinic)).setText("徐汇社区卫生服务中心");
		// tv_count saves the entry, and the backend row is looked up by its theme right after, so
		// the save must be complete by then.
		click(add, R.id.tv_count);
		JSONObject added = row("agendas", "theme", "伤口护理新进展");
		// 1040 is the catalog value the backend stores for the theme type chosen at item 1.
		assertEquals(1040, added.getIntValue("catalog"));
		assertEquals(today + " 23:00", added.getString("begintime"));

		// Robolectric does not return the add screen's result by itself, so it is handed to the
		// calendar against the intent the calendar started it with; settle lets what that result
		// starts finish.
		shadowOf(calendar).receiveResult(shadowOf(calendar).getNextStartedActivityForResult().intent,
				shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		AppHarness.settle();
		assertShows(calendar, "23:00- 23:40", "课程", "徐汇社区卫生服务中心");

		// The calendar's current-day schedules are copied into an ArrayList so they can travel as
		// an intent extra to the day list.
		ArrayList<MineSchedule> day = new ArrayList<>(((MineCalendarActivity) calendar).currentmMineSchedules);
		Activity dayList = AppHarness.open(intent(CalendarDetailActivity.class).putExtra("mineSchedules", day));
		((ListView) dayList.findViewById(R.id.xLv_calendar_detail)).performItemClick(null, 1, 1);
		// Tapping position 1 of the day list opens that entry for editing in AddCalendarActivity.
		Activity edit = AppHarness.follow(dayList);
		assertEquals(AddCalendarActivity.class, edit.getClass());
		((EditText) edit.findViewById(R.id.et_theme)).setText("伤口护理新进展（二）");
		click(edit, R.id.tv_count);
		// The edit changes the same backend row in place: the theme is new and the catalog is
		// kept.
		assertEquals("伤口护理新进展（二）", added.getString("theme"));
		assertEquals(1040, added.getIntValue("catalog"));

		((ListView) calendar.findViewById(R.id.xListView)).performItemClick(null, 1, 1);
		// The calendar screen is still alive, and tapping position 1 of its list opens the detail
		// screen of the entry.
		Activity detail = AppHarness.follow(calendar);
		assertEquals(RiChenDetialActivity.class, detail.getClass());
		assertShows(detail, "伤口护理新进展", "课程");
		click(detail, R.id.tv_delete);
		// Deleting removes the row, looked up again by the id it got when it was added.
		assertNull(row("agendas", "id", added.getString("id")));
	}

	@Test
	public void appointmentListsAndTheNursingSteps() {
		Activity list = AppHarness.open(intent(MineAppointActivity.class));
		assertShows(list, "刘秀英", "压疮换药", "护士：李晓梅"); // the newest first
		// Two rows in each tab, not counting the list's header or footer views.
		assertEquals(2, rowsIn(list, R.id.mXlistView));
		// rb_catalogue switches the list to the other set of appointments.
		click(list, R.id.rb_catalogue);
		assertShows(list, "陈建国", "PICC导管维护", "2025-05-20 09:00:00");
		assertEquals(2, rowsIn(list, R.id.mXlistView));
		assertEquals(2, rowsIn(AppHarness.open(intent(Finish_ZhenLiao_FuWuActivity.class)), R.id.mXlistView));

		// Fetched before the try so the finally block can restore it however far the flow gets.
		JSONObject b = row("appointments", "preorderid", "Y2026121002");
		try {
			Activity detail = AppHarness.open(intent(YuYuedetailActivity.class).putExtra("bookid", "Y2026121002")
					.putExtra("status", "3201").putExtra("isKeHu", true).putExtra("key", 1));
			assertShows(detail, "刘秀英", "待护理", "开始护理");
			// Starting the nursing moves the backend status from 3201 to 3401.
			confirm(detail);
			assertEquals(3401, b.getIntValue("status"));
			assertShows(detail, "护理中", "结束护理");
			// Ending the nursing asks for a cost in a dialog, so its confirm is pressed by hand
			// rather than through confirm, with the cost field filled in between.
			click(detail, R.id.tvYuYueDetailRightBtn);
			Dialog end = ShadowDialog.getLatestDialog();
			((EditText) end.findViewById(R.id.edt_cost)).setText("30");
			end.findViewById(R.id.tvRight).performClick();
			AppHarness.settle();
			assertEquals(3501, b.getIntValue("status"));
			assertShows(detail, "用户待付款", "180.0");
			// The last confirm moves the status on from 3501 to 3502.
			confirm(detail);
			assertEquals(3502, b.getIntValue("status"));
		} finally {
			b.put("status", 3201); // the other tests see the seeded appointment
			// Removes the fields the flow wrote, so later tests see the seeded appointment as it
			// was.
			b.remove("servicebegin");
			b.remove("serviceend");
			b.remove("expenses");
		}
	}

	@Test
	public void cancelAnOrderWithAReason() {
		JSONObject b = row("appointments", "preorderid", "Y2026121001");
		try {
			// This screen takes the order id as bookedid, not bookid as the detail screen does.
			Activity screen = AppHarness.open(intent(CancelOrderActivity.class).putExtra("bookedid", "Y2026121001"));
			((EditText) screen.findViewById(R.id.edt_content)).setText("客户临时住院");
			click(screen, R.id.btn_commit);
			assertEquals(3131, b.getIntValue("status"));
			assertEquals("客户临时住院", b.getString("cancelreason"));
			// The screen sets result code 123 once the cancel has gone through.
			assertEquals(123, shadowOf(screen).getResultCode());
		} finally {
			// Puts the seeded status back for the other tests.
			b.put("status", 3001);
		}
	}

	/** An address outside the map stand-ins' area (Beijing by default) finds no place: the screen says so and keeps its start-point search. */
	@Test
	public void navigateFromTheAppointmentAddress() {
		Activity detail = AppHarness.open(intent(YuYuedetailActivity.class).putExtra("bookid", "Y2026121001")
				.putExtra("status", "3001").putExtra("isKeHu", true).putExtra("key", 1));
		assertShows(detail, "上海市徐汇区漕溪北路100号");
		click(detail, R.id.tvYuYueDetailAddress);
		Activity map = AppHarness.follow(detail);
		assertEquals(I_Call.class, map.getClass());
		// The address travels to the map screen as its address extra.
		assertEquals("上海市徐汇区漕溪北路100号", map.getIntent().getStringExtra("address"));
		// The warning toast appears as soon as the map screen opens, before any search.
		assertEquals("对不起,该地址为无效地址，请联系客户确认", ShadowToast.getTextOfLatestToast());
		click(map, R.id.imagebtn_roadsearch_tab_walk);
		// With neither a start nor an end chosen, a search only shows a toast.
		click(map, R.id.serach);
		assertEquals("请选择起点或重点", ShadowToast.getTextOfLatestToast());
		click(map, R.id.from_layout);
		// Choosing a start point still opens IcallSelectMyPoi.
		assertEquals(IcallSelectMyPoi.class, AppHarness.follow(map).getClass());
	}

	@Test
	public void patientDetailAndNursingArchive() {
		Patient patient = new Patient();
		patient.customerid = "6003";
		patient.customername = "赵小宝";
		// Only the id and name are set on the Patient; the date and phone the screen shows come
		// from the screen's own loading.
		Activity detail = AppHarness.open(intent(DiseaseDetailActivity.class).putExtra("patient", patient));
		assertShows(detail, "赵小宝", "2023-12-01", "13900000003");
		// The archive is found by the customer's id, passed as nurse_accountid.
		Activity archive = AppHarness.open(intent(NurseRecordActivity.class).putExtra("nurse_accountid", "6003"));
		assertShows(archive, "新生儿护理");
	}

	@Test
	public void myPatientsAndTheirNewestRecord() {
		Activity patients = AppHarness.open(intent(MinePatientActivity.class).putExtra("msg", 1));
		assertShows(patients, "刘秀英");
		assertEquals(5, rowsIn(patients, R.id.lv_minepatient)); // from appointments, admissions and home-care orders
		Activity record = AppHarness.open(intent(MedicalRecordActivity.class).putExtra("patient_accountid", "6001"));
		assertShows(record, "陈建国", "周建华", "T6001001", "肝素钠封管液 10ml 每周冲管一次", "PICC置管术后两周");
	}

	@Test
	public void diagnosisAndDiseaseCataloguesDownToTheirReferences() {
		Activity feldsher = AppHarness.open(intent(FeldsherActivity.class));
		assertShows(feldsher, "呼吸系统疾病");
		((ListView) feldsher.findViewById(R.id.lv_hisdiagnosiscatalog)).performItemClick(null, 2, 2);
		// Tapping position 2 of the diagnosis catalogue list opens DiagnosisCatalogActivity.
		Activity catalog = AppHarness.follow(feldsher);
		assertEquals(DiagnosisCatalogActivity.class, catalog.getClass());
		assertShows(catalog, "急性上呼吸道感染");
		// The reference screen is opened directly with a bean built from the seeded row: the row's
		// JSON text is parsed into DiagnosisIndex, the extra type this screen reads.
		Activity reference = AppHarness.open(intent(DiagnosisReferenceActivity.class)
				.putExtra("diagnosis_index", com.alibaba.fastjson.JSON.parseObject(
						row("diagnosisIndexes", "id", "101").toJSONString(), com.brameria.hshhylyh.maina_clinic.bean.DiagnosisIndex.class)));
		assertShows(reference, "诊断要点：鼻塞、流涕、咽痛，可伴低热。");

		click(feldsher, R.id.rb_hisdiagnosiscatalog); // this button shows the disease list
		((ListView) feldsher.findViewById(R.id.lv_hisSsicknesscatalog)).performItemClick(null, 1, 1);
		// After the switch, tapping position 1 of the disease list opens SicknessCatalogActivity.
		Activity sickness = AppHarness.follow(feldsher);
		assertEquals(SicknessCatalogActivity.class, sickness.getClass());
		assertShows(sickness, "心血管疾病");
		// Built the same way, from the seeded row parsed into SicknessIndex.
		Activity sicknessReference = AppHarness.open(intent(SicknessReferenceActivity.class)
				.putExtra("sickness_reference", com.alibaba.fastjson.JSON.parseObject(
						row("sicknessIndexes", "id", "201").toJSONString(), com.brameria.hshhylyh.maina_clinic.bean.SicknessIndex.class)));
		assertShows(sicknessReference, "随访：每月测量血压");

		// the index screens, as a catalogue row would open them
		assertShows(AppHarness.open(intent(DiagnosisIndexActivity.class).putExtra("diagnosis_catalog", com.alibaba.fastjson.JSON.parseObject(
				row("diagnosisCatalogs", "id", "21").toJSONString(), com.brameria.hshhylyh.maina_clinic.bean.DiagnosisCatalog.class))), "急性咽炎");
		assertShows(AppHarness.open(intent(SicknessIndexActivity.class).putExtra("sickness_catalog", com.alibaba.fastjson.JSON.parseObject(
				row("sicknessCatalogs", "id", "11").toJSONString(), com.brameria.hshhylyh.maina_clinic.bean.SicknessCatalog.class))), "原发性高血压");
	}

	@Test
	public void drugstoreHistoryAndMedicineIndex() {
		Activity screen = AppHarness.open(intent(MineDrugstoreActivity.class));
		assertShows(screen, "肝素钠封管液");
		// The history tab holds two rows and the catalogue tab three, with header and footer views
		// left out.
		assertEquals(2, rowsIn(screen, R.id.lv_history));
		click(screen, R.id.rb_catalogue);
		assertShows(screen, "阿莫西林胶囊");
		assertEquals(3, rowsIn(screen, R.id.lv_history));
	}

	@Test
	public void customServiceListCallsTheChosenOne() {
		Activity screen = AppHarness.open(intent(CustomServiceActivity.class));
		assertShows(screen, "客服小美", "4008000001");
		click(screen, R.id.iv_right);
		// The dialog's positive button makes the call; Robolectric records the started intent
		// instead of dialling, so its action can be checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle();
		assertEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void inputChecksOfScheduleAndCancel() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Activity add = AppHarness.open(intent(AddCalendarActivity.class).putExtra("selectDate", today));
		((TextView) add.findViewById(R.id.tv_begintime)).setText("");
		// An empty start time is refused first, with the screen's not-null message.
		click(add, R.id.tv_count);
		assertEquals(add.getString(R.string.notnull_starttime), ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.tv_begintime)).setText(today + " 10:00");
		((TextView) add.findViewById(R.id.tv_endtime)).setText(today + " 09:00");
		// An end time an hour before the start is refused with its own message.
		click(add, R.id.tv_count);
		assertEquals(add.getString(R.string.endtime_dayu_starttime), ShadowToast.getTextOfLatestToast());

		Activity cancel = AppHarness.open(intent(CancelOrderActivity.class).putExtra("bookedid", "Y2026121001"));
		// Committing without a reason shows a toast and moves focus to the reason field.
		click(cancel, R.id.btn_commit);
		assertEquals("取消原因不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(cancel.findViewById(R.id.edt_content).hasFocus());
	}
}
