/*
 * Drives the profile hub and the editors it opens after a real login. Each change is checked in
 * the backend's rows, not on screen. tap opens a row and follows to the screen it starts. nurse
 * looks the account up again before every assertion. honors counts the honor rows of one staff
 * member by type. Saves go over the network, so the tests wait with await until the editor
 * finishes or the row changes before asserting.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** Editing the profile: the hub and its editors, social posts, certificates. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

	private static State state;

	@BeforeClass
	public static void backend() throws IOException {
		state = AppHarness.backendFromSeed().getState();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/**
	 * The account is looked up again at each call, so every assertion sees the row as it stands
	 * after the last request.
	 */
	private static JSONObject nurse() {
		return state.find("accounts", "mobile", "13800000001");
	}

	/** Taps a row and returns the screen it opens. */
	private static Activity tap(Activity screen, int id) {
		AppHarness.visible(screen, id).performClick();
		return AppHarness.follow(screen);
	}

	/**
	 * Counts rows of staff 20001 whose honorCredentialType matches; the tests use "3" for social
	 * posts and "1" for certificates. For example, one seeded post plus the one added gives 2, and
	 * after a delete 1.
	 */
	private static int honors(String type) {
		int n = 0;
		for (Object o : state.table("honors")) {
			JSONObject h = (JSONObject) o;
			if ("20001".equals(h.getString("staffId")) && type.equals(h.getString("honorCredentialType"))) {
				n++;
			}
		}
		return n;
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void hubShowsTheProfileAndItsEditorsSaveSexCredoExpertiseAndHead() {
		Activity home = UserSteps.logIn("13800000001");
		Activity hub = AppHarness.open(new Intent(home, EditProfileActivity.class));
		String shown = AppHarness.screen(hub);
		assertTrue(shown, shown.contains("李晓梅") && shown.contains("性别：女") && shown.contains("职称：主管护师")
				&& shown.contains("用心护理每一位患者") && shown.contains("徐汇社区卫生服务中心"));

		// The place row opens a screen that shows the institution and department together.
		assertTrue(AppHarness.screen(tap(hub, R.id.tv_place)).contains("徐汇社区卫生服务中心 全科护理"));

		Activity basic = tap(hub, R.id.tv_profile_edit);
		AppHarness.visible(basic, R.id.rl_sex).performClick();
		// Row 0 of the sex wheel is expected to store sexcode "1" in the backend.
		UserSteps.pick(0);
		assertEquals("1", nurse().getString("sexcode"));

		Activity credo = tap(hub, R.id.tv_profession);
		EditText custom = (EditText) AppHarness.visible(credo, R.id.et_detail);
		// The credo editor opens filled with the stored credo before it is replaced.
		assertEquals("用心护理每一位患者", custom.getText().toString());
		custom.setText("守护健康，温暖每个家庭");
		credo.findViewById(R.id.bt_commit).performClick();
		// The editor finishes only after its save is answered, so waiting for isFinishing orders
		// the backend check after the save.
		AppHarness.await(credo::isFinishing);
		assertEquals("守护健康，温暖每个家庭", nurse().getString("credo"));

		Activity expertise = tap(hub, R.id.tv_speciality);
		((EditText) expertise.findViewById(R.id.et_detail)).setText("伤口护理、PICC维护、造口护理");
		expertise.findViewById(R.id.bt_commit).performClick();
		AppHarness.await(expertise::isFinishing);
		assertEquals("伤口护理、PICC维护、造口护理", nurse().getString("expertise"));

		Activity head = tap(hub, R.id.rl_head);
		head.findViewById(R.id.bt_choose).performClick();
		// The gallery is answered with a small file in the cache directory; the commit then
		// uploads it.
		UserSteps.choosePhoto(head, "head.jpg");
		head.findViewById(R.id.bt_commit).performClick();
		// The head field changes to an address under /files/ only once the upload has been stored,
		// so the wait ends on that change.
		AppHarness.await(() -> nurse().getString("head").contains("/files/"));
	}

	@Test
	public void socialPostsAndCertificatesAreListedAddedAndDeleted() {
		Activity home = UserSteps.logIn("13800000001");
		Activity hub = AppHarness.open(new Intent(home, EditProfileActivity.class));

		Activity posts = tap(hub, R.id.tv_social_cognition);
		assertTrue(AppHarness.screen(posts).contains("上海市护理学会伤口造口专委会委员"));
		Activity add = tap(posts, R.id.bt_commit);
		add.findViewById(R.id.tv_begin_time).performClick();
		// Begin at row 0 and end left at its initial row is the reverse of the order refused in
		// InputChecksTest, so this post passes the time check.
		UserSteps.pick(0);
		add.findViewById(R.id.tv_end_time).performClick();
		UserSteps.pick(-1);
		((EditText) add.findViewById(R.id.et_title)).setText("社区护理质控小组组长");
		add.findViewById(R.id.bt_commit).performClick();
		AppHarness.await(add::isFinishing);
		assertEquals(2, honors("3"));
		// Reopened so the list is loaded again from the backend with the new post.
		posts = AppHarness.open(new Intent(home, SocialCognitionActivity.class));
		RecyclerView rows = (RecyclerView) posts.findViewById(R.id.recycler_view_list);
		assertEquals(2, rows.getAdapter().getItemCount());
		// Deleting the first row is expected to drop both the adapter and the backend from 2 to 1.
		rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		AppHarness.settle();
		assertEquals(1, rows.getAdapter().getItemCount());
		assertEquals(1, honors("3"));

		Activity certificates = tap(hub, R.id.tv_zhengshu);
		assertTrue(AppHarness.screen(certificates).contains("PICC专科护士证书"));
		Activity addCertificate = tap(certificates, R.id.bt_commit);
		((EditText) addCertificate.findViewById(R.id.et_title)).setText("伤口治疗师证书");
		UserSteps.addPhoto(addCertificate, R.id.recycler, "certificate.jpg");
		// Two photos are added and the second grid cell, index 1, is removed, so only
		// certificate.jpg is uploaded.
		UserSteps.addPhoto(addCertificate, R.id.recycler, "wrong.jpg");
		RecyclerView pictures = (RecyclerView) addCertificate.findViewById(R.id.recycler);
		pictures.getChildAt(1).findViewById(R.id.ll_del).performClick();
		addCertificate.findViewById(R.id.bt_commit).performClick();
		AppHarness.await(addCertificate::isFinishing);
		assertEquals(2, honors("1"));
		String images = state.find("honors", "honorTitle", "伤口治疗师证书").getString("honorImg");
		// One address with no comma means exactly one picture was stored for the certificate.
		assertTrue(images, images.startsWith("http://") && images.contains("certificate.jpg") && !images.contains(","));
	}
}
