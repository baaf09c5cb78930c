package com.brameria.hshhylyh.zlfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.HomeTabsTest;
import com.brameria.hshhylyh.maina_clinic.activity.MedicalRecordActivity;
import com.brameria.hshhylyh.maina_clinic.bean.YuYueBean;
import com.brameria.hshhylyh.mainc_community.bean.ChengYuanListBing;
import com.brameria.hshhylyh.zlfw.activity.BingLiLieBiao;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The clinic-service screens of zlfw: family medical records, booking lists, clinic information. */
@RunWith(RobolectricTestRunner.class)
public class ClinicServiceTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.startBackend();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	@Test
	public void familyRecordsListThePatientsRecordsAndOpenOne() {
		HomeTabsTest.logInAs("13800000001");
		YuYueBean booking = new YuYueBean();
		booking.customerid = "6001";
		Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BingLiLieBiao.class).putExtra("bean", booking));
		String screen = AppHarness.screen(list);
		assertTrue(screen, screen.contains("陈建国") && screen.contains("上海市第六人民医院") && screen.contains("徐汇社区卫生服务中心"));
		ListView records = (ListView) AppHarness.visible(list, R.id.mXlistView);
		int first = records.getHeaderViewsCount();
		records.performItemClick(records.getChildAt(first), first, first);
		Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MedicalRecordActivity.class.getName(), record.getComponent().getClassName());
		assertEquals("PICC置管记录", ((ChengYuanListBing) record.getSerializableExtra("bean")).title);
	}
}
