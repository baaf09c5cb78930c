/*
 * Holds the user actions the screen tests share: logging in from the launcher, submitting the
 * picker on show, answering a gallery request with a small file, and scanning a QR text. They work
 * on Robolectric's recorded dialogs and started activities. Each step settles the app through
 * AppHarness before returning, so the caller can assert at once. A step that answers a started
 * screen takes that start off the queues so later lookups see the next one.
 */
package com.brameria.hshhylyh.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.splash.SplashActivity;

import com.zxing.acitivity.MipcaActivityCapture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user does on the profile and certification screens: log in, pick in a picker, add a photo. */
final class UserSteps {

	/**
	 * Static helpers only; never instantiated.
	 */
	private UserSteps() {
	}

	/** Logs the user in from the launcher (storage access granted); returns the home screen. */
	static Activity logIn(String mobile) {
		// The permission is granted before the launcher is built, so the app already holds it from
		// the first screen.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		return AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), mobile);
	}

	/** Turns the first wheel of the picker on show to the given row or its nearest (none when negative) and taps its submit button. */
	static void pick(int row) {
		Dialog picker = ShadowDialog.getLatestDialog();
		View root = picker.getWindow().getDecorView();
		// The depth-first search returns the first NumberPicker in the dialog's tree, which is
		// taken as the first wheel.
		NumberPicker wheel = find(root, NumberPicker.class, null);
		if (row >= 0) {
			// NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
			// read from the private field and called by hand with the old and new values.
			int before = wheel.getValue();
			wheel.setValue(row);
			NumberPicker.OnValueChangeListener turned = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
			if (turned != null) {
				// getValue is read back because setValue clamps or wraps a row outside the wheel's
				// range; this gives the nearest row.
				turned.onValueChange(wheel, before, wheel.getValue());
			}
		}
		// The submit button is the first TextView whose text equals the confirm label; if none is
		// found this throws.
		find(root, TextView.class, "确定").performClick();
		AppHarness.settle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the add cell of a photo grid and chooses a small picture in the gallery that opens. */
	static void addPhoto(Activity screen, int gridId, String name) {
		RecyclerView grid = (RecyclerView) AppHarness.visible(screen, gridId);
		// The last child shown is taken as the add cell, after the photos already chosen.
		View cell = grid.getChildAt(grid.getChildCount() - 1);
		cell.findViewById(R.id.tv_title_des).performClick();
		choosePhoto(screen, name);
	}

	/** Chooses a small picture in the gallery that the last tap opened. */
	static void choosePhoto(Activity screen, String name) {
		// Settling first lets the tap's start of the gallery be recorded.
		AppHarness.settle();
		ShadowActivity shadow = shadowOf(screen);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		// Also takes the next start off the application's list, so a later getNextStartedActivity
		// in a test does not return the gallery.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The file's content is just the name's bytes; its name is what later appears in the
		// uploaded address.
		File photo = new File(screen.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(name.getBytes());
		} catch (IOException e) {
			// A file that cannot be written fails the test as an assertion error.
			throw new AssertionError(e);
		}
		// Answers the gallery request with RESULT_OK and the file's Uri, as if the user had chosen
		// it.
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		AppHarness.settle();
	}

	/** Opens the join-by-QR screen (camera allowed) and scans a code that reads the given text; returns the screen it leads to. */
	static Activity scan(Activity from, String text) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		// setup runs the screen through create, start and resume; it then starts the scanner for a
		// result, which is taken next.
		Activity collect = Robolectric.buildActivity(AddToMyCollectionActivity.class,
				new Intent(from, AddToMyCollectionActivity.class)).setup().get();
		ShadowActivity.IntentForResult scanner = shadowOf(collect).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The property is set only while the capture screen is built and set up. The finally
		// clears it even when setup throws, so no later scan sees this text.
		System.setProperty(MipcaActivityCapture.SCAN_TEXT_PROPERTY, text);
		Activity camera;
		try {
			camera = Robolectric.buildActivity(MipcaActivityCapture.class, scanner.intent).setup().get();
		} finally {
			System.clearProperty(MipcaActivityCapture.SCAN_TEXT_PROPERTY);
		}
		// The capture screen's result code and intent are handed back to the collect screen as its
		// activity result.
		shadowOf(collect).receiveResult(scanner.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		// Returns the screen the collect screen starts in answer to the scan.
		return AppHarness.follow(collect);
	}
}
