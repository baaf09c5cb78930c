/*
 * Opens the nurse-level screen after a real login and checks that its text holds the nurse's name,
 * the level, the points and the rows for privileges and point rules. It then taps the explanation
 * entry and checks the address handed to the next screen. The backend is started from the seed
 * once per class, with a new process for each test.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The nurse's level, its privileges and the point records. */
@RunWith(RobolectricTestRunner.class)
public class NurseLevelTest {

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
	public void showsTheLevelWorkedOutFromPointsWithPrivilegesAndRecords() {
		Activity home = UserSteps.logIn("13800000001");
		Activity level = AppHarness.open(new Intent(home, NurseLevelActivity.class));
		String shown = AppHarness.screen(level);
		// The level and the 860 points come from the seeded backend; the shown text is the failure
		// message.
		assertTrue(shown, shown.contains("李晓梅") && shown.contains("高级护士") && shown.contains("860"));
		assertTrue(shown, shown.contains("视频问诊") && shown.contains("年度优秀护士奖励") && shown.contains("订单超时扣分"));

		level.findViewById(R.id.level_explain).performClick();
		// Takes the intent the tap started from the application's queue instead of building the
		// page.
		Intent explain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Only the path is compared, so the check does not depend on the backend's host or port.
		assertTrue(explain.getStringExtra("webInfo").endsWith("/healthcenter/agreement/gradeExp"));
	}
}
