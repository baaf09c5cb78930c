/*
 * Checks where the launcher sends each kind of user, against a backend built from seed data. Each
 * test starts a new app process, opens SplashActivity through AppHarness, optionally logs a seed
 * mobile in, and inspects the activity it reaches. endTest runs after each test. shown() finds the
 * fragment visible in the home screen's content frame, so tab switches can be checked by fragment
 * class.
 */
package com.brameria.hshhylyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brameria.hshhylyh.login.activity.LoginByVerificationCodeActivity;
import com.brameria.hshhylyh.main.activity.FirstMainActivity;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.activity.MainOrderFragmentWk;
import com.brameria.hshhylyh.main.activity.SheQuFragment;
import com.brameria.hshhylyh.main.fragment.MeFragment;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.brameria.hshhylyh.zlfw.activity.HomePageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The start path: launcher, login, and the two home screens with their tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	private static Intent launcher() {
		return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
	}

	/** The tab the home screen shows now (in its content frame). */
	private static Fragment shown(Activity home) {
		// Several fragments can sit in fl_content at once with all but one hidden, so "added and
		// not hidden" picks the tab on screen. The method returns null if none matches, and the
		// tab assertions below then fail.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.fl_content && f.isAdded() && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void startWithNobodyLoggedInShowsTheSmsLogin() {
		Activity screen = AppHarness.open(launcher());
		assertEquals(LoginByVerificationCodeActivity.class, screen.getClass());
	}

	@Test
	public void certifiedUserIsStoredAndStartsOnTheHomeTabs() {
		// Logging in from the launcher's first screen must land on MainActivity for this seed
		// mobile. The second open checks that the stored user skips the login.
		Activity afterLogin = AppHarness.logIn(AppHarness.open(launcher()), "13800000001");
		assertEquals(MainActivity.class, afterLogin.getClass());

		Activity home = AppHarness.open(launcher());
		assertEquals(MainActivity.class, home.getClass());
		assertTrue(shown(home) instanceof HomePageFragment);
		Class<?>[] tabs = {MainOrderFragmentWk.class, SheQuFragment.class, MeFragment.class};
		int[] ids = {R.id.rb_radio2, R.id.rb_radio3, R.id.rb_radio4};
		// tabs[i] and ids[i] are paired: checking the i-th radio button and then settling must
		// show the fragment class at the same index.
		for (int i = 0; i < ids.length; i++) {
			((RadioButton) AppHarness.visible(home, ids[i])).setChecked(true);
			AppHarness.settle();
			assertEquals(tabs[i], shown(home).getClass());
		}

		// A full back press, down then up, on the home screen must raise a dialog rather than
		// simply leave.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void userNotYetCertifiedLandsOnTheFirstHome() {
		Activity afterLogin = AppHarness.logIn(AppHarness.open(launcher()), "13800000002");
		assertEquals(FirstMainActivity.class, afterLogin.getClass());
	}
}
