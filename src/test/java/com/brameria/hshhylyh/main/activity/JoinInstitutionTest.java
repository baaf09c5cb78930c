/*
 * Scans an institution code from the home screen and checks the institution screen it opens,
 * including a staff count worked out from the backend's own account table. It then applies, waits
 * for the request, reads the answer dialog and finds the stored application. The scan goes through
 * UserSteps.scan, which feeds the capture screen the text.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Joining an institution by scanning its QR code. */
@RunWith(RobolectricTestRunner.class)
public class JoinInstitutionTest {

	private static State state;

	@BeforeClass
	public static void backend() throws IOException {
		state = AppHarness.backendFromSeed().getState();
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
	public void scannedInstitutionIsShownAndTheApplicationRecorded() {
		Activity home = UserSteps.logIn("13800000001");
		Activity apply = UserSteps.scan(home, "organ3002");
		assertEquals(ApplyOrganActivity.class, apply.getClass());
		String shown = AppHarness.screen(apply);
		// The expected count is taken from the backend rather than fixed: for example, three
		// accounts with clinicid 3002 mean the screen must show "共3人".
		int staff = 0;
		for (Object o : state.table("accounts")) {
			staff += "3002".equals(((JSONObject) o).getString("clinicid")) ? 1 : 0;
		}
		// The shown text is passed as the failure message so a mismatch prints the whole screen.
		assertTrue(shown, shown.contains("浦东新区人民医院") && shown.contains("共" + staff + "人"));

		apply.findViewById(R.id.btn_apply).performClick();
		// The apply request must be answered before the answer dialog exists to be read.
		AppHarness.settle();
		android.widget.TextView answer = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cotent);
		assertEquals("您好，已申请成功，请耐心等待管理员审核", answer.getText().toString());
		// The stored application is found by institution id and then tied to account 10001 and the
		// nurse's name.
		JSONObject application = state.find("clinicApplies", "clinicId", "3002");
		assertEquals("10001", application.getString("accountId"));
		assertEquals("李晓梅", application.getString("name"));
	}
}
