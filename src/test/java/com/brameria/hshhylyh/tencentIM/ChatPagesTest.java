/*
 * Checks two entry points into chat from the community screens, with one seeded backend per class
 * and a new process and login per test. One test finds a patient in the search results, opens a
 * one-to-one chat from that row, sends a message and sees a reply delivered through V2TIMStandIn.
 * The other checks which rooms the chat-room list shows and that its apply control is hidden.
 */
package com.brameria.hshhylyh.tencentIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.mainc_community.activity.SearchPatientActivity;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The chat pages the community screens open, and the nurse chat-room list, as the nurse 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class ChatPagesTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		AppHarness.newProcess();
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void aSearchResultsChatButtonOpensTheChatWithThatPersonThatSendsAndReceives() {
		Activity search = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SearchPatientActivity.class));
		ListView list = search.findViewById(R.id.xLv_search_patient);
		// Waiting for more than three rows means the search results have loaded, not an empty or
		// partial adapter.
		AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		View row = null;
		// Builds each row fresh from the adapter with no recycled view and stops at the first row
		// holding the patient's name; row stays null if none does.
		for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			row = ImJobsTest.withText(v, "赵小宝") != null ? v : null;
		}
		row.findViewById(R.id.searchpatatient_chatbt).performClick();
		Activity chat = AppHarness.follow(search);
		// The row's chat button starts TUIC2CChatActivity, and the chat screen shows the patient's
		// name.
		assertEquals(TUIC2CChatActivity.class, chat.getClass());
		assertTrue(AppHarness.screen(chat), AppHarness.screen(chat).contains("赵小宝"));

		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		view.getInputLayout().mTextInput.setText("明天上午九点上门换药");
		ImJobsTest.withText(view.getInputLayout(), "发送").performClick();
		AppHarness.await(() -> AppHarness.screen(chat).contains("明天上午九点上门换药"));

		// A null group id makes the reply a one-to-one message from the patient's account;
		// receiveText reports whether it was delivered.
		assertTrue(V2TIMStandIn.receiveText("13900000003", null, "好的，谢谢护士", null, null));
		AppHarness.await(() -> AppHarness.screen(chat).contains("好的，谢谢护士"));
	}

	@Test
	public void theNurseChatRoomListShowsTheServedRooms() {
		Activity rooms = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ChatRoomListActivity.class)
				.putExtra("Chat_Type", ""));
		AppHarness.await(() -> AppHarness.screen(rooms).contains("糖尿病病友会"));
		String shown = AppHarness.screen(rooms);
		assertTrue(shown, shown.contains("脑卒中康复群") && shown.contains("新手妈妈交流") && shown.contains("康复训练打卡"));
		// The apply control stays hidden for this logged-in nurse.
		assertEquals(View.GONE, rooms.findViewById(R.id.tv_apply).getVisibility());
	}
}
