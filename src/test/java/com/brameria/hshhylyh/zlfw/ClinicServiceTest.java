/*
 * Drives the clinic-service screens under Robolectric against a backend built once per class from
 * seed data, with a new app process before each test and answers still in flight drained after it.
 * Each test logs in, opens a screen by Intent with a bean extra or hosts a tab page, clicks views,
 * and checks the next started activity, the latest dialog or the backend's rows. The app's
 * requests change those backend rows in place, so tests that read them save or reset the values in
 * finally blocks for the tests that follow. host swaps a fragment into the home activity's content
 * frame, so a tab page can be tested without tapping its tab.
 */
package com.brameria.hshhylyh.zlfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.app.Activity.RESULT_OK;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.main.HomeTabsTest;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;
import com.brameria.hshhylyh.maina_clinic.activity.MineCalendarActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ZhenLiaoSet;
import com.brameria.hshhylyh.maina_clinic.activity.ZiXun_FuWu;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.zlfw.activity.BingLiLieBiao;
import com.brameria.hshhylyh.zlfw.activity.WDKHWKTfragment;
import com.brameria.hshhylyh.zlfw.activity.ZLFWWKTfragment;
import com.brameria.hshhylyh.zlfw.activity.ZLFWfragment;
import com.brameria.hshhylyh.zlfw.activity.ZhenSuoMessage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The clinic-service screens of zlfw: family medical records, booking lists, clinic information. */
@RunWith(RobolectricTestRunner.class)
public class ClinicServiceTest {

	/**
	 * The backend is built once for the whole class, so a change a test makes to its rows outlives
	 * that test unless the test undoes it.
	 */
	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void familyRecordsListThePatientsRecordsAndOpenOne() {
		// The booking bean carries only customerid 6001, so the name and hospitals checked below
		// can only come from what the screen loads for that customer.
		HomeTabsTest.logInAs("13800000001");
		YuYueBean booking = new YuYueBean();
		booking.customerid = "6001";
		Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BingLiLieBiao.class).putExtra("bean", booking));
		HomeTabsTest.shows(list, "陈建国", "上海市第六人民医院", "徐汇社区卫生服务中心");
		ListView records = (ListView) AppHarness.visible(list, R.id.mXlistView);
		// List positions count header views, so the first data row sits at position
		// getHeaderViewsCount(); with one header, the first record is position 1 and child 1,
		// which holds while the list is not scrolled.
		int first = records.getHeaderViewsCount();
		records.performItemClick(records.getChildAt(first), first, first);
		Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MedicalRecordActivity.class.getName(), record.getComponent().getClassName());
		// The record screen receives the clicked row as its serialized "bean" extra, so the title
		// shows which row was opened.
		assertEquals("门诊病历", ((ChengYuanListBing) record.getSerializableExtra("bean")).title);
	}

	/** Shows the fragment in the home screen's content frame, where MainActivity shows its tabs. */
	private static void host(Activity home, Fragment tab) {
		((FragmentActivity) home).getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tab).commitNow();
		// commitNow runs the swap at once, and settle then lets whatever the new fragment starts
		// run before callers look up its views.
		AppHarness.settle();
	}

	@Test
	public void clinicServiceTabAndItsNotOpenedPagesLeadToTheirScreens() {
		// One home activity hosts the three pages in turn, and each host replaces the previous
		// fragment in fl_content, so the ids found afterwards belong to the page just hosted.
		Activity home = HomeTabsTest.logInAs("13800000001");
		host(home, new ZLFWfragment());
		AppHarness.visible(home, R.id.rb_2);
		AppHarness.visible(home, R.id.iv_right).performClick();
		assertEquals(MineCalendarActivity.class, HomeTabsTest.started());
		host(home, new ZLFWWKTfragment());
		AppHarness.visible(home, R.id.tv_commit_ok).performClick();
		// This button starts its screen for a result, so the intent is taken from the for-result
		// queue rather than through started() as above.
		Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(ZhenLiaoSet.class.getName(), open.getComponent().getClassName());
		host(home, new WDKHWKTfragment());
		AppHarness.visible(home, R.id.tv_commit_ok).performClick();
		assertEquals(ZiXun_FuWu.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// The avatar of the clinic-service title goes to the Me tab.
		host(home, new ZLFWWKTfragment());
		// WDKHWKTfragment is hosted at this point, so ZLFWWKTfragment is put back first to reach
		// its title's avatar.
		AppHarness.visible(home, R.id.iv_left).performClick();
		AppHarness.settle();
		// Finding tv_setting is the check that the Me tab is now shown.
		AppHarness.visible(home, R.id.tv_setting);
	}

	@Test
	public void aPendingBookingOpensItsDetailAndLeavesTheListOnceCancelled() throws IOException {
		AppHarness.loggedIn("13800000001");
		// The user is marked as logged in and MainActivity is opened directly, so the home screen
		// keeps its own fragment until host replaces it.
		Activity home = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host(home, new ZLFWfragment());
		ListView pending = (ListView) AppHarness.visible(home, R.id.list);
		int first = pending.getHeaderViewsCount();
		// Data rows are the adapter count less header and footer views; the seed holds exactly one
		// pending booking for this user.
		assertEquals(1, pending.getAdapter().getCount() - first - pending.getFooterViewsCount());
		HomeTabsTest.shows(home, "陈建国", "上海市徐汇区漕溪北路100号");
		// The row is fetched before the click so that its status can be checked after the cancel
		// and reset in finally.
		JSONObject booking = AppHarness.startBackend().getState().find("appointments", "preorderid", "Y2026121001");
		try {
			pending.performItemClick(pending.getChildAt(first), first, first);
			Activity detail = AppHarness.follow(home);
			assertEquals(YuYuedetailActivity.class, detail.getClass());
			HomeTabsTest.shows(detail, "陈建国", "PICC导管维护");
			AppHarness.visible(detail, R.id.tvYuYueDetailCancel).performClick();
			// tvRight is the confirming button of the cancel dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
			AppHarness.settle();
			// The cancel reaches the backend row itself, so the new status is read straight from
			// the JSONObject fetched above.
			assertEquals(3131, booking.getIntValue("status"));
			// The detail's result code is handed back to home by hand, together with the intent
			// home started it with; the list's refresh on that result is what drops the cancelled
			// booking.
			shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), null);
			AppHarness.settle();
			assertEquals(0, pending.getAdapter().getCount() - first - pending.getFooterViewsCount());
		} finally {
			// 3001 is the seeded status, so the appointment is pending again whatever the test's
			// outcome.
			booking.put("status", 3001); // the other tests see the seeded appointment
		}
	}

	@Test
	public void clinicInformationAsksForEachFieldInTurn() {
		HomeTabsTest.logInAs("13800000001");
		ClinicManage clinic = new ClinicManage();
		clinic.pictype = "2";
		Activity form = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ZhenSuoMessage.class).putExtra("clinicManage", clinic));
		// Each submit asks for the first empty field, so the prompts come in the order name,
		// intro, expertise as the fields are filled one by one; the loop ends after filling the
		// last field without submitting again.
		String[] asks = {"请填写诊所名称", "请填写简介", "请填写擅长"};
		int[] fields = {R.id.zhensuo_name, R.id.zhensuo_jianjie, R.id.shanchang};
		for (int i = 0; i < asks.length; i++) {
			AppHarness.visible(form, R.id.zhensuo_tijiao).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			// The failure message carries a dump of the form and the dialog, to show what appeared
			// instead of the expected prompt.
			assertTrue(AppHarness.screen(form) + d, ((android.widget.TextView) d.findViewById(R.id.title)).getText().toString().equals(asks[i]));
			d.dismiss();
			((EditText) AppHarness.visible(form, fields[i])).setText("徐汇护理诊所");
		}
	}
	@Test
	public void clinicInformationWithATemplatePictureIsSaved() throws IOException {
		AppHarness.loggedIn("13800000001");
		JSONObject row = AppHarness.startBackend().getState().find("vclinics", "staffid", "20001");
		// The untouched values are kept so that putAll in finally can write them back over
		// whatever the save stored in the row.
		JSONObject kept = (JSONObject) row.clone();
		try {
			// The clinic as the clinic page's answer hands it on.
			Activity form = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ZhenSuoMessage.class).putExtra("clinicManage", row.toJavaObject(ClinicManage.class)));
			((EditText) AppHarness.visible(form, R.id.zhensuo_name)).setText("漕溪护理诊所");
			((EditText) AppHarness.visible(form, R.id.zhensuo_jianjie)).setText("上门伤口护理");
			((EditText) AppHarness.visible(form, R.id.shanchang)).setText("造口护理");
			// Choosing the third template picture is what makes the saved pictype "3" in the row.
			AppHarness.visible(form, R.id.img_pictype_three).performClick();
			AppHarness.visible(form, R.id.zhensuo_tijiao).performClick();
			// The form finishes only once the save has been answered, so the row is read after
			// this point.
			AppHarness.await(form::isFinishing);
			// The address is not edited on this form, so the seeded address must come back
			// unchanged beside the three typed fields and pictype 3.
			assertEquals("漕溪护理诊所|上门伤口护理|造口护理|3|上海市徐汇区漕溪北路100号", String.join("|", row.getString("name"), row.getString("intro"),
					row.getString("clinicexpertise"), row.getString("pictype"), row.getString("address")));
			assertEquals(RESULT_OK, shadowOf(form).getResultCode());
		} finally {
			row.putAll(kept); // the other tests see the seeded clinic
		}
	}
}
