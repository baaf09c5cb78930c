/*
 * Drives the three-step certification flow through Robolectric against a backend server that is
 * started once per class from seed data, then checks the account and certificate rows left in the
 * server state. Each test gets a new app process, and each ends by waiting for requests still in
 * flight. stepOne logs in, checks rb_radio4 and taps the status row to reach the first form.
 * answer hands a result back to a screen that started a picker for a result. The second test
 * checks that the third step's image list keeps a server URL while a photo is added and then
 * deleted.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.AppInfo;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.backend.StandInRows;
import com.brameria.hshhylyh.backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Certification in three steps, from the "Me" tab of a user not yet certified. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

	/**
	 * Shared by both tests and changed in place, which is why the first test writes the account
	 * status back at its end.
	 */
	private static BackendServer backend;

	@BeforeClass
	public static void backend() throws IOException {
		backend = AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		// Gives each test the new app that the @After step protects from late answers.
		AppHarness.newProcess();
	}

	/** The certification form, as the "Me" tab's status row opens it. */
	private static Activity stepOne() {
		// This account must start as not yet certified, because the first test expects its status
		// to change after submitting.
		Activity home = UserSteps.logIn("13800000002");
		((RadioButton) AppHarness.visible(home, R.id.rb_radio4)).setChecked(true);
		// Lets the tab switch take effect before tv_status is looked up as a visible view.
		AppHarness.settle();
		AppHarness.visible(home, R.id.tv_status).performClick();
		// Returns the activity that the tap started; the first test asserts that it is
		// AttestationOneActivity.
		return AppHarness.follow(home);
	}

	/** Answers the screen that the tap opened for a result, as that screen does. */
	private static void answer(Activity screen, int viewId, int resultCode, Intent data) {
		// The click must start the picker for a result, because the recorded start is what routes
		// the answer back.
		screen.findViewById(viewId).performClick();
		ShadowActivity shadow = shadowOf(screen);
		// receiveResult needs this recorded intent to find the request the screen made.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		// Pops the same start from the application-level record too, so a later lookup of the next
		// started screen does not return the picker.
		shadowOf(screen.getApplication()).getNextStartedActivity();
		// Delivers resultCode and data to the screen's onActivityResult, as if the picker had
		// finished.
		shadow.receiveResult(started.intent, resultCode, data);
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void threeStepsSubmitTheCertificationAndLogInToTheHome() {
		Activity one = stepOne();
		// Each step is its own activity, so a class check fails at the wrong screen instead of
		// later on a missing view.
		assertEquals(AttestationOneActivity.class, one.getClass());
		((EditText) one.findViewById(R.id.et_user_name)).setText("王芳");
		one.findViewById(R.id.tv_sex).performClick();
		// Each pick answers the chooser that the click just before it opened.
		UserSteps.pick(1);
		// The hospital picker is answered with result code 1018, a name and clinicid 3001, which
		// the account must carry after submission.
		answer(one, R.id.tv_hospital, 1018, new Intent().putExtra("hospitalName", "徐汇社区卫生服务中心").putExtra("clinicid", "3001"));
		one.findViewById(R.id.tv_offices).performClick();
		UserSteps.pick(1);
		one.findViewById(R.id.tv_zhicheng).performClick();
		UserSteps.pick(0);
		one.findViewById(R.id.tv_school).performClick();
		UserSteps.pick(2);
		// The address picker is answered with result code 1001, the province, city and district
		// codes, and their names.
		answer(one, R.id.tv_address, 1001, new Intent().putExtra("provinceCode", "310000").putExtra("cityCode", "310100")
				.putExtra("districtCode", "310104").putExtra("provincebymap", "上海市").putExtra("citybymap", "上海市")
				.putExtra("districtbymap", "徐汇区"));
		RecyclerView expertise = (RecyclerView) one.findViewById(R.id.good_gridView);
		// The tap goes to the first expertise item's ll_root_click view, not to the RecyclerView
		// itself.
		expertise.getChildAt(0).findViewById(R.id.ll_root_click).performClick();
		((android.widget.CheckBox) one.findViewById(R.id.cb_check_box)).setChecked(true);
		one.findViewById(R.id.bt_commit).performClick();

		// Submitting step one must open step two.
		Activity two = AppHarness.follow(one);
		assertEquals(AttestationTwoActivity.class, two.getClass());
		((EditText) two.findViewById(R.id.et_id_card)).setText("310104199611020022");
		UserSteps.addPhoto(two, R.id.recycler_front, "front.jpg");
		UserSteps.addPhoto(two, R.id.recycler_back, "back.jpg");
		two.findViewById(R.id.bt_commit).performClick();

		Activity three = AppHarness.follow(two);
		assertEquals(AttestationThreeActivity.class, three.getClass());
		UserSteps.addPhoto(three, R.id.recycler1, "qualification.jpg");
		UserSteps.addPhoto(three, R.id.recycle2, "practice.jpg");
		((EditText) three.findViewById(R.id.book_input_1)).setText("ZG2019001");
		((EditText) three.findViewById(R.id.book_input_2)).setText("ZY2019002");
		// Each of the three date fields opens a picker, and each is answered with pick(-1).
		for (int date : new int[] {R.id.book_lable_date1, R.id.tv_tv_worktime, R.id.book_lable_2_outdate}) {
			three.findViewById(date).performClick();
			UserSteps.pick(-1);
		}
		three.findViewById(R.id.bt_commit).performClick();
		// Waits until step three is finishing, so that follow sees the screen that step three
		// opened after submitting.
		AppHarness.await(three::isFinishing);
		Activity home = AppHarness.follow(three);

		assertEquals(MainActivity.class, home.getClass());
		// the login after registering posts "one" and "two": steps one and two close
		assertTrue(one.isFinishing() && two.isFinishing());
		State state = backend.getState();
		JSONObject account = state.find("accounts", "mobile", "13800000002");
		// The status is read from the backend's account row, so this checks what the server stored
		// and not only the app's copy.
		assertEquals(1024, account.getIntValue("status"));
		assertEquals("王芳", account.getString("name"));
		assertEquals("3001", account.getString("clinicid"));
		// Four rows are expected for staff 20002, matching the four photo fields filled in steps
		// two and three.
		int certificates = 0;
		for (Object o : state.table("certificates")) {
			if ("20002".equals(((JSONObject) o).getString("staffid"))) {
				certificates++;
			}
		}
		assertEquals(4, certificates);
		account.put("status", 1027); // other tests log this user in as not yet certified
	}

	@Test
	public void addingAPhotoKeepsTheOneOnTheServerAndDeletingOneDropsItsOwnUrl() {
		UserSteps.logIn("13800000001");
		// The URL is the server base from the system property plus the path that addFile returns;
		// the list must later hold exactly this string.
		String onServer = System.getProperty(AppInfo.SERVER_PROPERTY) + StandInRows.addFile(backend, "old.jpg", "image/jpeg", "old".getBytes());
		JSONObject certificate = new JSONObject();
		certificate.put("staffid", "20001");
		certificate.put("filecode", 1149);
		certificate.put("filepaths", Collections.singletonList(onServer));
		// The certificate row is added before the screen opens, so the screen finds it when it
		// loads.
		backend.getState().table("certificates").add(certificate);
		// Opens step three directly with type 1006 instead of going through steps one and two.
		Activity three = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AttestationThreeActivity.class).putExtra("type", 1006));
		// Reads the private imageListNew1 by reflection; this is the activity's own list object,
		// so later changes show up as long as the field is not reassigned.
		List<String> urls = ReflectionHelpers.getField(three, "imageListNew1");
		assertEquals(Collections.singletonList(onServer), urls);

		UserSteps.addPhoto(three, R.id.recycler1, "new.jpg");
		// The new photo is appended only after it is handled, so the test waits until the list has
		// two entries.
		AppHarness.await(() -> urls.size() == 2);
		assertEquals(onServer, urls.get(0));
		((RecyclerView) three.findViewById(R.id.recycler1)).getChildAt(1).findViewById(R.id.ll_del).performClick();
		assertEquals(Collections.singletonList(onServer), urls);
	}
}
