/*
 * Runs the app end to end on a local BackendServer. The class setup starts the server once, and
 * each run gets a fresh app process. start() opens SplashActivity through AppHarness and prints
 * the screen it reaches. When start.user names a mobile, it prints the first screen, logs that
 * user in and prints the result. It then reopens the launcher, so the stored login decides the
 * last screen printed.
 */
package com.brameria.hshhylyh;

import android.app.Activity;
import android.content.Intent;

import com.brameria.hshhylyh.splash.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The start command (README): starts the backend stand-in on this machine, then the app from its
 * launcher activity under Robolectric, and prints the screen it reaches. With -Dstart.user=MOBILE that
 * user of the stand-in's data logs in first on the login screen (SMS code and image captcha read from
 * the server's log), and the app is started again from its launcher, now with a stored user.
 * Not a test: surefire runs it only when asked for by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.startBackend();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	@Test
	public void start() {
		Intent launcher = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		Activity screen = AppHarness.open(launcher);
		// Empty by default, which skips the login branch and prints a single screen.
		String user = System.getProperty("start.user", "");
		if (!user.isEmpty()) {
			System.out.println("SCREEN " + AppHarness.screen(screen));
			screen = AppHarness.logIn(screen, user);
			System.out.println("SCREEN after login " + AppHarness.screen(screen));
			screen = AppHarness.open(launcher);
		}
		System.out.println("SCREEN " + AppHarness.screen(screen));
	}
}
