/*
 * Opens two share pages and checks the exact address each WebView loaded, built from the backend's
 * port. The topic page is reached from the community tab and shared through the share board, which
 * ends in a failure toast. The article page is opened directly and sends its bean on to the chat
 * screen. tagged finds the board entry by its view tag.
 */
package com.brameria.hshhylyh.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.im.activity.ChatActivityWithVoice;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Web pages with share: a community topic, and a health-knowledge article sent to a chat. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

	/**
	 * Built once from the port of the backend started for this class, so loaded addresses can be
	 * compared whole.
	 */
	private static String server;

	@BeforeClass
	public static void backend() throws IOException {
		server = "http://127.0.0.1:" + AppHarness.backendFromSeed().getPort();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	/** The first view in the tree that carries the given tag. */
	private static View tagged(View view, Object tag) {
		if (tag.equals(view.getTag())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tagged(((ViewGroup) view).getChildAt(i), tag);
				if (found != null) {
					return found;
				}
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
	public void topicOpensFromTheCommunityTabAndIsSharedThroughTheBoard() {
		Activity home = UserSteps.logIn("13800000001");
		((RadioButton) AppHarness.visible(home, R.id.rb_radio3)).setChecked(true);
		AppHarness.settle();
		ListView topics = (ListView) AppHarness.visible(home, R.id.zhuantiluntan_listview);
		// Taps the first topic at position 0 with id 0.
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		Activity page = AppHarness.follow(home);
		assertEquals(WebActivityForShare.class, page.getClass());
		WebView web = page.findViewById(R.id.webview);
		assertEquals(server + "/dissertation/page?id=t1", shadowOf(web).getLastLoadedUrl());

		page.findViewById(R.id.ll_right2).performClick();
		// The share button opens the board as a dialog, and its entry tagged 0 is the one tapped.
		tagged(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).performClick();
		AppHarness.settle();
		// Only the ending is compared, and the toast itself is the failure message.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("分享失败"));
	}

	@Test
	public void knowledgeArticleIsShownAndSentToAChat() {
		// the page needs nobody logged in: it is opened as the article list opens it
		HealthKnowledgeListInfoBean article = new HealthKnowledgeListInfoBean();
		article.id = "k1";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivityForHealthKnowledge.class)
				.putExtra("webInfo", server + "/knowledge/page?id=k1").putExtra("isUrl", true).putExtra("sendBean", article);
		// Opened from the application context with only the extras below, with no login first.
		Activity page = AppHarness.open(open);
		assertEquals(server + "/knowledge/page?id=k1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		page.findViewById(R.id.tv_submit).performClick();
		// The submit tap is expected to start the chat screen; its intent is taken from the
		// application's queue.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivityWithVoice.class.getName(), chat.getComponent().getClassName());
		// The bean arrives in the chat intent as a serializable extra carrying the same id, k1.
		assertEquals("k1", ((HealthKnowledgeListInfoBean) chat.getSerializableExtra("sendBean")).id);
	}
}
