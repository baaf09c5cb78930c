/*
 * Drives the home screens shown before certification under Robolectric, against a backend built
 * once per class from seed data. Each test gets a new app process first, and requests still in
 * flight are drained afterwards. The tests log in as the uncertified user, or open the list home
 * straight from an intent, then tap tabs, rows and menu entries. Each tap must either start a
 * screen, read through HomeTabsTest.started, or raise the certification dialog that
 * asksForCertification waits for and checks. The waiting, tab and menu helpers are HomeTabsTest's
 * static methods, so both classes share their rules about the started-activity queue.
 */
package com.brameria.hshhylyh.main;

import static com.brameria.hshhylyh.main.HomeTabsTest.started;
import static com.brameria.hshhylyh.main.HomeTabsTest.tab;
import static com.brameria.hshhylyh.main.HomeTabsTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.login.activity.HomeAttestationActivity;
import com.brameria.hshhylyh.login.activity.SetActivity;
import com.brameria.hshhylyh.main.activity.AttestationOneActivity;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ChargingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The home before certification: FirstMainActivity and its tabs, and the list version HomeAttestationActivity. */
@RunWith(RobolectricTestRunner.class)
public class FirstHomeTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/** The newest dialog is the "not yet certified" one; it is closed. */
	private static Dialog asksForCertification() {
		// The dialog may only appear after a server answer, so this polls until the newest dialog
		// is showing. Requiring textView1 keeps a newer dialog without that view from being taken
		// for it.
		HomeTabsTest.eventually(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textView1) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("您还没有通过认证，认证后才可以使用此项功能", ((TextView) d.findViewById(R.id.textView1)).getText().toString());
		return d;
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void firstRunGuideThenTabsAndMeRowsLeadToCertification() {
		Activity home = HomeTabsTest.logInAs("13800000002");
		assertEquals(FirstMainActivity.class, home.getClass());
		Dialog guide = null;
		// Several dialogs may have been shown. The last one still showing that holds imageView is
		// taken as the first-run guide, and tapping its image must close it.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.imageView) != null) guide = d;
		}
		assertNotNull(guide);
		guide.findViewById(R.id.imageView).performClick();
		assertFalse(guide.isShowing());
		// The home tab's certification entry.
		asksForCertification().findViewById(R.id.textView4).performClick();
		assertEquals(AttestationOneActivity.class, started());

		// Each switch goes through tab, which settles the looper before the next dialog is looked
		// for.
		tab(home, R.id.rb_radio2);
		asksForCertification().dismiss();
		tab(home, R.id.rb_radio3);
		ListView topics = (ListView) AppHarness.visible(home, R.id.zhuantiluntan_listview);
		// The topic list fills from a server answer, so rows are waited for before the first is
		// clicked. For this user the click must raise the dialog rather than open the topic.
		assertTrue(HomeTabsTest.eventually(() -> topics.getAdapter().getCount() > 0));
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		asksForCertification().dismiss();

		tab(home, R.id.rb_radio4);
		AppHarness.visible(home, R.id.rl_incom_momey).performClick();
		asksForCertification().dismiss();
		AppHarness.visible(home, R.id.tv_status).performClick();
		assertEquals(AttestationOneActivity.class, started());
		AppHarness.visible(home, R.id.tv_setting).performClick();
		assertEquals(SetActivity.class, started());
	}

	@Test
	public void listHomeShowsWaitingOrdersAndItsMenuOpensScreensOrAsksForCertification() {
		// Opened from an intent rather than through logInAs. The certification dialog shows on
		// opening and is dismissed so that the menu grid can be tapped.
		Activity home = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), HomeAttestationActivity.class));
		asksForCertification().dismiss();
		HomeTabsTest.shows(home, "PICC导管维护");
		tapMenu(home, "收款管理");
		assertEquals(ChargingActivity.class, started());
		tapMenu(home, "在线交流");
		assertEquals(ChatRoomListActivity.class, started());
		tapMenu(home, "义诊接单");
		// Only this entry is gated: the two entries before it open their screens without asking.
		asksForCertification();
	}
}
