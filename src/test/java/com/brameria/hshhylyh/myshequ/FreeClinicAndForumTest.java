/*
 * Tests the free-clinic services a nurse takes on or drops, the service page that offers to dial a
 * number, and the topic forum's tabs, logging in through HomeTabsTest and reusing
 * PhoneConsultationTest's to and next. takenBy reads HomeTabsTest.seed(), which the tests expect
 * to change after taps, so it reflects what the backend currently holds. Results arrive
 * asynchronously, so each check polls with HomeTabsTest.eventually before reading adapters or
 * backend rows. The forum test finds each tab's list through its fragment's arguments, and a tab
 * has to be scrolled to before its fragment has a view.
 */
package com.brameria.hshhylyh.myshequ;

import static com.brameria.hshhylyh.myshequ.PhoneConsultationTest.next;
import static com.brameria.hshhylyh.myshequ.PhoneConsultationTest.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.HomeTabsTest;
import com.brameria.hshhylyh.main.activity.WebActivityForShare;
import com.brameria.hshhylyh.myshequ.activity.RobOrderDetailActivity;
import com.brameria.hshhylyh.myshequ.activity.WebForRobDetailActivity;
import com.brameria.hshhylyh.myshequ.activity.ZhuanTiLunTanActivity;
import com.brameria.hshhylyh.myshequ.bean.AllhomecareBean;
import com.brameria.hshhylyh.myshequ.bean.LectureItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Free-clinic services a nurse takes on, their service page, and the topic forum's tabs. */
@RunWith(RobolectricTestRunner.class)
public class FreeClinicAndForumTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/**
	 * Collects the serviceid of every nurseFreeClinicServices row whose nurseid equals the
	 * argument; an empty list means the nurse has taken nothing.
	 */
	private static List<String> takenBy(String nurseid) {
		List<String> ids = new ArrayList<>();
		for (Object o : HomeTabsTest.seed().getJSONArray("nurseFreeClinicServices")) {
			if (nurseid.equals(((JSONObject) o).getString("nurseid"))) ids.add(((JSONObject) o).getString("serviceid"));
		}
		return ids;
	}

	/**
	 * Searches adapter items by name, not laid-out children, so it works even for a cell that is
	 * not laid out; the callers then use the index as a child index, which matches only while the
	 * first item is the first child.
	 */
	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((AllhomecareBean) grid.getAdapter().getItem(i)).name)) return i;
		}
		throw new AssertionError("no service " + name);
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void servicesAreTakenOnOrDroppedAndTheirPageDialsItsNumber() throws Exception {
		HomeTabsTest.logInAs("13800000001");
		Activity list = AppHarness.open(to(RobOrderDetailActivity.class));
		HomeTabsTest.shows(list, "压疮护理");
		GridView services = (GridView) AppHarness.visible(list, R.id.activity_rob_order_detail_lv_mine);
		assertEquals(3, services.getAdapter().getCount());
		services.getChildAt(position(services, "压疮护理")).findViewById(R.id.item_rob_order_mine_iv_choice).performClick();
		// the second tap drops it only once the screen shows it taken
		assertTrue(HomeTabsTest.eventually(() -> takenBy("20001").contains("2")
				&& ((AllhomecareBean) services.getAdapter().getItem(position(services, "压疮护理"))).ischecked));
		services.getChildAt(position(services, "压疮护理")).findViewById(R.id.item_rob_order_mine_iv_choice).performClick();
		assertTrue(HomeTabsTest.eventually(() -> !takenBy("20001").contains("2")));

		int at = position(services, "血压血糖监测");
		// The index doubles as the item id argument.
		services.performItemClick(services.getChildAt(at), at, at);
		Activity page = AppHarness.follow(list);
		assertEquals(WebForRobDetailActivity.class, page.getClass());
		WebView web = (WebView) AppHarness.visible(page, R.id.webview);
		// The page loads the intro for id 3, the service tapped above.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/homecare/intro?id=3"));
		// Feeding a tel: URL to the page's WebViewClient makes the app ask for confirmation
		// instead of loading it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:02164000003");
		Dialog dial = ShadowDialog.getLatestDialog();
		assertEquals("您确定要拨打 02164000003 吗？", ((TextView) dial.findViewById(R.id.textView1)).getText().toString());
		dial.findViewById(R.id.textView4).performClick();
		// Confirming starts a dial intent whose data is the same tel: URL.
		assertEquals("tel:02164000003", next().getDataString());
	}

	/** The forum tab's list of lectures (the page with this title). */
	private static ListView tab(Activity forum, String title) {
		// Fragments are told apart by their "fragment" CharSequence array, whose element 2 is the
		// title; fragments without a view are skipped, so a tab counts only once it has been
		// created.
		for (Fragment f : ((FragmentActivity) forum).getSupportFragmentManager().getFragments()) {
			CharSequence[] args = f.getArguments() == null ? null : f.getArguments().getCharSequenceArray("fragment");
			if (args != null && title.contentEquals(args[2]) && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.xListView);
			}
		}
		throw new AssertionError("no tab " + title);
	}

	private static String first(ListView lectures) {
		// Reads the item right after the header rows, which is the first lecture.
		return ((LectureItemBean) lectures.getAdapter().getItem(lectures.getHeaderViewsCount())).name;
	}

	@Test
	public void forumTabsListTheirTopicsAndOpenOne() throws IOException {
		HomeTabsTest.logInAs("13800000001");
		Activity forum = AppHarness.open(to(ZhuanTiLunTanActivity.class));
		ListView hottest = tab(forum, "最热");
		// The adapter count includes header and footer rows, which the next line subtracts before
		// comparing with the topics table.
		HomeTabsTest.eventually(() -> hottest.getAdapter().getCount() > 2);
		assertEquals(AppHarness.startBackend().getState().table("topics").size(), hottest.getAdapter().getCount() - hottest.getHeaderViewsCount() - hottest.getFooterViewsCount());
		assertEquals("居家护理中的感染防控", first(hottest));
		androidx.viewpager.widget.ViewPager pager = forum.findViewById(R.id.vp_fragment);
		// Moving the pager to page 2 creates the wellness tab's fragment view, which tab needs
		// before it can find it.
		pager.setCurrentItem(2);
		AppHarness.settle();
		ListView wellness = tab(forum, "养生");
		HomeTabsTest.eventually(() -> wellness.getAdapter().getCount() > 2);
		assertEquals("冬季居家养生小贴士", first(wellness));
		// The first lecture sits right after the header rows in both child and adapter positions.
		int at = wellness.getHeaderViewsCount();
		wellness.performItemClick(wellness.getChildAt(at), at, at);
		Activity topic = HomeTabsTest.arrive(forum);
		assertEquals(WebActivityForShare.class, topic.getClass());
	}
}
