/*
 * Checks the course video screen's handling of the end of a video. Calling its PlayerView.CallBack
 * VideoStatus directly must write a trainStates row for the detail id to the backend. The answer
 * button must then finish the screen with a video_status result. The second test repeats this in
 * landscape, where back only turns the screen and the finished state must survive.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.backend.State;
import com.dou361.ijkplayer.widget.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** A course video: played to its end, its state reported, then on to the answers. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {

	/**
	 * Backend state seeded once and shared by both tests; the first test reads the trainStates row
	 * that the report writes.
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
	public void finishedVideoIsReportedAndTheAnswerButtonHandsItBack() {
		Activity home = UserSteps.logIn("13800000001");
		// The extras are what the screen reads: the play URL, the title checked on screen, the
		// detail id used in the report, and needUpdateState set to "1".
		Activity video = AppHarness.open(new Intent(home, MainVideoActivity.class).putExtra("playUrl", "http://127.0.0.1/files/picc.mp4")
				.putExtra("videoName", "PICC导管维护操作演示").putExtra("detailId", "c101").putExtra("needUpdateState", "1"));
		assertTrue(AppHarness.screen(video).contains("PICC导管维护操作演示"));

		// The player reports the end of the video (the stand-in has no decoder to reach it).
		((PlayerView.CallBack) video).VideoStatus();
		// The report is sent asynchronously, so settle lets it reach the backend before the row is
		// read.
		AppHarness.settle();
		JSONObject watched = state.find("trainStates", "detailId", "c101");
		assertEquals("10001", watched.getString("accountid"));
		// The report must store state 2 under account 10001.
		assertEquals(2, watched.getIntValue("state"));

		video.findViewById(R.id.bt_answer).performClick();
		assertTrue(video.isFinishing());
		// video_status must be 336; a missing extra would read as the default 0 and fail.
		assertEquals(336, shadowOf(video).getResultIntent().getIntExtra("video_status", 0));
	}

	@Test
	public void backInLandscapeAfterTheEndOnlyTurnsTheScreenAndTheVideoStaysFinished() {
		Activity home = UserSteps.logIn("13800000001");
		// Adds the land qualifier before opening, so the activity is created in landscape.
		RuntimeEnvironment.setQualifiers("+land");
		Activity video = AppHarness.open(new Intent(home, MainVideoActivity.class).putExtra("playUrl", "http://127.0.0.1/files/picc.mp4")
				.putExtra("videoName", "PICC导管维护操作演示").putExtra("detailId", "c101").putExtra("needUpdateState", "1"));
		((PlayerView.CallBack) video).VideoStatus();
		AppHarness.settle();

		video.onBackPressed(); // in landscape back only turns the screen to portrait
		// The screen stays open, so the answer button below must still return the finished status.
		assertFalse(video.isFinishing());
		video.findViewById(R.id.bt_answer).performClick();
		assertEquals(336, shadowOf(video).getResultIntent().getIntExtra("video_status", 0));
	}
}
