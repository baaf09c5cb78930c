/*
 * Drives the app from tests. startBackend or backendFromSeed brings up BackendServer and points
 * the app at it, newProcess resets static singletons, and open and follow build activities through
 * Robolectric and record them in shown until endTest or newProcess closes them. Time moves only
 * through step, which advances the paused main looper 16 ms per pass and sleeps briefly so that
 * network threads can post their answers; await and settle loop on step. Logging in reads captcha
 * positions and SMS codes from BackendServer's log, and loggedIn keeps each user's preferences so
 * that later tests skip the login screens.
 */
package com.brameria.hshhylyh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.application.AppInfo;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.oasis.imagecaptcha.widget.WordCaptchaDialog;
import com.oasis.imagecaptcha.widget.WordImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app under Robolectric against the backend stand-in on this machine, as a user would: the
 * tests and the start command (StartApp) share it.
 */
public final class AppHarness {

	/**
	 * Shared by every test in the JVM; it is created once and reused, so its port stays the same
	 * for the whole run.
	 */
	private static BackendServer server;

	private AppHarness() {
	}

	/** Starts the backend stand-in on a free port and points the app's one server setting at it. */
	public static synchronized BackendServer startBackend() throws IOException {
		// The system property is set only on the first start, so the app reads the same address in
		// every test.
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty(AppInfo.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
		}
		return server;
	}

	/**
	 * The backend stand-in as started anew on seed.json, and the IM stand-in without groups or
	 * messages, for a test class's start: no test depends on what the classes run before it in this
	 * JVM changed, sent or logged in.
	 */
	public static synchronized BackendServer backendFromSeed() throws IOException {
		// startBackend runs first so that a server exists to reset. storedUsers is cleared as
		// well, so loggedIn goes through a real login against the reset state rather than
		// replaying preferences saved before the reset.
		startBackend().getState().reset();
		com.tencent.imsdk.v2.V2TIMStandIn.clear();
		storedUsers.clear();
		return server;
	}

	/**
	 * A new process for each test: Robolectric makes a new Application and new preferences per test,
	 * while these app singletons would keep the previous test's objects.
	 */
	public static void newProcess() {
		try {
			// Each pair names a class and one of its static fields; setting the field to null
			// makes the app create a new instance for this test's Application. A renamed class or
			// field fails here with an AssertionError rather than silently keeping the old state.
			for (String[] f : new String[][] {
					{"com.brameria.hshhylyh.framework.spfs.SharedPrefHelper", "sharedPrefHelper"},
					{"com.brameria.hshhylyh.framework.network.RequestMaker", "requestMaker"}}) {
				java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// This static list would otherwise still hold the previous test's activities.
		com.brameria.hshhylyh.application.SoftApplication.unDestroyActivityList.clear();
		closeScreens();
	}

	/** The end of a test: answers in flight land, then its screens close, as the process ending would. */
	public static void endTest() {
		// settle comes first so that answers still in flight reach live screens rather than
		// destroyed ones.
		settle();
		closeScreens();
	}

	/** Closes the screens shown since the last call: their timers stop, their windows leave the frame loop. */
	private static void closeScreens() {
		for (ActivityController<? extends Activity> screen : shown) {
			try {
				// pause, stop and destroy follow the order Android uses to tear down a resumed
				// activity.
				screen.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished, or it fails without its old app: its timers are stopped either way
			}
		}
		shown.clear();
	}

	/** The screens this test has shown. */
	private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

	/** Runs the main looper until the condition holds: answers from the server arrive as main-thread posts. */
	public static void await(BooleanSupplier condition) {
		// The limit is 20 s of wall-clock time; each pass sleeps 10 ms, so the loop makes at most
		// about 2000 passes.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			step();
		}
	}

	/** Lets the requests in flight finish and their answers be shown (about a second of real time). */
	public static void settle() {
		// Each pass sleeps 10 ms, so this makes at most about 120 passes, each moving the looper
		// clock 16 ms.
		long end = System.currentTimeMillis() + 1200;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	/** Frames come when the main looper's clock reaches them, 16 ms apart. */
	private static void pace() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	/**
	 * One frame: the main looper's clock moves on 16 ms, with frames 16 ms apart, so that endless
	 * animations (an auto-scrolling list) advance with the clock instead of running without end.
	 */
	private static void step() {
		pace();
		// idleFor runs every task that falls due within the next 16 ms of looper time, including
		// tasks posted by those tasks within that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		try {
			// The real sleep gives the server and network threads time to answer, since moving the
			// looper clock does not run them.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Shows the activity of the intent, then follows every activity it starts; returns the last screen. */
	public static Activity open(Intent intent) {
		// The clock is paced before the first show so that the new activity's frames already
		// follow the 16 ms clock.
		pace();
		return follow(show(intent));
	}

	/** Follows the activities started since the last look, from the given screen. */
	public static Activity follow(Activity from) {
		Activity activity = from;
		// At most 10 hops, so a screen that keeps starting activities cannot loop forever; each
		// hop settles first so that a start posted after a network answer is seen.
		for (int i = 0; i < 10; i++) {
			settle();
			// getNextStartedActivity removes the intent it returns, so each started activity is
			// shown only once.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				break;
			}
			activity = show(next);
		}
		return activity;
	}

	private static Activity show(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// The controller is recorded before setup, so closeScreens still sees it if setup
			// throws.
			shown.add(controller);
			// setup runs create, start, postCreate, resume and visible, so the returned activity
			// is on screen.
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Logs in on the SMS-login screen as a user on this machine does: types the phone number, asks for
	 * a code, taps the image captcha's words where the server's log says they are, types the SMS code
	 * from the log and taps login. Returns the screen that follows.
	 */
	public static Activity logIn(Activity loginScreen, String mobile) {
		((EditText) loginScreen.findViewById(R.id.et_id)).setText(mobile);
		// Index of the first log line this login may produce; fromLog below searches only from
		// this index on.
		int before = BackendServer.logLines().size();
		loginScreen.findViewById(R.id.rl_send_verification_code).performClick();
		solveCaptcha();
		// Only a code sent after these taps: an earlier test may have logged one for the same number.
		String codeLine = "SMS CODE \\(login\\) for " + mobile + ": (\\d+)";
		// Waits until the server logs a code for this number, then the captured digits are typed
		// into the code field.
		await(() -> fromLog(codeLine, before) != null);
		((EditText) loginScreen.findViewById(R.id.et_sms)).setText(fromLog(codeLine, before));
		loginScreen.findViewById(R.id.tv_login_btn).performClick();
		// the answer may take longer than one settle() on a busy machine
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return follow(loginScreen);
	}

	/** The app's stored preferences after each user's first login in this run, by mobile. */
	private static final Map<String, Map<String, Map<String, ?>>> storedUsers = new HashMap<>();

	/**
	 * The app with this user logged in: the first time through the SMS login from the launcher, later
	 * as the app keeps a logged-in user (its preferences as that login left them; the token stays valid
	 * on the stand-in).
	 */
	public static void loggedIn(String mobile) {
		// Null means this user has not been logged in since the last backendFromSeed.
		Map<String, Map<String, ?>> kept = storedUsers.get(mobile);
		if (kept == null) {
			Activity home = logIn(open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), mobile);
			if (!(home instanceof MainActivity)) {
				throw new AssertionError("login of " + mobile + " ended on " + screen(home));
			}
			kept = new HashMap<>();
			// Only these two preference files are saved and restored; any other files the app
			// writes are left as they are.
			for (String name : new String[] {"APPLICATION_SP_NURSE", "CHAT_USER_INFO"}) {
				// The values are copied so that later writes by the app do not change what gets
				// replayed.
				kept.put(name, new HashMap<>(RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getAll()));
			}
			storedUsers.put(mobile, kept);
			return;
		}
		for (Map.Entry<String, Map<String, ?>> file : kept.entrySet()) {
			SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file.getKey(), 0).edit();
			for (Map.Entry<String, ?> e : file.getValue().entrySet()) {
				Object v = e.getValue();
				// Each value is written back with the put method for its type.
				if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
				else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
				else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
				else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
				else if (v instanceof String) editor.putString(e.getKey(), (String) v);
			}
			// commit writes synchronously, so the preferences are in place before the test opens
			// any screen.
			editor.commit();
		}
	}

	/** Taps the words of the image captcha that is showing where the server's log says they are. */
	public static void solveCaptcha() {
		// Waits until the captcha dialog is the latest dialog and has its captcha data, which
		// comes from the server.
		await(() -> ShadowDialog.getLatestDialog() instanceof WordCaptchaDialog
				&& ((WordCaptchaDialog) ShadowDialog.getLatestDialog()).getCaptcha() != null);
		WordCaptchaDialog captcha = (WordCaptchaDialog) ShadowDialog.getLatestDialog();
		// The server logs the captcha's answer under its token; the group keeps everything after
		// the colon.
		String answer = fromLog("IMAGE CAPTCHA " + captcha.getCaptcha().getToken() + ": (.*)");
		WordImageView image = captcha.getWordImageView();
		Matcher at = Pattern.compile("\\((\\d+),(\\d+)\\)").matcher(answer);
		while (at.find()) {
			// Scales each logged point from the image's size to the view's laid-out size; for
			// example, x 100 on an image IMAGE_WIDTH wide, shown in a view twice that width,
			// becomes 200.
			float x = Integer.parseInt(at.group(1)) * image.getWidth() / (float) WordImageView.IMAGE_WIDTH;
			float y = Integer.parseInt(at.group(2)) * image.getHeight() / (float) WordImageView.IMAGE_HEIGHT;
			long now = SystemClock.uptimeMillis();
			// A down and an up at the same point make one tap; the up is stamped 50 ms after the
			// down.
			image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	/** The newest line of the server's log that matches, or null. */
	public static String fromLog(String regex) {
		return fromLog(regex, 0);
	}

	/** As fromLog(regex), among the lines logged from the given index on. */
	public static String fromLog(String regex, int from) {
		Pattern p = Pattern.compile(regex);
		List<String> lines = BackendServer.logLines();
		// Lines are searched from newest to oldest, so the latest match wins; a from of 0 searches
		// the whole log.
		for (int i = lines.size() - 1; i >= from; i--) {
			Matcher m = p.matcher(lines.get(i));
			if (m.find()) {
				// With a capture group the first group is returned, otherwise the whole match; the
				// SMS pattern, for example, yields only the digits.
				return m.groupCount() > 0 ? m.group(1) : m.group();
			}
		}
		return null;
	}

	/** The first view of this type in the tree below root (root included), depth first; null when there is none. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		// The loop condition also ends at once when root is not a ViewGroup.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view with this id that a user can see (a screen may hold hidden views with the same id). */
	public static View visible(Activity activity, int id) {
		View found = visible(activity.getWindow().getDecorView(), id);
		if (found == null) {
			throw new AssertionError("no visible view " + activity.getResources().getResourceEntryName(id));
		}
		return found;
	}

	private static View visible(View view, int id) {
		// A view that is not VISIBLE hides its whole subtree, so the search skips it; a visible
		// view carrying the id is returned before its children are searched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = visible(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The screen as a user sees it: the activity and the texts of the visible views. */
	public static String screen(Activity activity) {
		// The class name comes first, then each non-blank text on its own indented line in tree
		// order; this string appears in assertion messages such as a failed login.
		StringBuilder sb = new StringBuilder(activity.getClass().getName());
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		// As in the id search, a view that is not VISIBLE contributes nothing from its subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				sb.append('\n').append("  ").append(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), sb);
			}
		}
	}
}
