/*
 * Walks through the certification, profile, social-post, certificate, video-slot, location and
 * scan screens, opening each with the least input it needs. It commits each with a field empty or
 * wrong and compares the latest toast with the hint expected. The backend is started from the seed
 * once per class and a new app process is made for each test. Screens are opened from the home
 * screen that a real login returns.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The input checks of the certification, profile and service screens: nothing is sent, a hint is shown. */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/**
	 * Only the most recent toast is read, so each check counts on the tap raising a new toast; an
	 * older toast with the same text would also pass.
	 */
	private static void commitShows(Activity screen, int button, String hint) {
		screen.findViewById(button).performClick();
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void emptyOrWrongInputIsRefusedWithAHint() {
		Activity home = UserSteps.logIn("13800000001");
		// With isFirstInput set and no name typed, the first check the commit meets is the name
		// one.
		Activity one = AppHarness.open(new Intent(home, AttestationOneActivity.class).putExtra("isFirstInput", true));
		commitShows(one, R.id.bt_commit, "请输入姓名");

		// One template intent carries the shared extras; new Intent(steps) copies them and
		// setClass picks the screen, so steps two and three start alike.
		Intent steps = new Intent().putExtra("type", 1006).putExtra("isFirst", true).putExtra("json", "{}");
		Activity two = AppHarness.open(new Intent(steps).setClass(home, AttestationTwoActivity.class));
		// An 18-character number is typed, yet the screen is expected to reject its format.
		type(two, R.id.et_id_card, "310104199611020021");
		commitShows(two, R.id.bt_commit, "身份证格式不正确");
		Activity three = AppHarness.open(new Intent(steps).setClass(home, AttestationThreeActivity.class));
		// Nothing is typed on step three, so the missing certificate image is the check that
		// fires.
		commitShows(three, R.id.bt_commit, "请上传资格证书图片");

		// The bean carries a credo, but the field is then overwritten with a single space, so a
		// whitespace-only entry must count as empty.
		AccountAllInfo.DataBean profile = new AccountAllInfo.DataBean();
		profile.credo = "用心护理每一位患者";
		Activity credo = AppHarness.open(new Intent(home, ProfessionActivity.class).putExtra("accountBean", profile));
		type(credo, R.id.et_detail, " ");
		commitShows(credo, R.id.bt_commit, "请输入您的职业信条");
		// The speciality editor gets the same bean, whose expertise is left unset, so its commit
		// meets empty content.
		Activity expertise = AppHarness.open(new Intent(home, SpecialityActivity.class)
				.putExtra("type", SpecialityActivity.SPECIAlITY_TAG).putExtra("accountBean", profile));
		commitShows(expertise, R.id.bt_commit, "内容不能为空");

		Activity post = AppHarness.open(new Intent(home, AddSocialCognitionActivity.class));
		commitShows(post, R.id.bt_commit, "请选择开始时间");
		post.findViewById(R.id.tv_begin_time).performClick();
		// The begin wheel is submitted at its initial row and the end wheel at row 0; with the
		// title filled, the ordering check is the one left to fire.
		UserSteps.pick(-1);
		post.findViewById(R.id.tv_end_time).performClick();
		UserSteps.pick(0);
		type(post, R.id.et_title, "护理部干事");
		commitShows(post, R.id.bt_commit, "开始时间不能大于结束时间");
		Activity certificate = AppHarness.open(new Intent(home, AddCertificataActivity.class).putExtra("type", "CERTIFICATE_TAG"));
		type(certificate, R.id.et_title, "急救培训证书");
		commitShows(certificate, R.id.bt_commit, "请选择图片");

		Activity slots = AppHarness.open(new Intent(home, AppointmentVideoServiceSet.class));
		// The price field is cleared explicitly, so the price check is reached whatever the screen
		// filled in on open.
		type(slots, R.id.et_video_money, "");
		commitShows(slots, R.id.bt_commit, "请输入价格");
		// Only the "time" extra is given and no start time is picked.
		Activity slot = AppHarness.open(new Intent(home, AddVideoServiceTimeActivity.class).putExtra("time", "30"));
		commitShows(slot, R.id.bt_commit, "请选择开始时间");

		// A booking id is given but no remark is typed.
		Activity wrong = AppHarness.open(new Intent(home, LocationWrongActivity.class).putExtra("bookedId", "7003"));
		commitShows(wrong, R.id.btn_confirm_arrival, "请填写备注");
		// A scanned text the backend does not know leads to the not-found toast instead of a new
		// screen.
		UserSteps.scan(home, "https://example.org/unknown");
		assertEquals("未找到该二维码信息", ShadowToast.getTextOfLatestToast());
	}
}
