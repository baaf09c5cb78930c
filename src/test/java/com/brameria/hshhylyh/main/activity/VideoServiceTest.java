/*
 * Drives the video-consultation settings after a real login. It checks the shown mode, toggles the
 * notification switch and adds a time slot through the pickers. It then sets a price on the slot
 * list and checks that the booked-video service opens. Backend rows are read from the shared
 * State, and the settings screen opened first is kept and read again at the end.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.IOException;

/** Video consultation settings and the booked video time slots. */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {

	private static State state;

	@BeforeClass
	public static void backend() throws IOException {
		state = AppHarness.backendFromSeed().getState();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/** A finger on the switch: pressed while it toggles. */
	private static void press(View view) {
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
		AppHarness.settle();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void switchesFollowTheServerAndANewSlotWithAPriceOpensBookedVideo() {
		Activity home = UserSteps.logIn("13800000001");
		JSONObject nurse = state.find("accounts", "mobile", "13800000001");
		Activity settings = AppHarness.open(new Intent(home, VideoSetActivity.class));
		String shown = AppHarness.screen(settings);
		assertTrue(shown, shown.contains("手机端+PC端"));
		press(settings.findViewById(R.id.sw_notification_on));
		// The toggle is expected to store videoMessage as 1.
		assertEquals(1, nurse.getIntValue("videoMessage"));

		settings.findViewById(R.id.rl_video_yy_container).performClick();
		Activity slots = AppHarness.follow(settings);
		// One slot comes from the seed before the new one is added.
		assertEquals(1, ((RecyclerView) slots.findViewById(R.id.lv_listview)).getAdapter().getItemCount());
		slots.findViewById(R.id.tv_add_time).performClick();
		Activity add = AppHarness.follow(slots);
		add.findViewById(R.id.rl_begin_time).performClick();
		UserSteps.pick(14);
		assertEquals("14:30", ((android.widget.TextView) add.findViewById(R.id.tv_end_time)).getText().toString());
		add.findViewById(R.id.rl_week).performClick();
		// The week wheel is submitted at its initial row.
		UserSteps.pick(-1);
		add.findViewById(R.id.bt_commit).performClick();
		AppHarness.await(add::isFinishing);

		// Reopened so the list is loaded again: the seeded slot plus the new one make 2.
		slots = AppHarness.open(new Intent(home, AppointmentVideoServiceSet.class));
		assertEquals(2, ((RecyclerView) slots.findViewById(R.id.lv_listview)).getAdapter().getItemCount());
		((EditText) slots.findViewById(R.id.et_video_money)).setText("80");
		slots.findViewById(R.id.bt_commit).performClick();
		AppHarness.await(slots::isFinishing);
		// A tolerance of 0.001 compares the stored price as a double.
		assertEquals(80.0, nurse.getDoubleValue("videoServicePrice"), 0.001);
		boolean bookedVideoOpen = false;
		// Any one docServers row of account 10001 in directory 1003 with status "1" is enough,
		// hence the or-assignment.
		for (Object o : state.table("docServers")) {
			JSONObject service = (JSONObject) o;
			bookedVideoOpen |= "10001".equals(service.getString("accountid")) && "1003".equals(service.getString("directoryId"))
					&& "1".equals(service.getString("status"));
		}
		assertTrue(bookedVideoOpen);
		// the "start" event makes the settings screen read the booked-video switch again
		AppHarness.settle();
		// The settings screen opened at the start is read, not a new one, so the switch must have
		// been refreshed on that instance.
		assertEquals("开", ((android.widget.TextView) settings.findViewById(R.id.tv_video_yy)).getText().toString());
	}
}
