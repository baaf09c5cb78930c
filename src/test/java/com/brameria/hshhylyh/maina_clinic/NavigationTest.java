/*
 * Drives a walking-route search end to end under Robolectric. An appointment's address opens the
 * map screen, and the destination is picked from the dialog of nearby places. The start point is
 * found by searching on the start-point screen, and the route summary and its step list are then
 * checked. The backend is seeded once for the class. Each test starts a fresh process with a
 * logged-in session and the location properties set, and clears those properties afterwards so
 * later test classes in the same JVM never see them.
 */
package com.brameria.hshhylyh.maina_clinic;

import static com.brameria.hshhylyh.maina_clinic.IncomeTest.assertShows;
import static com.brameria.hshhylyh.maina_clinic.IncomeTest.click;
import static com.brameria.hshhylyh.maina_clinic.IncomeTest.intent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.activity.ICallItemActivity;
import com.brameria.hshhylyh.maina_clinic.activity.I_Call;
import com.brameria.hshhylyh.maina_clinic.activity.IcallSelectMyPoi;
import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Navigation to a customer's address, with the map stand-ins placed in the customer's district. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Key and value pairs: each key sits at an even index and its value at the next odd index,
	 * which both loops rely on by stepping two at a time.
	 */
	private static final String[] SETTINGS = {"hshhylyh.latitude", "31.1955", "hshhylyh.longitude", "121.4365",
			"hshhylyh.address", "上海市徐汇区"};

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		AppHarness.newProcess();
		AppHarness.loggedIn("13800000001");
		for (int i = 0; i < SETTINGS.length; i += 2) System.setProperty(SETTINGS[i], SETTINGS[i + 1]);
	}

	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
		// Cleared only after endTest returns, so anything still running inside it still sees the
		// properties.
		for (int i = 0; i < SETTINGS.length; i += 2) System.clearProperty(SETTINGS[i]);
	}

	/**
	 * Depth-first search that returns the view itself if it is a ListView, otherwise the first
	 * ListView met among its descendants in child order, or null when there is none.
	 */
	private static ListView listIn(View view) {
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = listIn(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the row of the list that shows the text. */
	private static void pick(ListView list, String text) {
		// Gives the list a measured size and a fixed 480 by 2000 layout before its rows are built
		// and clicked.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The match is on the adapter item's toString, exact and case-sensitive, and the first
			// matching row wins.
			if (list.getAdapter().getItem(i).toString().equals(text)) {
				// Passes a freshly built row view, with the position doubling as the row id;
				// settle then lets what the click started finish before the test goes on.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				AppHarness.settle();
				return;
			}
		}
		throw new AssertionError(text + " not offered");
	}

	@Test
	public void walkFromAPlaceFoundBySearchToTheCustomerAndReadTheSteps() {
		Activity detail = AppHarness.open(intent(YuYuedetailActivity.class).putExtra("bookid", "Y2026121001")
				.putExtra("status", "3001").putExtra("isKeHu", true).putExtra("key", 1));
		click(detail, R.id.tvYuYueDetailAddress);
		Activity map = AppHarness.follow(detail);
		assertEquals(I_Call.class, map.getClass());
		// the places near the customer's address, to pick the destination from
		pick(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "上海市徐汇区人民医院");
		click(map, R.id.imagebtn_roadsearch_tab_walk);
		click(map, R.id.from_layout);
		Activity start = AppHarness.follow(map);
		assertEquals(IcallSelectMyPoi.class, start.getClass());
		((EditText) start.findViewById(R.id.edt)).setText("地铁");
		AppHarness.settle();
		pick((ListView) start.findViewById(R.id.list), "上海市徐汇区地铁站");
		// Robolectric does not hand a finished activity's result back by itself, so the start
		// screen's result code and intent are delivered to the map screen against the intent the
		// map screen started it with.
		shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent,
				shadowOf(start).getResultCode(), shadowOf(start).getResultIntent());
		click(map, R.id.serach);
		// the hospital lies 1218 m north and 56 m east of the subway station
		assertShows(map, "上海市徐汇区地铁站", "上海市徐汇区人民医院", "总距离：127", "向北步行1218米");
		ViewPager ways = (ViewPager) map.findViewById(R.id.pager_homepager);
		// Clicking the first page of the route pager opens the step-by-step screen.
		ways.getChildAt(0).performClick();
		Activity steps = AppHarness.follow(map);
		assertEquals(ICallItemActivity.class, steps.getClass());
		assertShows(steps, "向北步行1218米", "向东步行56米，到达终点");
	}
}
