/*
 * Takes one booking through the arrival screens, against a seed-built backend whose State the test
 * reads directly. First it confirms arrival and checks that the order row gained an arrival time
 * and the location client's default latitude. Then it reopens the booking and reports a wrong
 * location: it answers the camera request by writing a file at the requested output path, enters a
 * remark, and submits. Finally it checks that the row holds the remark and an uploaded file path,
 * and that the screen the report came from has closed.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/** Arrival at a home-care booking: confirmed, or a wrong location reported with photo and remark. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalTest {

	/**
	 * Rows found through it are the backend's live rows, so reads after a request see what the app
	 * changed.
	 */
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
	public void arrivalIsConfirmedOrAWrongLocationReportedWithPhotoAndRemark() throws IOException {
		// Granted before login so the location, phone-state, camera and storage requests do not
		// stop at permission prompts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
		Activity home = UserSteps.logIn("13800000001");
		JSONObject order = state.find("orders", "bookedId", "7003");
		Intent booking = new Intent(home, ArrivedLocationActivity.class).putExtra("bookedId", "7003");
		Activity confirm = AppHarness.open(booking);
		confirm.findViewById(R.id.tv_confirm_arrival).performClick();
		// The order row is only checked once the confirm screen is finishing.
		AppHarness.await(confirm::isFinishing);
		assertNotNull(order.getString("arriveTime"));
		assertEquals(String.valueOf(com.baidu.location.LocationClient.DEFAULT_LATITUDE), order.getString("arriveLatitude"));

		Activity arrived = AppHarness.open(booking);
		arrived.findViewById(R.id.tv_location_wrong).performClick();
		Activity wrong = AppHarness.follow(arrived);
		wrong.findViewById(R.id.iv_photo).performClick();
		ShadowActivity shadow = shadowOf(wrong);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No camera runs. The test writes bytes to the file the app asked for, then answers
		// RESULT_OK on the camera's intent as a camera would.
		try (FileOutputStream photo = new FileOutputStream(output.getPath())) {
			photo.write("门牌照片".getBytes());
		}
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		AppHarness.settle();
		((EditText) wrong.findViewById(R.id.et_remark)).setText("小区新建了7号楼，地图未更新");
		wrong.findViewById(R.id.btn_confirm_arrival).performClick();
		AppHarness.await(wrong::isFinishing);
		assertEquals("小区新建了7号楼，地图未更新", order.getString("arriveRemarks"));
		assertTrue(order.getString("arriveImg").contains("/files/"));
		// Sending the report must also finish the screen it was opened from.
		assertTrue(arrived.isFinishing());
	}
}
